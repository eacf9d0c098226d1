/*
 * Holds typed references to five views of one inflated layout: a RecyclerView, a
 * SmartRefreshLayout, a MultiStateLayout, an ImageView and a TextView. The abstract class only
 * stores what it receives. A concrete subclass finds the views in the tree and hands them to the
 * constructor, and callers then read them through the public final fields.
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

public abstract class ListLayoutBinding extends ViewDataBinding {

    // views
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
     * Each view is assigned exactly once here, so the references stay fixed for the life of the
     * binding.
     */
    protected ListLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recycler
        , SmartRefreshLayout refresh
        , MultiStateLayout stateLayout
        , ImageView titleBarIvLeft
        , TextView tvSymbol
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recycler = recycler;
        this.refresh = refresh;
        this.stateLayout = stateLayout;
        this.titleBarIvLeft = titleBarIvLeft;
        this.tvSymbol = tvSymbol;
    }
}
