/*
 * Binds a list screen layout whose only bound property is the back button's click listener.
 * mapBindings gathers the root, the back button and four views found by ID into six slots, and the
 * private constructor passes them to the base class. setClick() stores the listener in the
 * inherited clickListener field and sets bit 0x1, and markDirty() sets bit 0x2. executeBindings()
 * reattaches the listener whenever either bit is set.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.view.MultiStateLayout;

public class StatusListBinding extends AbstractSwipeRefreshRecyclerBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // IDs fill slots 2 to 5. Slot 0 is the root and slot 1 is the back button, which is not
        // listed here, so the array needs 6 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_status, 2);
        sViewsWithIds.put(R.id.refresh, 3);
        sViewsWithIds.put(R.id.state_layout, 4);
        sViewsWithIds.put(R.id.recycler, 5);
    }
    // bit 0 (0x1L): click listener changed, bit 1 (0x2L): full rebind
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;

    public StatusListBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private StatusListBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: the recycler in slot 5 is
        // passed before the refresh layout in slot 3.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (RelativeLayout) bindings[2]
                , (RecyclerView) bindings[5]
                , (SwipeRefreshLayout) bindings[3]
                , (MultiStateLayout) bindings[4]
        );
        // Clears the tags on the back button and the root, the two views not found through
        // sViewsWithIds.
        this.backButton.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, so the first pass sets the listener on backButton.
        markDirty();
    }

    /**
     * Reports pending work while any dirty bit is still set. executeBindings() clears them all at once.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void markDirty() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending bit 0 is dropped. That is harmless
            // because executeBindings() tests mask 0x3, which includes this bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setClick() that runs after this point leaves
            // bit 0x1 for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener click = this.clickListener;
        // Example: setClick() alone gives 0x1 and markDirty() gives 0x2, and both pass 0x3, so the
        // current listener, possibly null, is set in either case.
        if ((dirtyFlags & 0x3L) != 0) {

            this.backButton.setOnClickListener(click);
        }
    }

    @Override
    public void setClick(@Nullable android.view.View.OnClickListener Click) {
        // The field lives in the base class, and executeBindings() reads it after it has taken the
        // flags.
        this.clickListener = Click;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 12 is the same id that setVariable() accepts for this setter.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 12 is accepted; any other id returns false, and a value that is not an
        // OnClickListener throws ClassCastException.
        if (12 == variableId) {
            setClick((android.view.View.OnClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 local fields, so no observable field ever reports a change.
        return false;
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }
}
