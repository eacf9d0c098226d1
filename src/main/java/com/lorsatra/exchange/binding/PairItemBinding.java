/*
 * Declares a binding base for an item bound to two values, a PairModel and a click listener; the
 * subclass implements the two abstract setters to store each value and schedule a rebind.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.Nullable;
import android.view.View;

import com.lorsatra.exchange.bean.PairModel;

public abstract class PairItemBinding extends android.databinding.ViewDataBinding {
    
    protected PairModel pair;
    
    protected View.OnClickListener mClick;
    
    protected PairItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
    
    public abstract void setClick(@Nullable View.OnClickListener click);
    
    public abstract void setPair(@Nullable PairModel pair);
}
