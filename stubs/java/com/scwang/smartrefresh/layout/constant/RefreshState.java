// Stand-in for SmartRefreshLayout 1.x (library not served): the states of a layout, and whether each belongs to the header or the footer.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None(false, false),
    PullDownToRefresh(true, false),
    PullUpToLoad(false, true),
    ReleaseToRefresh(true, false),
    ReleaseToLoad(false, true),
    Refreshing(true, false),
    Loading(false, true);

    public final boolean isHeader;
    public final boolean isFooter;

    RefreshState(boolean isHeader, boolean isFooter) {
        this.isHeader = isHeader;
        this.isFooter = isFooter;
    }
}
