// Stand-in for SmartRefreshLayout 1.x (library not served): the layout interface that listeners and the default header/footer creators receive.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setNoMoreData(boolean noMoreData);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    /** Colours given as colour resource ids; handed to the header and footer. */
    RefreshLayout setPrimaryColorsId(int... primaryColorId);

    /** Colours given as ARGB values; handed to the header and footer. */
    RefreshLayout setPrimaryColors(int... primaryColors);

    /** Duration in milliseconds of the rebound animation of the header/footer. */
    RefreshLayout setReboundDuration(int duration);

    /** Whether the content moves down with the header while it is pulled. */
    RefreshLayout setEnableHeaderTranslationContent(boolean enabled);

    /** Whether a fling that reaches the end of the content bounces past it. */
    RefreshLayout setEnableOverScrollBounce(boolean enabled);
}
