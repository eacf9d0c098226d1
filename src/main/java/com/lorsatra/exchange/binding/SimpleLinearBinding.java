package com.lorsatra.exchange.binding;

import android.view.View;

/**
 * Binding base with no public views and no variables.
 */
public abstract class SimpleLinearBinding extends android.databinding.m {

    protected SimpleLinearBinding(android.databinding.e bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
