/*
 * Concrete binding for the promotion layout. The public constructor has mapBindings walk the root
 * view and fill an 11-slot array using the id-to-index table from the static block, and the
 * private constructor casts those slots into the superclass fields. The layout declares no
 * variables or observed fields, so setVariable and onFieldChange always return false and
 * executeBindings only clears the dirty flags. invalidateAll marks a rebind pending, and
 * hasPendingBindings reports it until executeBindings runs.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsatra.exchange.R;
import com.flyco.tablayout.SlidingTabLayout;

public class PromotionBindingImpl extends AbstractPromotionBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so ids take indices 1 to 10; for example R.id.tabLayout maps to 9
        // and later reaches the tabLayout field via bindings[9].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar_iv_left, 1);
        sViewsWithIds.put(R.id.tv_symbol, 2);
        sViewsWithIds.put(R.id.titleBar_iv_right, 3);
        sViewsWithIds.put(R.id.promotion_num, 4);
        sViewsWithIds.put(R.id.text_promotion_num, 5);
        sViewsWithIds.put(R.id.promotion_amount, 6);
        sViewsWithIds.put(R.id.text_promotion_amount, 7);
        sViewsWithIds.put(R.id.text_wait_amount, 8);
        sViewsWithIds.put(R.id.tabLayout, 9);
        sViewsWithIds.put(R.id.viewPager, 10);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Starts at -1 so every bit reads as set until invalidateAll() runs at the end of construction.
     */
    private long dirtyFlags = -1L;
    public PromotionBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the array size, the root plus the ten mapped ids; sIncludes is null because no
        // included binding layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private PromotionBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[4]
            , (SlidingTabLayout) bindings[9]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[8]
            , (ImageView) bindings[1]
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            , (ViewPager) bindings[10]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root LinearLayout's tag, then setRootTag stores this binding on the root view
        // so it can be found from that view later.
        this.rootLayout.setTag(null);

        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            // Clearing to 0 makes hasPendingBindings return false until the next invalidateAll.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets a single flag bit under the lock, then calls requestRebind() after releasing it. The constructor
     * calls this last.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
