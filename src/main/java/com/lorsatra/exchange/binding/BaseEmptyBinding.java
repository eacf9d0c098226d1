/*
 * Abstract base for a binding that exposes no views or variables; EmptyBinding extends it and
 * hands localFieldCount straight to the superclass.
 */
package com.lorsatra.exchange.binding;

import android.view.View;

public abstract class BaseEmptyBinding extends android.databinding.ViewDataBinding  {


    protected BaseEmptyBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }

}
