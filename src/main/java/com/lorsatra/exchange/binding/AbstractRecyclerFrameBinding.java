/*
 * Gives a list screen's RecyclerView and the FrameLayout around it as public final references,
 * assigned once by the concrete binding's constructor. Callers can then reach both views without
 * further lookups.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 带框架的列表布局数据绑定器
 */
abstract public class AbstractRecyclerFrameBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final FrameLayout container;


    protected AbstractRecyclerFrameBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recycler
        , FrameLayout container
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recycler = recycler;
        this.container = container;
    }
}
