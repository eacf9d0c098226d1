/*
 * Wraps a layout whose only view is a BetResultView. That view is also the root and is handed up
 * as resultView. There are no variables, so a rebind pass only resets the dirty flag, and
 * setVariable and onFieldChange return false for every input.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class BetResultViewBindingImpl extends BetResultViewBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With a null id map, mapBindings finds views only through their binding tags.
        sViewsWithIds = null;
    }
    // flag 0 (0x1L): full rebind pending
    private long mDirtyFlags = -1L;

    public BetResultViewBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: index 0 holds the root BetResultView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private BetResultViewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.lorsatra.exchange.view.BetResultView) bindings[0]
            );
        // Removes the layout tag from the root once mapBindings has matched it.
        this.resultView.setTag(null);
        setRootTag(root);
        markAllDirty();
    }

    /**
     * Replaces rather than ORs: mDirtyFlags starts at -1 (all bits set) and is narrowed to the
     * single full-rebind bit, so hasPendingBindings() still reports pending work.
     */
    public void markAllDirty() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings(){
        // Reads and zeroes the flags under the same lock the writers use. A markAllDirty that
        // comes after the zeroing is therefore kept for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        markAllDirty();
    }
}
