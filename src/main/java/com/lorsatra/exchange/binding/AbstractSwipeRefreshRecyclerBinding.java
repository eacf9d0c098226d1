/*
 * Declares a list page with a back button, a header RelativeLayout, a recycler inside a
 * SwipeRefreshLayout and a MultiStateLayout. Every view is a final reference set through the
 * protected constructor. Subclasses must implement setClick, and the protected clickListener field
 * is provided for them to keep that listener between calls.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorsatra.exchange.view.MultiStateLayout;

/**
 * 带SwipeRefreshLayout的列表布局数据绑定抽象类
 */
public abstract class AbstractSwipeRefreshRecyclerBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final ImageView backButton;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final MultiStateLayout stateLayout;


    /**
     * Parameter order fixes which cast bindings slot fills each field; keep a subclass's casts
     * aligned with it when reordering.
     */
    protected AbstractSwipeRefreshRecyclerBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView backButton
        , RelativeLayout headerLayout
        , RecyclerView recycler
        , SwipeRefreshLayout refreshLayout
        , MultiStateLayout stateLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.headerLayout = headerLayout;
        this.recycler = recycler;
        this.refreshLayout = refreshLayout;
        this.stateLayout = stateLayout;
    }

    public abstract void setClick(@Nullable View.OnClickListener clickListener);

    /**
     * Not read by anything in this class; a subclass decides when and where it is applied.
     */
    protected View.OnClickListener clickListener;
}
