/*
 * Binds the payment-method row layout to the fields of AbstractPaymentMethodBinding, with no
 * variables and no observed fields. A static table gives each view id a slot in the array that
 * mapBindings returns. The constructor casts 15 slots to image and text views, keeps slot 0 as the
 * root LinearLayout, then clears the root's tag and requests a first pass. executeBindings,
 * hasPendingBindings and invalidateAll share mDirtyFlags under a lock on this and only track
 * whether a pass is pending.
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

public class PaymentMethodBinding extends AbstractPaymentMethodBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // For example, R.id.iv_type takes slot 1 and is passed as typeIcon, while
        // R.id.tv_amount_hint takes slot 15 and becomes amountHintText. Changing a number here
        // means changing the matching index in the constructor too.
        sViewsWithIds.put(R.id.iv_type, 1);
        sViewsWithIds.put(R.id.tv_type, 2);
        sViewsWithIds.put(R.id.tv_symbol, 3);
        sViewsWithIds.put(R.id.iv_zfb, 4);
        sViewsWithIds.put(R.id.iv_wx, 5);
        sViewsWithIds.put(R.id.iv_bank, 6);
        sViewsWithIds.put(R.id.iv_pp, 7);
        sViewsWithIds.put(R.id.iv_master, 8);
        sViewsWithIds.put(R.id.iv_venmo, 9);
        sViewsWithIds.put(R.id.iv_world, 10);
        sViewsWithIds.put(R.id.iv_visa, 11);
        sViewsWithIds.put(R.id.tv_price, 12);
        sViewsWithIds.put(R.id.tv_price_hint, 13);
        sViewsWithIds.put(R.id.tv_amount, 14);
        sViewsWithIds.put(R.id.tv_amount_hint, 15);

    }

    public PaymentMethodBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count is 16 slots: the root plus the fifteen ids listed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private PaymentMethodBinding(DataBindingComponent bindingComponent,
                                 View root,
                                 Object[] bindings) {
        // The superclass parameter order decides the sequence: slots 6, 8, 7, 1, 9, 11, 10, 5 and
        // 4 for the images, then 14, 15, 12, 13, 3 and 2 for the texts.
        super(bindingComponent,
                root, 0,
                (ImageView) bindings[6],
                (ImageView) bindings[8],
                (ImageView) bindings[7],
                (ImageView) bindings[1],
                (ImageView) bindings[9],
                (ImageView) bindings[11],
                (ImageView) bindings[10],
                (ImageView) bindings[5],
                (ImageView) bindings[4],
                (TextView) bindings[14],
                (TextView) bindings[15],
                (TextView) bindings[12],
                (TextView) bindings[13],
                (TextView) bindings[3],
                (TextView) bindings[2]);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // The initial -1 is overwritten with 1 before the first pass is requested.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so a pass just consumes the pending flags.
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
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With localFieldCount 0 no field is observed.
        return false;
    }
}
