/*
 * Binds the merchant row layout to the fields of AbstractMerchantBinding, with no bound variables.
 * The static table maps each view id to a slot in the array that mapBindings returns. The
 * constructor casts slots 1 to 15 to their view types and passes them in the superclass's
 * parameter order, keeping slot 0 as the root LinearLayout. The dirty-flag methods only track
 * whether a pass is pending, since no variable or field here can change.
 */
package com.lorsatra.exchange.binding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsatra.exchange.R;

public class MerchantBinding extends AbstractMerchantBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here must match the indexes read in the constructor. For example,
        // R.id.iv_bank takes slot 7, and bindings[7] is passed as bankIcon.
        sViewsWithIds.put(R.id.ic_fb_user, 1);
        sViewsWithIds.put(R.id.tv_online, 2);
        sViewsWithIds.put(R.id.tv_tel, 3);
        sViewsWithIds.put(R.id.tv_status, 4);
        sViewsWithIds.put(R.id.iv_zfb, 5);
        sViewsWithIds.put(R.id.iv_wx, 6);
        sViewsWithIds.put(R.id.iv_bank, 7);
        sViewsWithIds.put(R.id.iv_pp, 8);
        sViewsWithIds.put(R.id.iv_master, 9);
        sViewsWithIds.put(R.id.iv_venmo, 10);
        sViewsWithIds.put(R.id.iv_world, 11);
        sViewsWithIds.put(R.id.iv_visa, 12);
        sViewsWithIds.put(R.id.tv_price, 13);
        sViewsWithIds.put(R.id.tv_min_max, 14);
        sViewsWithIds.put(R.id.tv_amount, 15);

    }

    public MerchantBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count is 16 slots: the root at 0 plus the 15 ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private MerchantBinding(DataBindingComponent bindingComponent,
                            View root,
                            Object[] bindings) {
        // The order follows the superclass parameters, not the slot numbers. userAvatar comes from
        // slot 1, then the icons from slots 7, 9, 8, 10, 12, 11, 6 and 5, then the texts from 15,
        // 14, 2, 13, 4 and 3.
        super(bindingComponent,
                root, 0,
                (ImageView) bindings[1],
                (ImageView) bindings[7],
                (ImageView) bindings[9],
                (ImageView) bindings[8],
                (ImageView) bindings[10],
                (ImageView) bindings[12],
                (ImageView) bindings[11],
                (ImageView) bindings[6],
                (ImageView) bindings[5],
                (TextView) bindings[15],
                (TextView) bindings[14],
                (TextView) bindings[2],
                (TextView) bindings[13],
                (TextView) bindings[4],
                (TextView) bindings[3]);
        rootLayout = (LinearLayout) bindings[0];
        // Slot 0 is the root; its tag is cleared once mapping no longer needs it.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Reading and zeroing the flags under the lock is all a pass does here. That is enough
            // for hasPendingBindings to report false afterwards.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this class uses, and it stands for a full rebind; the
            // assignment replaces the initial -1.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is rejected and the caller learns that nothing was set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With localFieldCount 0 no field is observed, so nothing here triggers a rebind.
        return false;
    }
}
