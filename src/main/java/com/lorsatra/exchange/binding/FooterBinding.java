/*
 * Declares a binding base for a footer layout that adds no fields or variables and only forwards
 * its constructor arguments.
 */
package com.lorsatra.exchange.binding;

import android.view.View;

public abstract class FooterBinding extends android.databinding.ViewDataBinding {
    
    protected FooterBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
