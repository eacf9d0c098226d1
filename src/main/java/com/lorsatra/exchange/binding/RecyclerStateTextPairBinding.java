/*
 * Binds a layout of two labels over a list: a MultiStateLayout, titleText, subtitleText, a content
 * LinearLayout and a recycler found once at construction. A click listener is the only variable.
 * setClick or setVariable(12, …) stores it, sets dirty bit 1 and schedules a rebind. invalidateAll
 * sets bit 2. executeBindings swaps the flags to zero and, if either bit was set, puts the
 * listener on both labels.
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

/**
 * 内容为两个文本和列表布局的数据绑定器
 */
public class RecyclerStateTextPairBinding extends AbstractRecyclerStateTextPairBinding {

    //@formatter:off
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids refresh and recycler take slots 3 and 4, while tags supply slots 0, 1 and 2, giving
        // five slots. The refresh view is cast to LinearLayout as contentLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh, 3);
        sViewsWithIds.put(R.id.recycler, 4);
    }

    public RecyclerStateTextPairBinding(@Nullable DataBindingComponent _bindingComponent, @NonNull View _root) {
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 5, sIncludes, sViewsWithIds));
    }
    private RecyclerStateTextPairBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        // Casts follow the parent's parameter order: recycler from slot 4, content layout from 3,
        // state layout from 0, then the labels from 1 and 2.
        super(_bindingComponent, _root, 0
            , (RecyclerView) bindings[4]
            , (LinearLayout) bindings[3]
            , (MultiStateLayout) bindings[0]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
        );
        // Only the tag-mapped views, state layout and both labels, get their tags cleared.
        this.stateLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(_root);
        // Sets the flags to 2 so the first pass runs the listener branch even before any setClick.
        invalidateAll();
    }
    //@formatter:on


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // A single read gives both labels the same listener instance.
        View.OnClickListener clickListener = this.clickListener;

        // Example: constructed, flags 2, and 2 & 3 is nonzero so the null listener is attached.
        // After setClick(l), flags 1, and 1 & 3 = 1 so l is attached. With flags 0 nothing is set.
        if ((dirtyFlags & 3) != 0) {
            this.titleText.setOnClickListener(clickListener);
            this.subtitleText.setOnClickListener(clickListener);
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
            // Bit 2 is separate from setClick's bit 1; either makes the mask test in
            // executeBindings pass.
            mDirtyFlags = 2;
        }
        requestRebind();
    }
    @Override
    public void setClick(@Nullable View.OnClickListener clickListener) {
        // The field must be written before the flag is raised, so the pass the flag triggers reads
        // the new listener.
        this.clickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        // Tells property-change callbacks that variable 12 changed.
        notifyPropertyChanged(12);
        // Queues executeBindings; listeners are applied then, not now.
        super.requestRebind();
    }


    /**
     * Already -1 before the constructor body runs, then replaced by 2 in invalidateAll.
     */
    private long mDirtyFlags = -1;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only id 12, casting the value to a listener; it throws ClassCastException on a
        // wrong type and returns false for other ids.
        if (12 == variableId) {
            setClick((View.OnClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields are tracked, so no field change ever needs a rebind.
        return false;
    }
}
