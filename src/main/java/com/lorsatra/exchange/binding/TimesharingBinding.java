/*
 * Exposes a RecyclerView, a plain View and a TextView as public final fields. It also declares two
 * nullable variables, a click listener and a TimesharingModel, which subclasses store through the
 * abstract setters.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public abstract class TimesharingBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final RecyclerView recycler;
    /**
     * Declared as View, not RecyclerView, so callers get only View methods from this field.
     */
    @NonNull
    public final View recyclerView;
    @NonNull
    public final TextView tvLotteryTime;

    protected TimesharingBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , RecyclerView recycler, View recyclerView, TextView tvLotteryTime
        ) {
        super(bindingComponent, root, localFieldCount);
        this.recycler = recycler;
        this.recyclerView = recyclerView;
        this.tvLotteryTime = tvLotteryTime;
    }

    public abstract void setTimesharingModel(@Nullable com.lorsatra.exchange.bean.TimesharingModel TimesharingModel);

    public abstract void setClick(@Nullable View.OnClickListener click);

    @Nullable
    protected View.OnClickListener mClick;
    @Nullable
    protected com.lorsatra.exchange.bean.TimesharingModel mTimesharingModel;
}
