/*
 * Concrete binding for a layout with a refreshable list. mapBindings fills a 6-slot array from the
 * id table in the static block, and the private constructor casts slots 1 to 5 into the superclass
 * fields, keeping slot 0 as the root LinearLayout. There are no variables or observed fields, so
 * setVariable and onFieldChange return false, and executeBindings only zeroes dirtyFlags, which
 * hasPendingBindings then reports as nothing pending.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.view.MultiStateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecyclerBindingImpl2 extends AbstractRecyclerBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Indices follow the order ids are put here, not field order: recycler is put last at 5
        // yet is the first superclass argument, as bindings[5].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar_iv_left, 1);
        sViewsWithIds.put(R.id.tv_symbol, 2);
        sViewsWithIds.put(R.id.refresh, 3);
        sViewsWithIds.put(R.id.state_layout, 4);
        sViewsWithIds.put(R.id.recycler, 5);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * A value of -1 leaves every bit set until invalidateAll() runs in the constructor.
     */
    private long dirtyFlags = -1L;
    public RecyclerBindingImpl2(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RecyclerBindingImpl2(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[5]
            , (SmartRefreshLayout) bindings[3]
            , (MultiStateLayout) bindings[4]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // The root LinearLayout's tag is cleared here, and setRootTag then stores this binding on
        // the root view.
        this.rootLayout.setTag(null);

        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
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

    /**
     * Sets one flag bit under the lock, then calls requestRebind() outside it.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 1L;
        }
        // Because the constructor ends with invalidateAll, a rebind is requested as soon as the
        // binding exists.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells callers this binding accepts no variable id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
