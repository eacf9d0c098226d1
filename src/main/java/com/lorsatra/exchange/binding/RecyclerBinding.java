/*
 * Holds a layout's single RecyclerView in the public final field recycler, which the subclass
 * constructor sets once.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.view.View;

public abstract class RecyclerBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final android.support.v7.widget.RecyclerView recycler;

    protected RecyclerBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.support.v7.widget.RecyclerView recycler
        ) {
        super(bindingComponent, root, localFieldCount);
        this.recycler = recycler;
    }
}
