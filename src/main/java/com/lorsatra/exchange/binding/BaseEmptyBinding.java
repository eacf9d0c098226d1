package com.lorsatra.exchange.binding;

import android.view.View;

/**
 * Base with no views or variables. Construction is passed straight through.
 */
public abstract class BaseEmptyBinding extends android.databinding.m  {


    protected BaseEmptyBinding(android.databinding.e bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }

}
