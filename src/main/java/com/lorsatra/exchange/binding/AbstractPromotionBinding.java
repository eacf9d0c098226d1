/*
 * Data-binding base class that keeps ten final view references and passes the component, root and
 * observed-field count to ViewDataBinding. PromotionBindingImpl supplies the views by casting
 * entries of its mapped bindings array, so each constructor argument must match the view type at
 * that array position.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;

public abstract class AbstractPromotionBinding extends android.databinding.ViewDataBinding {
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
    public final ImageView titleBarIvRight;
    @NonNull
    public final TextView tvSymbol;
    @NonNull
    public final ViewPager viewPager;
    /**
     * Arguments arrive in the order declared here, which is not the index order of the mapped
     * array; for example promotionAmountLayout is passed bindings[6] while promotionNumLayout is
     * passed bindings[4], matching R.id.promotion_amount and R.id.promotion_num.
     */
    protected AbstractPromotionBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout promotionAmountLayout
        , LinearLayout promotionNumLayout
        , SlidingTabLayout tabLayout
        , TextView textPromotionAmount
        , TextView textPromotionNum
        , TextView textWaitAmount
        , ImageView titleBarIvLeft
        , ImageView titleBarIvRight
        , TextView tvSymbol
        , ViewPager viewPager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.promotionAmountLayout = promotionAmountLayout;
        this.promotionNumLayout = promotionNumLayout;
        this.tabLayout = tabLayout;
        this.textPromotionAmount = textPromotionAmount;
        this.textPromotionNum = textPromotionNum;
        this.textWaitAmount = textWaitAmount;
        this.titleBarIvLeft = titleBarIvLeft;
        this.titleBarIvRight = titleBarIvRight;
        this.tvSymbol = tvSymbol;
        this.viewPager = viewPager;
    }
}
