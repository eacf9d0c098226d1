/*
 * Binds a tabbed page layout, finding seven views at once: a private root LinearLayout plus a
 * header, back button, refresh layout, recycler, tab layout and view pager passed to the parent.
 * No variables are declared, so setVariable and onFieldChange return false. The dirty flag marks
 * only whether a binding pass is owed, which executeBindings clears.
 */
package com.lorsatra.exchange.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.view.CustomViewPager;
import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 标签页布局数据绑定器
 */
public class TabPagerBinding extends AbstractTabPagerBinding {

    //@formatter:off
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six ids fill slots 1 to 6 and slot 0 is the tagged root, hence seven slots. The
        // layout_status view becomes headerLayout and titleBar_iv_left becomes backButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_status, 1);
        sViewsWithIds.put(R.id.titleBar_iv_left, 2);
        sViewsWithIds.put(R.id.refresh, 3);
        sViewsWithIds.put(R.id.recycler, 4);
        sViewsWithIds.put(R.id.commonTabLayout, 5);
        sViewsWithIds.put(R.id.viewPager, 6);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;


    public TabPagerBinding(@Nullable DataBindingComponent _bindingComponent, @NonNull View _root) {
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 7, sIncludes, sViewsWithIds));
    }
    private TabPagerBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings
        ) {
        // The casts follow the parent's parameter order, taking slots 5, 1, 4, 3, 2, 6; keep them
        // paired if either side changes.
        super(_bindingComponent, _root, 0
            , (CommonTabLayout) bindings[5]
            , (RelativeLayout) bindings[1]
            , (RecyclerView) bindings[4]
            , (SmartRefreshLayout) bindings[3]
            , (ImageView) bindings[2]
            , (CustomViewPager) bindings[6]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root was found by tag, so only its tag is cleared.
        this.rootLayout.setTag(null);
        setRootTag(_root);
        // Sets the flag to 1 and schedules the first pass.
        invalidateAll();
    }
    //@formatter:on


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Swap and reset share a lock with invalidateAll so an invalidation is never dropped
        // mid-read.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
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
            // Any nonzero value suffices, since no bit is tested.
            mDirtyFlags = 1;
        }
        requestRebind();
    }


    /**
     * -1 before the constructor body runs, so hasPendingBindings is true from the start.
     */
    private long mDirtyFlags = -1;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no fields are observed, so there is never a change to
        // handle.
        return false;
    }
}
