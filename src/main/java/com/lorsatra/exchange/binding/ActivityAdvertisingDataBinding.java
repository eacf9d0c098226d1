/*
 * Exposes the ad detail screen's views as final fields that the constructor sets once from the
 * views a subclass passes in, so screen code reads them without lookups or null checks. The views
 * fall into payment icons, layout containers with the list (layoutBottom, recyclerView,
 * scrollView, swipe) and text fields.
 */
package com.lorsatra.exchange.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

/**
 * Views of the advertisement detail screen (activity_advertising_data). The four card-payment
 * icons are named by payment method id: 5 Mastercard, 7 Venmo, 8 Worldpay, 9 Visa.
 */
public abstract class ActivityAdvertisingDataBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivBank;
    @NonNull
    public final ImageView ivPayment5;
    @NonNull
    public final ImageView ivPp;
    @NonNull
    public final ImageView ivPayment7;
    /**
     * ivPayment9 is declared and passed before ivPayment8, here and in the constructor, so a
     * caller passing the icons in numeric order would swap them without a compile error.
     */
    @NonNull
    public final ImageView ivPayment9;
    @NonNull
    public final ImageView ivPayment8;
    @NonNull
    public final ImageView ivWx;
    @NonNull
    public final ImageView ivZfb;
    @NonNull
    public final LinearLayout layoutBottom;
    /**
     * LRecyclerView comes from the com.github.jdsjlzx library rather than the support library, so
     * its adapter setup follows that library.
     */
    @NonNull
    public final LRecyclerView recyclerView;
    @NonNull
    public final NestedScrollView scrollView;
    /**
     * SwipeRefreshLayout keeps showing its spinner until setRefreshing(false) is called, so every
     * load that starts a refresh has to end it, on failure too.
     */
    @NonNull
    public final SwipeRefreshLayout swipe;
    @NonNull
    public final TextView tvAmount;
    @NonNull
    public final TextView tvAmountHint;
    @NonNull
    public final TextView tvClose;
    @NonNull
    public final TextView tvCode;
    @NonNull
    public final TextView tvCurrency;
    @NonNull
    public final TextView tvMinMax;
    @NonNull
    public final TextView tvMinMaxHint;
    @NonNull
    public final TextView tvPause;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvPriceHint;
    @NonNull
    public final TextView tvSet;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvType;

    /**
     * Twenty-six views are passed by position; many share the TextView or ImageView type, so any
     * reordering compiles yet binds the wrong view.
     */
    protected ActivityAdvertisingDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView ivBank
        , ImageView ivPayment5
        , ImageView ivPp
        , ImageView ivPayment7
        , ImageView ivPayment9
        , ImageView ivPayment8
        , ImageView ivWx
        , ImageView ivZfb
        , LinearLayout layoutBottom
        , LRecyclerView recyclerView
        , NestedScrollView scrollView
        , SwipeRefreshLayout swipe
        , TextView tvAmount
        , TextView tvAmountHint
        , TextView tvClose
        , TextView tvCode
        , TextView tvCurrency
        , TextView tvMinMax
        , TextView tvMinMaxHint
        , TextView tvPause
        , TextView tvPrice
        , TextView tvPriceHint
        , TextView tvSet
        , TextView tvStatus
        , TextView tvTime
        , TextView tvType
    ) {
        // localFieldCount tells ViewDataBinding how many observable values to track; the view
        // fields are assigned after it returns.
        super(bindingComponent, root, localFieldCount);
        this.ivBank = ivBank;
        this.ivPayment5 = ivPayment5;
        this.ivPp = ivPp;
        this.ivPayment7 = ivPayment7;
        this.ivPayment9 = ivPayment9;
        this.ivPayment8 = ivPayment8;
        this.ivWx = ivWx;
        this.ivZfb = ivZfb;
        this.layoutBottom = layoutBottom;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.swipe = swipe;
        this.tvAmount = tvAmount;
        this.tvAmountHint = tvAmountHint;
        this.tvClose = tvClose;
        this.tvCode = tvCode;
        this.tvCurrency = tvCurrency;
        this.tvMinMax = tvMinMax;
        this.tvMinMaxHint = tvMinMaxHint;
        this.tvPause = tvPause;
        this.tvPrice = tvPrice;
        this.tvPriceHint = tvPriceHint;
        this.tvSet = tvSet;
        this.tvStatus = tvStatus;
        this.tvTime = tvTime;
        this.tvType = tvType;
    }
}
