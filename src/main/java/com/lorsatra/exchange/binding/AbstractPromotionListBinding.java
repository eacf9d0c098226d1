/*
 * Data-binding base class with the same views as AbstractPromotionBinding minus the right
 * title-bar image, nine final references in all, filled by PromotionListBindingImpl from its
 * mapped bindings array. The component, root and observed-field count go on to ViewDataBinding.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;

public abstract class AbstractPromotionListBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final LinearLayout promotionAmountLayout;
    @NonNull
    public final LinearLayout promotionNumLayout;
    @NonNull
    public final SlidingTabLayout tabLayout;
    @NonNull
    public final TextView textPromotionAmount;
    @NonNull
    public final TextView textPromotionNum;
    @NonNull
    public final TextView textWaitAmount;
    @NonNull
    public final ImageView titleBarIvLeft;
    @NonNull
    public final TextView tvSymbol;
    @NonNull
    public final ViewPager viewPager;
    /**
     * Because the right image is absent, PromotionListBindingImpl's indices sit one lower than
     * PromotionBindingImpl's from the num layout on: promotionNumLayout comes from bindings[3]
     * here instead of bindings[4].
     */
    protected AbstractPromotionListBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout promotionAmountLayout
        , LinearLayout promotionNumLayout
        , SlidingTabLayout tabLayout
        , TextView textPromotionAmount
        , TextView textPromotionNum
        , TextView textWaitAmount
        , ImageView titleBarIvLeft
        , TextView tvSymbol
        , ViewPager viewPager
    ) {
        // The subclass passes 0 for localFieldCount, matching its onFieldChange that tracks no
        // fields.
        super(bindingComponent, root, localFieldCount);
        this.promotionAmountLayout = promotionAmountLayout;
        this.promotionNumLayout = promotionNumLayout;
        this.tabLayout = tabLayout;
        this.textPromotionAmount = textPromotionAmount;
        this.textPromotionNum = textPromotionNum;
        this.textWaitAmount = textWaitAmount;
        this.titleBarIvLeft = titleBarIvLeft;
        this.tvSymbol = tvSymbol;
        this.viewPager = viewPager;
    }
}
