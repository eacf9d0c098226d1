/*
 * Concrete binding for the promotion list layout, built like PromotionBindingImpl but over a
 * 10-slot array. The public constructor has mapBindings fill that array from the id table in the
 * static block, and the private constructor casts slots into the nine superclass fields. With no
 * variables or observed fields, setVariable and onFieldChange return false, and executeBindings
 * just resets dirtyFlags to zero, which hasPendingBindings reads.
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

public class PromotionListBindingImpl extends AbstractPromotionListBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No right title-bar image is mapped, so after tv_symbol at 2 each id sits one index lower
        // than in PromotionBindingImpl, ending with viewPager at 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar_iv_left, 1);
        sViewsWithIds.put(R.id.tv_symbol, 2);
        sViewsWithIds.put(R.id.promotion_num, 3);
        sViewsWithIds.put(R.id.text_promotion_num, 4);
        sViewsWithIds.put(R.id.promotion_amount, 5);
        sViewsWithIds.put(R.id.text_promotion_amount, 6);
        sViewsWithIds.put(R.id.text_wait_amount, 7);
        sViewsWithIds.put(R.id.tabLayout, 8);
        sViewsWithIds.put(R.id.viewPager, 9);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * A value of -1 keeps every bit set until invalidateAll() runs in the constructor.
     */
    private long dirtyFlags = -1L;
    public PromotionListBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 covers slot 0 for the root plus indices 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PromotionListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[3]
            , (SlidingTabLayout) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[7]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (ViewPager) bindings[9]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        // Stores this binding on the root view's tag; invalidateAll comes after so all fields are
        // set before a rebind is requested.
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the -1 start value, counts as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets one flag bit under the lock, then calls requestRebind() after releasing it. The constructor calls
     * this last.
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
