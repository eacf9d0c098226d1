/*
 * Finds the three views of BannerTabBinding in an inflated root, stores this binding on that root
 * and requests a first rebind. The dirty flag is the only state. markAllDirty and invalidateAll
 * set it, and executeBindings clears it without touching any view, because the layout binds no
 * variables. For that reason setVariable and onFieldChange handle nothing.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lorsatra.exchange.R;

public class BannerTabBindingImpl extends BannerTabBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the bindings array. The Banner goes to slot 1 and the
        // TabLayout to slot 2. The root FrameLayout fills slot 0 through its binding tag, not
        // through this map.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.banner, 1);
        sViewsWithIds.put(R.id.tab_top, 2);
    }
    // flag 0 (0x1L): full rebind pending
    private long mDirtyFlags = -1L;

    public BannerTabBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the array length, one slot for each index from 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BannerTabBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.youth.banner.Banner) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            , (android.support.design.widget.TabLayout) bindings[2]
            );
        // Clears the layout tag string that mapBindings read from the root, before setRootTag
        // stores this binding on it.
        this.frameLayout.setTag(null);
        setRootTag(root);
        markAllDirty();
    }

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
