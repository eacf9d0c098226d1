/*
 * Concrete binding that finds five views by id under a LinearLayout root and passes them to
 * RelativeEditBinding. No variables or expressions are bound, so setVariable declines every id and
 * executeBindings only resets the dirty flags.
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

public class RelativeEditBindingImpl extends RelativeEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 through 5. mapBindings is asked for 6 slots so that slot 0 can hold the
     * root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.relative_titlebar, 1);
        sViewsWithIds.put(R.id.titleBar_iv_left, 2);
        sViewsWithIds.put(R.id.titleBar_tv_title, 3);
        sViewsWithIds.put(R.id.text_confirm, 4);
        sViewsWithIds.put(R.id.et_nickname, 5);
    }

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Starts at -1, with all bits set, so a rebind is pending from construction. The constructor's
     * invalidateAll then narrows it to 1.
     */
    private long dirtyFlags = -1L;

    public RelativeEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private RelativeEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot numbers: et_nickname at 5, relative_titlebar at 1,
        // text_confirm at 4, titleBar_iv_left at 2 and titleBar_tv_title at 3. Together they give
        // the super parameter order nicknameEdit, titleBar, confirmText, backIcon, titleText.
        super(bindingComponent, root, 0, (EditText) bindings[5],
                (RelativeLayout) bindings[1], (TextView) bindings[4], (ImageView) bindings[2],
                (TextView) bindings[3]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // requestRebind schedules executeBindings instead of running it now, so several
        // invalidations before the next frame lead to one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags under the lock, so hasPendingBindings() returns false until invalidateAll() runs again. There are no
        // expressions, so nothing is applied.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // This layout has no bound expressions.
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
