/*
 * Binds a row layout holding a divider and three text views, and wires one click listener to all
 * three texts. The constructor maps views from the root, clears their binding tags and calls
 * invalidateAll. setClick or setVariable then marks a dirty bit and requests a rebind, and
 * executeBindings applies the listener when bit 1 or bit 2 is set. mDirtyFlags is shared between
 * these methods and always accessed under a lock on this.
 */
package com.lorsatra.exchange.binding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsatra.exchange.R;

public class DividerItemBinding extends AbstractDividerItemBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the divider is looked up by id. Slots 1 to 3 are not listed here, so mapBindings
        // fills them from the binding tags on the text views.
        sViewsWithIds.put(R.id.divider, 4);

    }

    public DividerItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count is 5: index 0 is the root, 1 to 3 are the texts and 4 is the divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DividerItemBinding(DataBindingComponent bindingComponent,
                               View root,
                               Object[] bindings) {
        super(bindingComponent,
                root,
                0,
                (View) bindings[4],
                (TextView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3]);
        rootLayout = (LinearLayout) bindings[0];
        // The tags were needed only to find views during mapBindings; clearing them leaves each
        // view's tag free once mapping is done.
        rootLayout.setTag(null);
        firstText.setTag(null);
        secondText.setTag(null);
        thirdText.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with bit 2, so the first executeBindings applies the current
        // listener even when it is still null.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The listener is read after the lock is released. A setClick that runs after the flags
        // were cleared is either read here or leaves bit 1 set for the next pass.
        View.OnClickListener clickListener = this.clickListener;

        // click listener changed (1) or full rebind requested (2)
        if ((dirtyFlags & 3L) != 0L) {
            firstText.setOnClickListener(clickListener);
            secondText.setOnClickListener(clickListener);
            thirdText.setOnClickListener(clickListener);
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
            // Uses assignment rather than OR: bit 2 alone triggers every binding, so any earlier
            // bit 1 adds nothing.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public void setClick(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        // Uses the same id 12 that setVariable accepts, so property-change observers of this
        // binding hear of the new listener.
        this.notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (12 == variableId) {
            // A non-listener object passed under id 12 makes this cast throw ClassCastException.
            setClick((View.OnClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (localFieldCount is 0), so no field change ever calls
        // for a rebind.
        return false;
    }
}
