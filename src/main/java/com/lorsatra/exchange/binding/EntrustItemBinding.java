/*
 * Holds direct references to the thirteen views of one order row, so callers can reach them
 * without looking them up by id. The protected constructor sets each field once, only a concrete
 * subclass can call it, and the fields never change afterwards.
 */
package com.lorsatra.exchange.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one entrust (order) row (layout_item_entrust); the root, with id linear_container, is
 * the row layout.
 */
public abstract class EntrustItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivType;
    @NonNull
    public final LinearLayout itemLayout;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvDeal;
    @NonNull
    public final TextView tvDealNum;
    @NonNull
    public final TextView tvNumber;
    @NonNull
    public final TextView tvNumberHint;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvPriceHint;
    @NonNull
    public final TextView tvSymbol;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvType;

    protected EntrustItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView ivType
        , LinearLayout itemLayout
        , TextView tvStatus
        , TextView tvCancel
        , TextView tvDeal
        , TextView tvDealNum
        , TextView tvNumber
        , TextView tvNumberHint
        , TextView tvPrice
        , TextView tvPriceHint
        , TextView tvSymbol
        , TextView tvTime
        , TextView tvType
    ) {
        // The superclass gets the binding component, the root and the count of observed local
        // fields before any view field is set.
        super(bindingComponent, root, localFieldCount);
        this.ivType = ivType;
        this.itemLayout = itemLayout;
        this.tvStatus = tvStatus;
        this.tvCancel = tvCancel;
        this.tvDeal = tvDeal;
        this.tvDealNum = tvDealNum;
        this.tvNumber = tvNumber;
        this.tvNumberHint = tvNumberHint;
        this.tvPrice = tvPrice;
        this.tvPriceHint = tvPriceHint;
        this.tvSymbol = tvSymbol;
        this.tvTime = tvTime;
        this.tvType = tvType;
    }
}
