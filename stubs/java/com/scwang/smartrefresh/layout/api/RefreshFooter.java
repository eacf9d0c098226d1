// Stand-in for SmartRefreshLayout 1.x (library not served): a pull-up (load more) footer view.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {

    /** Shows (or stops showing) the "no more data" state; returns whether the footer supports it. */
    boolean setNoMoreData(boolean noMoreData);
}
