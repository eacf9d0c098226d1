/*
 * Holds a list screen made of a recycler, a content LinearLayout, a MultiStateLayout and two
 * labels, each as a final public reference. Subclasses implement setClick to keep a listener in
 * the shared clickListener field and apply it to the labels when the binding runs.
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
 * 带状态的双文本列表布局数据绑定器抽象类
 */
public abstract class AbstractRecyclerStateLabelsBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final MultiStateLayout stateLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;


    protected AbstractRecyclerStateLabelsBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recycler
        , LinearLayout contentLayout
        , MultiStateLayout stateLayout
        , TextView titleText
        , TextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recycler = recycler;
        this.contentLayout = contentLayout;
        this.stateLayout = stateLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
    /**
     * Shown implementations store the listener, mark it dirty and request a rebind, so views
     * change only on the next binding pass. Null is accepted.
     */
    public abstract void setClick(@Nullable View.OnClickListener clickListener);

    /**
     * Written by setClick and read in executeBindings. Assigning it directly without setClick
     * leaves no dirty bit, so nothing rebinds.
     */
    protected View.OnClickListener clickListener;
}
