/*
 * Collects the views of a layout with a read-only price text, one amount editor, a depth map and
 * two lists, and passes them to the superclass. The public constructor asks mapBindings for 20
 * slots and the private one casts them. The only state is one dirty bit: invalidateAll sets it in
 * the constructor and executeBindings clears it without writing any view.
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
import com.lorsatra.exchange.view.DepthMapView;

public class MarketTradeBindingImpl extends MarketTradeBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Ids take slots 1 to 19, and slot 0 holds the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_buy, 1);
        sViewsWithIds.put(R.id.tv_price_hint, 2);
        sViewsWithIds.put(R.id.tv_price, 3);
        sViewsWithIds.put(R.id.tv_amount_hint, 4);
        sViewsWithIds.put(R.id.et_number, 5);
        sViewsWithIds.put(R.id.divider, 6);
        sViewsWithIds.put(R.id.text_all, 7);
        sViewsWithIds.put(R.id.tv_value_hint, 8);
        sViewsWithIds.put(R.id.tv_enter, 9);
        sViewsWithIds.put(R.id.depth_view, 10);
        sViewsWithIds.put(R.id.scrollView, 11);
        sViewsWithIds.put(R.id.recyclerViewUp, 12);
        sViewsWithIds.put(R.id.text_new_price, 13);
        sViewsWithIds.put(R.id.text_new_price_cny, 14);
        sViewsWithIds.put(R.id.recyclerViewDown, 15);
        sViewsWithIds.put(R.id.linear_jingdu, 16);
        sViewsWithIds.put(R.id.text_jingdu, 17);
        sViewsWithIds.put(R.id.linear_dangwei, 18);
        sViewsWithIds.put(R.id.text_dangwei, 19);
    }

    // views
    @NonNull
    private final LinearLayout root;

    public MarketTradeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots: the root plus 19 listed ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private MarketTradeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor order. A cast that does not match the
        // layout's view type throws ClassCastException when the binding is built.
        super(bindingComponent, root, 0
            , (DepthMapView) bindings[10]
            , (View) bindings[6]
            , (CustomKeyboardEditText) bindings[5]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[16]
            , (RecyclerView) bindings[15]
            , (RecyclerView) bindings[12]
            , (NestedScrollView) bindings[11]
            , (TabLayout) bindings[1]
            , (TextView) bindings[7]
            , (TextView) bindings[19]
            , (TextView) bindings[17]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[4]
            , (TextView) bindings[9]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[8]
            );
        // The root tag is cleared, then setRootTag attaches this binding to the root.
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Clearing the bit under the lock is its only work; no view here depends on a variable.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true after construction until executeBindings clears bit 0x1.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the one bit used; assigning it replaces whatever was pending.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to report.
        return false;
    }
}
