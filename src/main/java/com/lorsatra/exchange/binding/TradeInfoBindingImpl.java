/*
 * Turns an inflated market-order layout into a Fragment2Binding. mapBindings puts the root at
 * index 0 and each id-mapped view at its index, and the private constructor casts those slots into
 * the superclass fields. executeBindings only takes and clears the dirty flag under the instance
 * lock.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.view.DepthMapView;

/**
 * Binds the market-order form (fragment2) without variables: the views come from the id map and go
 * to the superclass, and executeBindings() writes none of them.
 */
public class TradeInfoBindingImpl extends Fragment2Binding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Indices run from 1 to 8, with 0 kept for the root, so the array size passed to
        // mapBindings is 9. For example, depth_view at index 1 becomes depthChart and text_dangwei
        // at index 8 becomes tvDepthCount.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.depth_view, 1);
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(R.id.recyclerViewUp, 3);
        sViewsWithIds.put(R.id.text_new_price, 4);
        sViewsWithIds.put(R.id.text_new_price_cny, 5);
        sViewsWithIds.put(R.id.recyclerViewDown, 6);
        sViewsWithIds.put(R.id.text_jingdu, 7);
        sViewsWithIds.put(R.id.text_dangwei, 8);
    }

    // views
    @NonNull
    private final LinearLayout root;
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

    public TradeInfoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private TradeInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments must follow Fragment2Binding's parameter order, not the index order.
        // bindings[3], the view mapped to recyclerViewUp, goes to recyclerAsks, and bindings[6],
        // mapped to recyclerViewDown, goes to recyclerBids.
        super(bindingComponent, root, 0
            , (DepthMapView) bindings[1]
            , (RecyclerView) bindings[3]
            , (RecyclerView) bindings[6]
            , (NestedScrollView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[4]
            );
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
