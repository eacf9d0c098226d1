/*
 * Binding for a title-bar layout with no variables. The constructor resolves the root, the title
 * FrameLayout and the ViewFlipper, clears the root's tag and schedules one pass. executeBindings
 * only takes and clears the dirty bits, so all view content is left to callers through the base
 * class's fields.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.lorsatra.exchange.R;

public class TitleBinding extends BaseTitleBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includesSentinel = null;
    @Nullable
    private static final SparseIntArray viewIdIndexMap = new SparseIntArray();
    static {
        // Both views found by id feed the base class: slot 1 becomes titleFrame and slot 2 becomes
        // titleFlipper.
        viewIdIndexMap.put(R.id.linear_title, 1);
        viewIdIndexMap.put(R.id.flipper_title, 2);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * refreshBindings overwrites this in the constructor; only whether it is nonzero matters, for
     * hasPendingBindings.
     */
    private long mDirtyFlags = -1L;

    public TitleBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includesSentinel, viewIdIndexMap));
    }

    private TitleBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ViewFlipper) bindings[2]
            , (FrameLayout) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        refreshBindings();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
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
