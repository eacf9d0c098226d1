/*
 * Forwards construction to ViewDataBinding and declares no view fields or variables.
 */
package com.lorsatra.exchange.binding;

import android.view.View;

public abstract class SimpleLinearBinding extends android.databinding.ViewDataBinding {

    protected SimpleLinearBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
