// Stand-in for the private base library com.mrxmgd.baselib (not served): default setup of an LRecyclerView list.
package com.mrxmgd.baselib.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class LRecyclerViewUtils {

    /**
     * Gives the list a vertical LinearLayoutManager and returns the same view (callers assign the
     * result back). Pull-refresh and load-more keep LRecyclerView's own defaults; callers switch
     * them after setting the adapter.
     */
    public static LRecyclerView setupLRecyclerView(Context context, LRecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        return recyclerView;
    }
}
