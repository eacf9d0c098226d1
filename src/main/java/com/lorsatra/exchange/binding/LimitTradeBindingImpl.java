/*
 * Collects the views of a layout with a price editor, an amount editor, a depth map and two lists,
 * and hands them to the superclass. The public constructor has mapBindings build a 22-slot array,
 * and the private one casts each slot and keeps only the root. Dirty state is a single bit:
 * invalidateAll sets it and requests a rebind, and executeBindings clears it, so
 * hasPendingBindings turns false after one pass.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.view.CustomKeyboardEditText;
import com.lorsatra.exchange.view.CustomKeyboardEditText2;
import com.lorsatra.exchange.view.DepthMapView;

/**
 * Binds the limit order layout without variables. All twenty-one child views come from the id map
 * and go to the superclass, and executeBindings() writes none of them.
 */
public class LimitTradeBindingImpl extends LimitTradeBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts are bound, so mapBindings gets null for them.
        sIncludes = null;
        // Slot numbers run from 1 to 21. Slot 0 is left for the root, which mapBindings places
        // there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_buy, 1);
        sViewsWithIds.put(R.id.tv_price_hint, 2);
        sViewsWithIds.put(R.id.et_price, 3);
        sViewsWithIds.put(R.id.divider1, 4);
        sViewsWithIds.put(R.id.text_price_cny, 5);
        sViewsWithIds.put(R.id.tv_amount_hint, 6);
        sViewsWithIds.put(R.id.et_number, 7);
        sViewsWithIds.put(R.id.divider, 8);
        sViewsWithIds.put(R.id.text_all, 9);
        sViewsWithIds.put(R.id.tv_value_hint, 10);
        sViewsWithIds.put(R.id.tv_enter, 11);
        sViewsWithIds.put(R.id.depth_view, 12);
        sViewsWithIds.put(R.id.scrollView, 13);
        sViewsWithIds.put(R.id.recyclerViewUp, 14);
        sViewsWithIds.put(R.id.text_new_price, 15);
        sViewsWithIds.put(R.id.text_new_price_cny, 16);
        sViewsWithIds.put(R.id.recyclerViewDown, 17);
        sViewsWithIds.put(R.id.linear_jingdu, 18);
        sViewsWithIds.put(R.id.text_jingdu, 19);
        sViewsWithIds.put(R.id.linear_dangwei, 20);
        sViewsWithIds.put(R.id.text_dangwei, 21);
    }

    // views
    @NonNull
    private final LinearLayout root;

    public LimitTradeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots: the root plus the 21 listed ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private LimitTradeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass constructor, not the slot numbers. Each cast
        // must match the view type in the layout, or construction throws ClassCastException. The 0
        // means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (DepthMapView) bindings[12]
            , (View) bindings[8]
            , (View) bindings[4]
            , (CustomKeyboardEditText) bindings[7]
            , (CustomKeyboardEditText2) bindings[3]
            , (LinearLayout) bindings[20]
            , (LinearLayout) bindings[18]
            , (RecyclerView) bindings[17]
            , (RecyclerView) bindings[14]
            , (NestedScrollView) bindings[13]
            , (TabLayout) bindings[1]
            , (TextView) bindings[9]
            , (TextView) bindings[21]
            , (TextView) bindings[19]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[11]
            , (TextView) bindings[2]
            , (TextView) bindings[10]
            );
        // The root's tag is cleared before setRootTag links this binding to the root view.
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Only takes and clears the pending bit under the lock. No view depends on a variable, so
        // nothing is written.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings, because invalidateAll in the
        // constructor sets bit 0x1.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending value with 0x1, which is the only bit this class uses.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false: this layout declares no variables, so every id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since a local field count of 0 means no observable field is registered.
        return false;
    }
}
