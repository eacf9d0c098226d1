/*
 * Holds direct references to the popup's views so code can reach them without findViewById. A
 * subclass passes the views to the constructor, which stores each in a final field once. Every
 * field is marked @NonNull, so code reads them without null checks and the layout is expected to
 * contain every one.
 */
package com.lorsatra.exchange.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of the OTC trade popup (layout_popup_fb_item). The four card-payment icons are named by
 * payment method id: 5 Mastercard, 7 Venmo, 8 Worldpay, 9 Visa.
 */
public abstract class AbstractTradeBinding extends ViewDataBinding {

    /**
     * The only EditText here, so typed input in this popup is read from it.
     */
    @NonNull
    public final EditText etNumber;
    @NonNull
    public final ImageView icFbUser;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivBank;
    /**
     * ivPayment5 sits between ivBank and ivPp, so the numbered icons are not contiguous in the
     * field or parameter list.
     */
    @NonNull
    public final ImageView ivPayment5;
    @NonNull
    public final ImageView ivPp;
    @NonNull
    public final ImageView ivPayment7;
    /**
     * ivPayment9 is declared and passed before ivPayment8, both here and in the constructor, so a
     * caller that passes the icons in numeric order would swap them without any compile error.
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
    public final TabLayout tabBuy;
    @NonNull
    public final TextView tvAll;
    @NonNull
    public final TextView tvAmount;
    @NonNull
    public final TextView tvAmountHint;
    @NonNull
    public final TextView tvEnter;
    @NonNull
    public final TextView tvMinMax;
    @NonNull
    public final TextView tvMinMaxHint;
    @NonNull
    public final TextView tvNumberHint;
    @NonNull
    public final TextView tvOnline;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvPriceHint;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvTel;
    @NonNull
    public final TextView tvType;
    @NonNull
    public final TextView tvValueHint;

    /**
     * Parameters are taken by position and many share a type, so the order must match the field
     * list exactly; swapping two TextViews still compiles and binds the wrong view.
     */
    protected AbstractTradeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , EditText etNumber
        , ImageView icFbUser
        , ImageView ivBack
        , ImageView ivBank
        , ImageView ivPayment5
        , ImageView ivPp
        , ImageView ivPayment7
        , ImageView ivPayment9
        , ImageView ivPayment8
        , ImageView ivWx
        , ImageView ivZfb
        , TabLayout tabBuy
        , TextView tvAll
        , TextView tvAmount
        , TextView tvAmountHint
        , TextView tvEnter
        , TextView tvMinMax
        , TextView tvMinMaxHint
        , TextView tvNumberHint
        , TextView tvOnline
        , TextView tvPrice
        , TextView tvPriceHint
        , TextView tvStatus
        , TextView tvTel
        , TextView tvType
        , TextView tvValueHint
    ) {
        // localFieldCount goes to ViewDataBinding as the number of observable values this binding
        // tracks.
        super(bindingComponent, root, localFieldCount);
        this.etNumber = etNumber;
        this.icFbUser = icFbUser;
        this.ivBack = ivBack;
        this.ivBank = ivBank;
        this.ivPayment5 = ivPayment5;
        this.ivPp = ivPp;
        this.ivPayment7 = ivPayment7;
        this.ivPayment9 = ivPayment9;
        this.ivPayment8 = ivPayment8;
        this.ivWx = ivWx;
        this.ivZfb = ivZfb;
        this.tabBuy = tabBuy;
        this.tvAll = tvAll;
        this.tvAmount = tvAmount;
        this.tvAmountHint = tvAmountHint;
        this.tvEnter = tvEnter;
        this.tvMinMax = tvMinMax;
        this.tvMinMaxHint = tvMinMaxHint;
        this.tvNumberHint = tvNumberHint;
        this.tvOnline = tvOnline;
        this.tvPrice = tvPrice;
        this.tvPriceHint = tvPriceHint;
        this.tvStatus = tvStatus;
        this.tvTel = tvTel;
        this.tvType = tvType;
        this.tvValueHint = tvValueHint;
    }
}
