/*
 * Binds a layout whose only mapped view is its root LinearLayout and which declares no variables.
 * The constructor maps one slot, clears the root's tag, links the root to this binding and
 * requests a first pass. That pass, like any later one, only resets the dirty flag, so the binding
 * holds no data.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public class EmptyStateBindingImpl extends EmptyStateBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    
    private static final SparseIntArray sViewsWithIds;
    
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Replaced by 0x1 when the constructor calls initialize().
     */
    private long dirtyFlags = -1L;
    
    public EmptyStateBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot (the root) and no id table, so mapBindings collects nothing beyond the root
        // view.
        this(bindingComponent, root,
             mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    
    private EmptyStateBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root,
                                  Object[] bindings) {
        super(bindingComponent, root, 0);
        
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the binding marker that mapBindings used to locate the root.
        this.rootLayout.setTag(null);
        
        setRootTag(root);
        initialize();
    }
    
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    
    @Override
    protected void executeBindings() {
        // No views are bound here. Clearing the flags is all this pass does, which lets hasPendingBindings() return
        // false afterward.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    public void initialize() {
        synchronized(this) {
            // 0x1 is the only flag. It keeps hasPendingBindings() true until executeBindings() clears it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id returns false because there is nothing to set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so this always returns false.
        return false;
    }

    @Override
    public void invalidateAll() {
        // Restores the single flag and schedules another pass that binds nothing.
        initialize();
    }
}
