/*
 * Holds the twenty-one views of the limit-order form as public final fields, set once by the
 * protected constructor in declaration order. Unlike MarketTradeBinding, it holds the price in
 * etPrice, a CustomKeyboardEditText2 rather than a TextView, adds divider1 and textPriceCny, and
 * lacks tvPrice. The other eighteen fields match that class by name and type.
 */
package com.lorsatra.exchange.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsatra.exchange.view.CustomKeyboardEditText;
import com.lorsatra.exchange.view.CustomKeyboardEditText2;
import com.lorsatra.exchange.view.DepthMapView;

/**
 * Views of the limit-order form that LimitTradeBindingImpl binds.
 */
public abstract class LimitTradeBinding extends ViewDataBinding {

    @NonNull
    public final DepthMapView depthView;
    /**
     * divider and divider1 are typed as plain View, so any view class placed there in the layout
     * fits these fields.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final View divider1;
    /**
     * etNumber and etPrice have different classes, CustomKeyboardEditText and
     * CustomKeyboardEditText2, so passing one in the other's slot does not compile.
     */
    @NonNull
    public final CustomKeyboardEditText etNumber;
    @NonNull
    public final CustomKeyboardEditText2 etPrice;
    @NonNull
    public final LinearLayout linearDangwei;
    @NonNull
    public final LinearLayout linearJingdu;
    @NonNull
    public final RecyclerView recyclerViewDown;
    @NonNull
    public final RecyclerView recyclerViewUp;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TabLayout tabBuy;
    /**
     * textAll through tvValueHint are ten TextViews side by side at the end of the constructor's
     * list, so a positional swap among them compiles silently.
     */
    @NonNull
    public final TextView textAll;
    @NonNull
    public final TextView textDangwei;
    @NonNull
    public final TextView textJingdu;
    @NonNull
    public final TextView textNewPrice;
    @NonNull
    public final TextView textNewPriceCny;
    @NonNull
    public final TextView textPriceCny;
    @NonNull
    public final TextView tvAmountHint;
    @NonNull
    public final TextView tvEnter;
    @NonNull
    public final TextView tvPriceHint;
    @NonNull
    public final TextView tvValueHint;

    /**
     * Parameters follow the field order exactly, and the three leading parameters go straight to
     * ViewDataBinding.
     */
    protected LimitTradeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , DepthMapView depthView
        , View divider
        , View divider1
        , CustomKeyboardEditText etNumber
        , CustomKeyboardEditText2 etPrice
        , LinearLayout linearDangwei
        , LinearLayout linearJingdu
        , RecyclerView recyclerViewDown
        , RecyclerView recyclerViewUp
        , NestedScrollView scrollView
        , TabLayout tabBuy
        , TextView textAll
        , TextView textDangwei
        , TextView textJingdu
        , TextView textNewPrice
        , TextView textNewPriceCny
        , TextView textPriceCny
        , TextView tvAmountHint
        , TextView tvEnter
        , TextView tvPriceHint
        , TextView tvValueHint
    ) {
        // The superclass call comes first, and the assignments after it only store references and
        // do no layout work.
        super(bindingComponent, root, localFieldCount);
        this.depthView = depthView;
        this.divider = divider;
        this.divider1 = divider1;
        this.etNumber = etNumber;
        this.etPrice = etPrice;
        this.linearDangwei = linearDangwei;
        this.linearJingdu = linearJingdu;
        this.recyclerViewDown = recyclerViewDown;
        this.recyclerViewUp = recyclerViewUp;
        this.scrollView = scrollView;
        this.tabBuy = tabBuy;
        this.textAll = textAll;
        this.textDangwei = textDangwei;
        this.textJingdu = textJingdu;
        this.textNewPrice = textNewPrice;
        this.textNewPriceCny = textNewPriceCny;
        this.textPriceCny = textPriceCny;
        this.tvAmountHint = tvAmountHint;
        this.tvEnter = tvEnter;
        this.tvPriceHint = tvPriceHint;
        this.tvValueHint = tvValueHint;
    }
}
