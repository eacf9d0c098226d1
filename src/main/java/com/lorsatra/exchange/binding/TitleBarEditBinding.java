/*
 * Binds a title bar and edit form: two image buttons, a title, two edit texts and an enter label,
 * plus a private root LinearLayout, all located once by mapBindings. It declares no variables, so
 * setVariable and onFieldChange return false. The dirty flag only drives hasPendingBindings, and
 * executeBindings resets it without updating views.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lorsatra.exchange.R;

public class TitleBarEditBinding extends EditIconTextBinding {

    //@formatter:off
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six ids take slots 1 to 6 and slot 0 is the tagged root, giving seven slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar_iv_left, 1);
        sViewsWithIds.put(R.id.titleBar_tv_title, 2);
        sViewsWithIds.put(R.id.titleBar_iv_right, 3);
        sViewsWithIds.put(R.id.et_name, 4);
        sViewsWithIds.put(R.id.et_number, 5);
        sViewsWithIds.put(R.id.tv_enter, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;


    public TitleBarEditBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TitleBarEditBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // et_name and et_number go first as the two EditTexts, then titleBar_iv_left and
        // titleBar_iv_right as ImageViews, then titleBar_tv_title and tv_enter as TextViews.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root is the only tag-mapped view, so only its tag is cleared.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and schedules the first binding pass.
        invalidateAll();
    }
    //@formatter:on


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Shares the lock with invalidateAll so a concurrent invalidation is not lost.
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
            mDirtyFlags = 1;
        }
        requestRebind();
    }


    /**
     * Starts at -1, nonzero, so a binding counts as pending from creation.
     */
    private long mDirtyFlags = -1;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, with a local field count of 0, so this never requests a
        // rebind.
        return false;
    }
}
