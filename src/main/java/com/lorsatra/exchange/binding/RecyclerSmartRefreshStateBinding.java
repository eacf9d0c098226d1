/*
 * Binds a list screen whose SmartRefreshLayout wraps a MultiStateLayout and a RecyclerView. The
 * three views are located once by mapBindings and handed to the parent. No variables are declared,
 * so setVariable and onFieldChange return false. mDirtyFlags only tells hasPendingBindings whether
 * executeBindings still has to run, and that method just clears it.
 */
package com.lorsatra.exchange.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.view.MultiStateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 带SmartRefresh布局的数据绑定器
 */
public class RecyclerSmartRefreshStateBinding extends AbstractRecyclerSmartRefreshBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Initial -1 keeps hasPendingBindings true until the first binding pass, independent of
     * invalidateAll.
     */
    private long mDirtyFlags = -1;

    static {
        // Id lookups fill slots 1 and 2. Slot 0 is the tagged refresh layout, so mapBindings is
        // asked for three entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.state_layout, 1);
        sViewsWithIds.put(R.id.recycler, 2);
    }

    public RecyclerSmartRefreshStateBinding(@Nullable DataBindingComponent _bindingComponent, @NonNull View _root) {
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 3, sIncludes, sViewsWithIds));
    }

    private RecyclerSmartRefreshStateBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        // The order of the casts follows the parent's parameters, recycler, refresh layout, state
        // layout, not the slot numbers 2, 0, 1.
        super(_bindingComponent, _root, 0
                , (RecyclerView) bindings[2]
                , (SmartRefreshLayout) bindings[0]
                , (MultiStateLayout) bindings[1]
        );
        // Only the refresh layout was found through a binding tag, so only its tag needs clearing;
        // the other two were matched by id.
        this.refreshLayout.setTag(null);
        setRootTag(_root);
        // Sets the flag to 1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The swap happens under the same lock as invalidateAll so a concurrent invalidation
        // cannot be lost between read and reset.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings has run once, and again after each
            // invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Schedules executeBindings rather than running it now, so several invalidations before
        // the next pass collapse into one.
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
