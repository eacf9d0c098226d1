/*
 * Binds a list layout with a MultiStateLayout, one title label, a content LinearLayout and a
 * recycler, located once by mapBindings. A click listener is its single variable. setClick (or
 * setVariable with id 12) stores it, sets dirty bit 1 and requests a rebind. invalidateAll sets
 * bit 2. executeBindings swaps the flags out and, if either bit is set, attaches the listener to
 * titleText alone.
 */
package com.lorsatra.exchange.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.view.MultiStateLayout;

public class StateRecyclerBinding extends AbstractStateRecyclerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Initialized to -1 before the constructor body; invalidateAll then replaces it with 2.
     */
    private long mDirtyFlags = -1;

    static {
        // Ids refresh and recycler fill slots 2 and 3, and tags fill slots 0 and 1, giving four
        // slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh, 2);
        sViewsWithIds.put(R.id.recycler, 3);
    }

    public StateRecyclerBinding(@Nullable DataBindingComponent _bindingComponent, @NonNull View _root) {
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 4, sIncludes, sViewsWithIds));
    }

    private StateRecyclerBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings
    ) {
        // The refresh view in slot 2 is cast to LinearLayout and becomes contentLayout. The state
        // layout comes from slot 0 and the title from slot 1.
        super(_bindingComponent, _root, 0
                , (RecyclerView) bindings[3]
                , (LinearLayout) bindings[2]
                , (MultiStateLayout) bindings[0]
                , (TextView) bindings[1]
        );
        // Clears the tags on the two views mapBindings found by tag.
        this.stateLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    /**
     * 执行绑定
     */
    @Override
    protected void executeBindings() {
        // Only bits 1 and 2 are meaningful here; other bits of the initial -1 are overwritten
        // before any pass.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Copied once so a concurrent setClick cannot change it between read and use.
        android.view.View.OnClickListener clickListener = this.clickListener;

        // Either bit triggers the attach. After construction, flags 2 & 3 = 2 sets a null
        // listener. After setClick(l), flags 1 & 3 = 1 sets l.
        if ((dirtyFlags & 3) != 0) {
            titleText.setOnClickListener(clickListener);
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
            // Uses bit 2 so it never clashes with setClick's bit 1.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void setClick(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            // OR rather than assignment preserves a pending invalidateAll.
            mDirtyFlags |= 1;
        }
        // Lets property-change callbacks observe the new value under id 12.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 12 routes to setClick, and a wrong value type throws ClassCastException. Other ids
        // return false.
        if (12 == variableId) {
            setClick((View.OnClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
