/*
 * Describes a list screen with a recycler, a content LinearLayout, a MultiStateLayout and a single
 * title label. The view references are final and set by the subclass constructor. A subclass
 * implements setClick, storing the listener in clickListener so its binding pass can attach it to
 * the title.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsatra.exchange.view.MultiStateLayout;

/**
 * 带状态的列表布局数据绑定器抽象类
 */
public abstract class AbstractStateRecyclerBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final MultiStateLayout stateLayout;
    @NonNull
    public final TextView titleText;


    protected AbstractStateRecyclerBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recycler
        , LinearLayout contentLayout
        , MultiStateLayout stateLayout
        , TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recycler = recycler;
        this.contentLayout = contentLayout;
        this.stateLayout = stateLayout;
        this.titleText = titleText;
    }
    /**
     * The listener reaches titleText only after a rebind runs; it is not attached here.
     */
    public abstract void setClick(@Nullable View.OnClickListener clickListener);

    /**
     * Shared between setClick, which writes it, and executeBindings, which reads it.
     */
    protected View.OnClickListener clickListener;
}
