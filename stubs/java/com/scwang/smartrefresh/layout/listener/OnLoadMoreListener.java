// Stand-in for SmartRefreshLayout 1.x (library not served): called when the layout starts loading more (pulled footer, or the list scrolled to its end).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    void onLoadMore(RefreshLayout refreshLayout);
}
