/*
 * Holds five public views for list layouts that combine a SmartRefreshLayout, a MultiStateLayout
 * and a RecyclerView with an ImageView and a TextView. Subclasses find these views and pass them
 * in once, and no data is bound here.
 */
package com.lorsatra.exchange.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsatra.exchange.view.MultiStateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class RefreshListBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final MultiStateLayout stateLayout;
    @NonNull
    public final TextView symbolText;

    /**
     * The parameter order is recycler, refresh, state, image, then text, and subclasses must match
     * it when they pass their mapped slots.
     */
    protected RefreshListBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RecyclerView recyclerView
        , SmartRefreshLayout refreshLayout
        , MultiStateLayout stateLayout
        , ImageView leftIcon
        , TextView symbolText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.stateLayout = stateLayout;
        this.leftIcon = leftIcon;
        this.symbolText = symbolText;
    }

}
