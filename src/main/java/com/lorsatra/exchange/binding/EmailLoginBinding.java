/*
 * Builds the binding for the email entry layout. The public constructor maps nine view slots from
 * the root using the id table, passes slots 1 to 8 to EmailLoginBaseBinding and keeps slot 0 as
 * the root layout. The flag methods exist only to satisfy ViewDataBinding, because a pass writes
 * nothing.
 */
package com.lorsatra.exchange.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsatra.exchange.R;

/**
 * Binding with no data variables. executeBindings() only clears the flags, and the screen's code drives every
 * view.
 */
public class EmailLoginBinding extends EmailLoginBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Guarded by synchronized(this); nonzero only means an empty pass is pending.
     */
    private long mDirtyFlags;

    public EmailLoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root; slots 1 to 8 come from sViewsWithIds, so no view is located by a
        // binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private EmailLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (EditText)bindings[6], (EditText)bindings[5], (RelativeLayout)bindings[1], (ImageView)bindings[2], (TextView)bindings[3], (TextView)bindings[8], (TextView)bindings[7], (TextView)bindings[4]);
        // Starts with all bits set; invalidateAll() narrows the value to 1 before the constructor
        // returns.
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
            // Any nonzero value works, because no bit is tested in executeBindings().
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing the flags is the whole pass, which makes hasPendingBindings() return false
            // afterwards.
            this.mDirtyFlags = 0L;
        }

    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here must match the casts in the private constructor; a mismatch fails with
        // ClassCastException or hands a field the wrong view of the same type.
        sViewsWithIds.put(R.id.relative_titlebar, 1);
        sViewsWithIds.put(R.id.titleBar_iv_left, 2);
        sViewsWithIds.put(R.id.titleBar_tv_title, 3);
        sViewsWithIds.put(R.id.tv_user_hint, 4);
        sViewsWithIds.put(R.id.et_email, 5);
        sViewsWithIds.put(R.id.et_code, 6);
        sViewsWithIds.put(R.id.tv_getcode, 7);
        sViewsWithIds.put(R.id.tv_enter, 8);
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
