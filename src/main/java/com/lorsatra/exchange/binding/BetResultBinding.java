/*
 * Declares the data-binding base for a bet result layout: it holds the BetResultModel a subclass
 * renders, and setResult is the abstract entry point for storing it.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.Nullable;
import android.view.View;

import com.lorsatra.exchange.bean.BetResultModel;

public abstract class BetResultBinding extends android.databinding.ViewDataBinding {
    
    protected BetResultModel result;
    
    protected BetResultBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
    
    public abstract void setResult(@Nullable BetResultModel result);
}
