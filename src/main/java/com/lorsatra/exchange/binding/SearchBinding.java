/*
 * Binds the search screen layout to the fields of AbstractSearchBinding: a tab strip, a search
 * field, two sort layouts with their icons, and a RecyclerView. mapBindings fills eight slots from
 * the id table. The constructor casts slots 1 to 7 in the superclass's parameter order and keeps
 * slot 0 as the root LinearLayout. There are no variables, so the dirty flags only mark that a
 * pass is pending, and executeBindings clears them.
 */
package com.lorsatra.exchange.binding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorsatra.exchange.R;

import q.rorbin.verticaltablayout.VerticalTabLayout;

public class SearchBinding extends AbstractSearchBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers pair with the constructor's indexes. For example, R.id.edit_search at slot
        // 2 becomes searchEdit, and R.id.tab_left at slot 1 becomes tabLayout.
        sViewsWithIds.put(R.id.tab_left, 1);
        sViewsWithIds.put(R.id.edit_search, 2);
        sViewsWithIds.put(R.id.linear_price, 3);
        sViewsWithIds.put(R.id.iv_price, 4);
        sViewsWithIds.put(R.id.linear_vol, 5);
        sViewsWithIds.put(R.id.iv_vol, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);

    }

    public SearchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count is 8 slots: the root at 0 plus the seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private SearchBinding(DataBindingComponent bindingComponent,
                          View root,
                          Object[] bindings) {
        // The cast to VerticalTabLayout throws if the view at R.id.tab_left is of another type.
        super(bindingComponent,
                root, 0,
                (EditText) bindings[2],
                (ImageView) bindings[4],
                (ImageView) bindings[6],
                (LinearLayout) bindings[3],
                (LinearLayout) bindings[5],
                (RecyclerView) bindings[7],
                (VerticalTabLayout) bindings[1]);
        rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag once mapping no longer needs it.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // A pass only consumes the pending flags, because nothing is bound.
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
            // Overwrites the initial -1, so hasPendingBindings stays true only until the next
            // pass.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so any id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no rebind follows a field change.
        return false;
    }
}
