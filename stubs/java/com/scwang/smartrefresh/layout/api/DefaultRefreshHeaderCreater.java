// Stand-in for SmartRefreshLayout 1.x (library not served): creates the header of every layout that has none in XML.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreater {

    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
