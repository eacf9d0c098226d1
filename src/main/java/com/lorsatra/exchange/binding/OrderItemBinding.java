/*
 * Binds an order row layout to the view fields of EntrustItemBinding, with no bound variables.
 * mapBindings fills 13 slots using the id table. The constructor casts each slot and passes it,
 * along with slot 0 as a LinearLayout, in the superclass's parameter order. The dirty flags only
 * record that a pass is pending, and executeBindings clears them.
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

/**
 * Extends EntrustItemBinding directly, so this layout has to supply views of the types and in the
 * order that the super call below passes.
 */
public class OrderItemBinding extends EntrustItemBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        // Slot numbers are the bindings indexes used below. R.id.status at slot 12 and
        // R.id.text_cancel at slot 11 are passed ahead of the slot 9 and slot 10 texts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_type, 1);
        sViewsWithIds.put(R.id.tv_type, 2);
        sViewsWithIds.put(R.id.tv_symbol, 3);
        sViewsWithIds.put(R.id.tv_time, 4);
        sViewsWithIds.put(R.id.tv_price, 5);
        sViewsWithIds.put(R.id.tv_price_hint, 6);
        sViewsWithIds.put(R.id.tv_number, 7);
        sViewsWithIds.put(R.id.tv_number_hint, 8);
        sViewsWithIds.put(R.id.text_deal, 9);
        sViewsWithIds.put(R.id.text_deal_num, 10);
        sViewsWithIds.put(R.id.text_cancel, 11);
        sViewsWithIds.put(R.id.status, 12);

    }

    public OrderItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count is 13 slots: the root at 0 plus the twelve ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private OrderItemBinding(DataBindingComponent bindingComponent,
                             View root,
                             Object[] bindings) {
        // Slot 0, the root, is passed to the superclass as a LinearLayout, so the cast throws if
        // the layout's root is any other view type.
        super(bindingComponent,
                root, 0,
                (ImageView) bindings[1],
                (LinearLayout) bindings[0],
                (TextView) bindings[12],
                (TextView) bindings[11],
                (TextView) bindings[9],
                (TextView) bindings[10],
                (TextView) bindings[7],
                (TextView) bindings[8],
                (TextView) bindings[5],
                (TextView) bindings[6],
                (TextView) bindings[3],
                (TextView) bindings[4],
                (TextView) bindings[2]);
        // itemLayout is a superclass field; its tag is cleared once mapping is done.
        this.itemLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // A pass only reads and zeroes the flags, which is what makes hasPendingBindings turn
            // false.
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
            // Bit 1 is the single full-rebind flag; the assignment replaces the initial -1.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change leads to a rebind.
        return false;
    }
}
