/*
 * Holds two nullable variables, a VipDiscountFeeModel and a Boolean isVip, in protected fields.
 * Subclasses implement the two setters to store them and trigger a rebind.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.Nullable;
import android.view.View;

public abstract class VipDiscountFeeBinding extends android.databinding.ViewDataBinding {

    protected VipDiscountFeeBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
    public abstract void setVipDiscountFeeModel(@Nullable com.lorsatra.exchange.bean.VipDiscountFeeModel vipDiscountFeeModel);

    public abstract void setIsVip(@Nullable java.lang.Boolean isVip);

    @Nullable
    protected java.lang.Boolean mIsVip;
    @Nullable
    protected com.lorsatra.exchange.bean.VipDiscountFeeModel mVipDiscountFeeModel;
}
