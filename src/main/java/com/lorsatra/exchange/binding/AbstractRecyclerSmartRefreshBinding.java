/*
 * Keeps the three views of a list screen, the recycler, its SmartRefreshLayout and a
 * MultiStateLayout, as final public references. The concrete binding's constructor assigns them
 * once. Rebinding and dirty tracking belong to subclasses, since nothing here observes data.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorsatra.exchange.view.MultiStateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 带SmartRefresh布局的数据绑定器
 */
abstract public class AbstractRecyclerSmartRefreshBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final MultiStateLayout stateLayout;


    /**
     * Views arrive in declaration order, so a subclass must cast each one from whichever bindings
     * index its layout assigned.
     */
    protected AbstractRecyclerSmartRefreshBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recycler
        , SmartRefreshLayout refreshLayout
        , MultiStateLayout stateLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recycler = recycler;
        this.refreshLayout = refreshLayout;
        this.stateLayout = stateLayout;
    }
}
