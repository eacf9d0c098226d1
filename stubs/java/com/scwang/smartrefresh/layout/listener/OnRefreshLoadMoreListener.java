// Stand-in for SmartRefreshLayout 1.x (library not served): both callbacks in one listener (1.1 spelling).
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
