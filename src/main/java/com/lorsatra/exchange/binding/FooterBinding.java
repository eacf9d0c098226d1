package com.lorsatra.exchange.binding;

import android.view.View;

/**
 * Binding for a layout with no variables. It adds nothing to its base class.
 */
public abstract class FooterBinding extends android.databinding.m {
    
    protected FooterBinding(android.databinding.e bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
