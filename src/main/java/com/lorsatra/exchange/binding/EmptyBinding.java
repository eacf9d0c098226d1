/*
 * Binding for a layout with a single LinearLayout root and no variables. The constructor maps one
 * view, clears its tag and schedules a pass. executeBindings only takes and clears the dirty bits,
 * because there is nothing to write. setVariable rejects every id.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public class EmptyBinding extends BaseEmptyBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includesSentinel = null;
    @Nullable
    private static final SparseIntArray viewIdIndexMap = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * The constructor replaces this with 0x1, and hasPendingBindings reports true until the
     * scheduled pass clears it.
     */
    private long mDirtyFlags = -1L;

    public EmptyBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includesSentinel, viewIdIndexMap));
    }

    private EmptyBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        refreshBindings();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Zeroing the flags is this pass's only effect, and it is what makes hasPendingBindings
        // return false afterwards.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public void refreshBindings() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The binding has no variables, so every id is reported as unknown.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        refreshBindings();
    }
}
