/*
 * Binds the state-labels list layout: a MultiStateLayout, two labels, a content LinearLayout and a
 * recycler found once by mapBindings. The one variable is a click listener. setClick, called
 * directly or through setVariable with id 12, stores it, sets dirty bit 1 and requests a rebind.
 * invalidateAll sets bit 2. executeBindings takes and clears the flags and, when either bit is
 * set, attaches the listener to both labels.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lorsatra.exchange.R;

/**
 * Recycler状态、标签数据绑定器
 */
public class RecyclerStateLabelsBinding extends AbstractRecyclerStateLabelsBinding {

    //@formatter:off
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids fill slots 3 and 4, and slots 0 to 2 come from binding tags, hence five slots. The
        // view with id refresh becomes contentLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.refresh, 3);
        sViewsWithIds.put(R.id.recycler, 4);
    }


    public RecyclerStateLabelsBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RecyclerStateLabelsBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings
        ) {
        super(bindingComponent, root, 0
            , (android.support.v7.widget.RecyclerView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (com.lorsatra.exchange.view.MultiStateLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
        );
        // Clears the tags mapBindings used on the three tagged views. The two id-matched views
        // never had one.
        this.stateLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Flags become 2, so the first pass attaches the current listener, null until setClick
        // runs.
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

        // Read once so both labels get the same listener instance even if setClick runs again
        // mid-pass.
        android.view.View.OnClickListener clickListener = this.clickListener;

        // Mask 3 covers both bits. Right after construction the flags are 2, and 2 & 3 = 2
        // attaches null. After setClick(l) the flags are 1, and 1 & 3 = 1 attaches l to both
        // labels.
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
            // Uses a bit distinct from setClick's bit 1; both fall inside the mask of 3 tested in
            // executeBindings.
            mDirtyFlags = 2;
        }
        requestRebind();
    }
    @Override
    public void setClick(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            // OR keeps any pending invalidateAll bit, so a click update never hides a full rebind.
            mDirtyFlags |= 1;
        }
        // Notifies property-change callbacks registered on this binding with the same id that
        // setVariable accepts.
        notifyPropertyChanged(12);
        super.requestRebind();
    }


    /**
     * Instance initializers run before the constructor body, so this -1 is already in place when
     * the constructor's invalidateAll overwrites it with 2.
     */
    private long mDirtyFlags = -1;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 12 is handled. A non-listener value throws ClassCastException, and any other id
        // returns false so the caller knows it was ignored.
        if (12 == variableId) {
            setClick((View.OnClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * No observable fields are registered, with a local field count of 0, so there is nothing to
     * react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
