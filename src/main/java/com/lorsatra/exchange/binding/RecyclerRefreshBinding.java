/*
 * Declares the binding type for a layout holding a RecyclerView, a SmartRefreshLayout, a
 * MultiStateLayout, a back icon and two TextViews. A concrete subclass resolves the views and
 * passes them to the protected constructor, which stores each in a public final field for callers
 * to use directly.
 */
package com.lorsatra.exchange.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsatra.exchange.view.MultiStateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

abstract public class RecyclerRefreshBinding extends ViewDataBinding {

    /**
     * rightText and symbolText are both TextView, so the compiler cannot check their order in the
     * subclass call; passing them swapped still compiles and binds each field to the other view.
     */
    protected RecyclerRefreshBinding(DataBindingComponent bindingComponent,
                                     View root, int localFieldCount, RecyclerView recyclerView,
                                     SmartRefreshLayout refreshLayout, MultiStateLayout stateLayout,
                                     ImageView backIcon, TextView rightText, TextView symbolText) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.stateLayout = stateLayout;

        this.backIcon = backIcon;
        this.rightText = rightText;
        this.symbolText = symbolText;
    }

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final TextView rightText;

    @NonNull
    public final TextView symbolText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final MultiStateLayout stateLayout;
}
