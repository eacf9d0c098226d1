/*
 * Binds a layout holding a FrameLayout container and a RecyclerView, finding both once at
 * construction and handing them to the parent's fields. It declares no variables, so setVariable
 * and onFieldChange both return false. The dirty flag only records whether a rebind is pending;
 * executeBindings clears it without touching any view.
 */
package com.lorsatra.exchange.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.lorsatra.exchange.R;

public class RecyclerFrameBinding extends AbstractRecyclerFrameBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, all bits set, so the binding counts as pending before invalidateAll sets it to
     * 1.
     */
    private long mDirtyFlags = -1;

    static {
        // The recycler is found by resource id into slot 1. Slot 0 comes from the layout's own
        // binding tag, giving the array size of 2 used below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler, 1);
    }

    public RecyclerFrameBinding(@Nullable DataBindingComponent _bindingComponent, @NonNull View _root) {
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 2, sIncludes, sViewsWithIds));
    }

    private RecyclerFrameBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings
    ) {
        // A local field count of 0 means no observable fields are registered, which is why
        // onFieldChange never has work to do.
        super(_bindingComponent, _root, 0
                , (RecyclerView) bindings[1]
                , (FrameLayout) bindings[0]
        );
        // Removes the marker tag mapBindings used to find the container, so the view no longer
        // carries it.
        this.container.setTag(null);
        setRootTag(_root);
        // Sets the dirty flag and schedules the first executeBindings.
        invalidateAll();
    }

    /**
     * 执行绑定
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing under one lock means an invalidateAll racing with this pass is
        // either consumed here or leaves the flag set for another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value works, because nothing tests individual bits.
            mDirtyFlags = 1;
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
