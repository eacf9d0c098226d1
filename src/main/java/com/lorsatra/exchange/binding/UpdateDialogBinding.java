/*
 * Builds the binding for the update dialog layout. The public constructor maps seven view slots
 * from the root using the id table, passes slots 1 to 6 to UpdateDialogBaseBinding and keeps slot
 * 0 as the root layout. The title and content texts are looked up by id rather than written by a
 * pass, so the dialog's code must fill them.
 */
package com.lorsatra.exchange.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.view.UpdateProgressBar;

/**
 * Binding with no data variables. executeBindings() only consumes the dirty flags and writes nothing to the
 * views.
 */
public class UpdateDialogBinding extends UpdateDialogBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public UpdateDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root; slots 1 to 6 are all listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private UpdateDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order; swapping two of the
        // same type compiles but gives those fields each other's views.
        super(bindingComponent, root, 0, (LinearLayout)bindings[4], (LinearLayout)bindings[1], (TextView)bindings[6], (TextView)bindings[2], (TextView)bindings[5], (UpdateProgressBar)bindings[3]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout)bindings[0];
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
            // Any nonzero value works, because executeBindings() tests no bits.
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
        // Each entry ties a layout id to the slot that the private constructor casts to the
        // matching view type.
        sViewsWithIds.put(R.id.linear_update_progress, 1);
        sViewsWithIds.put(R.id.text_update_progress, 2);
        sViewsWithIds.put(R.id.update_progress, 3);
        sViewsWithIds.put(R.id.linear_update_content, 4);
        sViewsWithIds.put(R.id.text_update_title, 5);
        sViewsWithIds.put(R.id.text_update_content, 6);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
