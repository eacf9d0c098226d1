// Stand-in for SmartRefreshLayout 1.x (library not served): creates the footer of every layout that has none in XML.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreater {

    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
