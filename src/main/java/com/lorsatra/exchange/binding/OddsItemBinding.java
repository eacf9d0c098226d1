/*
 * Binds a list-row layout with a type icon and seven text views, and attaches one click listener
 * to the whole row. Views are found only by id through the static table, with slot 0 as the root
 * LinearLayout. setClick and setVariable store the listener, set dirty bit 2 and request a rebind;
 * executeBindings installs the listener on the root when bit 2 or bit 4 is set. All reads and
 * writes of mDirtyFlags hold the lock on this.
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

public class OddsItemBinding extends AbstractOddsItemBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each id's slot number is the bindings index that the constructor reads. For example,
        // R.id.tv_number at slot 7 becomes numberText, and R.id.tv_price at slot 5 becomes
        // priceText.
        sViewsWithIds.put(R.id.iv_type, 1);
        sViewsWithIds.put(R.id.tv_type, 2);
        sViewsWithIds.put(R.id.tv_symbol, 3);
        sViewsWithIds.put(R.id.tv_status, 4);
        sViewsWithIds.put(R.id.tv_price, 5);
        sViewsWithIds.put(R.id.tv_price_hint, 6);
        sViewsWithIds.put(R.id.tv_number, 7);
        sViewsWithIds.put(R.id.tv_number_hint, 8);

    }

    public OddsItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count is 9 slots: the root plus the eight ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private OddsItemBinding(DataBindingComponent bindingComponent,
                            View root,
                            Object[] bindings) {
        // The arguments follow the superclass parameter order, so the slots are read as 1, 7, 8,
        // 5, 6, 4, 3 and 2.
        super(bindingComponent,
                root,
                0,
                (ImageView) bindings[1],
                (TextView) bindings[7],
                (TextView) bindings[8],
                (TextView) bindings[5],
                (TextView) bindings[6],
                (TextView) bindings[4],
                (TextView) bindings[3],
                (TextView) bindings[2]);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with bit 4, so the first pass installs the root's listener.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        View.OnClickListener clickListener = this.clickListener;

        // click listener changed (2) or full rebind requested (4)
        if ((dirtyFlags & 6L) != 0L) {
            // A null listener clears the one installed on an earlier pass.
            this.rootLayout.setOnClickListener(clickListener);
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
            // Uses assignment rather than OR, because bit 4 alone triggers every binding.
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public void setClick(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        // Uses the same id 12 that setVariable accepts.
        this.notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (12 == variableId) {
            // Any object other than a click listener passed under id 12 makes this cast throw
            // ClassCastException.
            setClick((View.OnClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so nothing here triggers a rebind.
        return false;
    }
}
