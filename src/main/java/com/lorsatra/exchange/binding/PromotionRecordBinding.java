/*
 * Declares a binding base that holds one PromotionUserModel as the record a subclass renders, with
 * setRecord as the abstract setter that stores it.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.Nullable;
import android.view.View;

import com.lorsatra.exchange.bean.PromotionUserModel;

public abstract class PromotionRecordBinding extends android.databinding.ViewDataBinding {
    
    protected PromotionUserModel record;
    
    protected PromotionRecordBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
    
    public abstract void setRecord(@Nullable PromotionUserModel record);
}
