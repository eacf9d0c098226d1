/*
 * Data-binding base class holding final references to a RecyclerView, a SmartRefreshLayout, a
 * MultiStateLayout, a left title image and a symbol text, filled in by RecyclerBindingImpl2 from
 * its mapped bindings array.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsatra.exchange.view.MultiStateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class AbstractRecyclerBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final SmartRefreshLayout refresh;
    @NonNull
    public final MultiStateLayout stateLayout;
    @NonNull
    public final ImageView titleBarIvLeft;
    @NonNull
    public final TextView tvSymbol;
    /**
     * Each view is expected in the layout; mapBindings leaves an array entry null when its id is
     * not found.
     */
    protected AbstractRecyclerBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , RecyclerView recycler
        , SmartRefreshLayout refresh
        , MultiStateLayout stateLayout
        , ImageView titleBarIvLeft
        , TextView tvSymbol
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recycler = recycler;
        this.refresh = refresh;
        this.stateLayout = stateLayout;
        this.titleBarIvLeft = titleBarIvLeft;
        this.tvSymbol = tvSymbol;
    }
}
