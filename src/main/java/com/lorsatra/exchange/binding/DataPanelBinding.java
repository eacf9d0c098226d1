/*
 * Maps the views of a data panel layout without binding any data to them. The constructor maps 24
 * slots, passes 23 of them to the superclass constructor and keeps slot 0, the root LinearLayout,
 * itself. The static table ties each resource id to its slot. The binding pass and initialize()
 * only track one flag, and setVariable accepts nothing, so this class carries no data of its own.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsatra.exchange.R;

public class DataPanelBinding extends AdvancedCertificationBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    
    private static final SparseIntArray sViewsWithIds;
    
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Overwritten with 0x1 by the initialize() call in the constructor.
     */
    private long dirtyFlags = -1L;
    
    public DataPanelBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 24 slots: index 0 is the root, and 1 to 23 are found through the resource ids
        // registered in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes,
                                       sViewsWithIds));
    }
    
    private DataPanelBinding(android.databinding.DataBindingComponent bindingComponent, View root,
                             Object[] bindings) {
        // The argument order is not the slot order. The superclass receives slots 2, 4, 9, 14, 19,
        // 3, 5, 8, 10, 13, 15, 18, 20, 7, 12, 17, 22, 1, 6, 11, 16, 21 and 23 in that sequence. A
        // new view therefore needs an entry in the static table and an argument at the matching
        // position here, and each cast must match the view's real type or a ClassCastException is
        // thrown.
        super(bindingComponent, root, 0, (ImageView) bindings[2]
            ,
              (ImageView) bindings[4]
            ,
              (ImageView) bindings[9]
            ,
              (ImageView) bindings[14]
            ,
              (ImageView) bindings[19]
            ,
              (RelativeLayout) bindings[3]
            ,
              (LinearLayout) bindings[5]
            ,
              (RelativeLayout) bindings[8]
            ,
              (LinearLayout) bindings[10]
            ,
              (RelativeLayout) bindings[13]
            ,
              (LinearLayout) bindings[15]
            ,
              (RelativeLayout) bindings[18]
            ,
              (LinearLayout) bindings[20]
            ,
              (TextView) bindings[7]
            ,
              (TextView) bindings[12]
            ,
              (TextView) bindings[17]
            ,
              (TextView) bindings[22]
            ,
              (ImageView) bindings[1]
            ,
              (TextView) bindings[6]
            ,
              (TextView) bindings[11]
            ,
              (TextView) bindings[16]
            ,
              (TextView) bindings[21]
            ,
              (TextView) bindings[23]
        );
        
        // Slot 0 is the root, and it is the only view whose tag this class clears.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        
        setRootTag(root);
        initialize();
    }
    
    static {
        sIncludes = null;
        // Slots 1 to 23 each appear once with no gaps, so adding an id also means raising the 24
        // passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar_iv_left, 1);
        sViewsWithIds.put(R.id.img_doubt, 2);
        sViewsWithIds.put(R.id.layout_data1, 3);
        sViewsWithIds.put(R.id.iv_data1, 4);
        sViewsWithIds.put(R.id.layout_data1_hint, 5);
        sViewsWithIds.put(R.id.tv_data1_hint, 6);
        sViewsWithIds.put(R.id.text_data1_hint, 7);
        sViewsWithIds.put(R.id.layout_data2, 8);
        sViewsWithIds.put(R.id.iv_data2, 9);
        sViewsWithIds.put(R.id.layout_data2_hint, 10);
        sViewsWithIds.put(R.id.tv_data2_hint, 11);
        sViewsWithIds.put(R.id.text_data2_hint, 12);
        sViewsWithIds.put(R.id.layout_data3, 13);
        sViewsWithIds.put(R.id.iv_data3, 14);
        sViewsWithIds.put(R.id.layout_data3_hint, 15);
        sViewsWithIds.put(R.id.tv_data3_hint, 16);
        sViewsWithIds.put(R.id.text_data3_hint, 17);
        sViewsWithIds.put(R.id.layout_data4, 18);
        sViewsWithIds.put(R.id.iv_data4, 19);
        sViewsWithIds.put(R.id.layout_data4_hint, 20);
        sViewsWithIds.put(R.id.tv_data4_hint, 21);
        sViewsWithIds.put(R.id.text_data4_hint, 22);
        sViewsWithIds.put(R.id.tv_enter, 23);
    }
    
    @Override
    protected void executeBindings() {
        // Nothing is bound here. The pass only clears the flags so hasPendingBindings() returns false afterward.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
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
    
    public void initialize() {
        synchronized(this) {
            // 0x1 is the only flag used here; it keeps hasPendingBindings() true until the next
            // pass zeroes it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void invalidateAll() {
        // Restores the single flag and schedules another pass that binds nothing.
        initialize();
    }
}
