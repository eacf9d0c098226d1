/*
 * Builds the binding for a 27-view layout. The public constructor maps slots from the root using
 * the id table, hands slots 1 to 26 to ActivityAdvertisingDataBinding and keeps slot 0 as the root
 * layout. The views include image views, a bottom layout, an LRecyclerView, a NestedScrollView, a
 * SwipeRefreshLayout and text views. There are no variables, so setVariable rejects every id and
 * each pass only clears the dirty flags.
 */
package com.lorsatra.exchange.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsatra.exchange.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

/**
 * Layout binding with no data variables. executeBindings() only clears the flags, so the screen's own code fills
 * every view.
 */
public class OrderDetailBinding extends ActivityAdvertisingDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Guarded by synchronized(this); it only records whether an empty pass is still due.
     */
    private long mDirtyFlags;

    public OrderDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root; slots 1 to 26 are all listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    private OrderDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views go to the superclass in its parameter order, not slot order. Swapping two
        // arguments of the same type still compiles and runs, but gives those fields each other's
        // views.
        super(bindingComponent, root, 0, (ImageView)bindings[10], (ImageView)bindings[12], (ImageView)bindings[11], (ImageView)bindings[13], (ImageView)bindings[15], (ImageView)bindings[14], (ImageView)bindings[9], (ImageView)bindings[8], (LinearLayout)bindings[23], (LRecyclerView)bindings[22], (NestedScrollView)bindings[2], (SwipeRefreshLayout)bindings[1], (TextView)bindings[7], (TextView)bindings[6], (TextView)bindings[24], (TextView)bindings[21], (TextView)bindings[4], (TextView)bindings[20], (TextView)bindings[19], (TextView)bindings[25], (TextView)bindings[18], (TextView)bindings[17], (TextView)bindings[26], (TextView)bindings[5], (TextView)bindings[16], (TextView)bindings[3]);
        // Starts with all bits set until invalidateAll() narrows it to 1.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout)bindings[0];
        // The root's tag is cleared, and setRootTag then links the root to this binding.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value works, since executeBindings() tests no bits.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            // Only consumes the flags, so hasPendingBindings() returns false after a pass.
            this.mDirtyFlags = 0L;
        }

    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each layout id maps to the slot cast in the private constructor, for example R.id.swipe
        // to slot 1, which is cast to SwipeRefreshLayout.
        sViewsWithIds.put(R.id.swipe, 1);
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(R.id.tv_type, 3);
        sViewsWithIds.put(R.id.tv_currency, 4);
        sViewsWithIds.put(R.id.tv_status, 5);
        sViewsWithIds.put(R.id.tv_amount_hint, 6);
        sViewsWithIds.put(R.id.tv_amount, 7);
        sViewsWithIds.put(R.id.iv_zfb, 8);
        sViewsWithIds.put(R.id.iv_wx, 9);
        sViewsWithIds.put(R.id.iv_bank, 10);
        sViewsWithIds.put(R.id.iv_pp, 11);
        sViewsWithIds.put(R.id.iv_master, 12);
        sViewsWithIds.put(R.id.iv_venmo, 13);
        sViewsWithIds.put(R.id.iv_world, 14);
        sViewsWithIds.put(R.id.iv_visa, 15);
        sViewsWithIds.put(R.id.tv_time, 16);
        sViewsWithIds.put(R.id.tv_price_hint, 17);
        sViewsWithIds.put(R.id.tv_price, 18);
        sViewsWithIds.put(R.id.tv_min_max_hint, 19);
        sViewsWithIds.put(R.id.tv_min_max, 20);
        sViewsWithIds.put(R.id.tv_code, 21);
        sViewsWithIds.put(R.id.recyclerView, 22);
        sViewsWithIds.put(R.id.layout_bottom, 23);
        sViewsWithIds.put(R.id.tv_close, 24);
        sViewsWithIds.put(R.id.tv_pause, 25);
        sViewsWithIds.put(R.id.tv_set, 26);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never requests a rebind.
        return false;
    }
}
