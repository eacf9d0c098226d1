/*
 * Shows one PromotionUserModel as a record row: a name text and three amount texts for the old
 * transaction, now transaction and rate. Each amount is formatted through the asset_usdt string
 * resource. setRecord stores the model, sets bit 0x1 and schedules a pass, while initialize() sets
 * 0x2. executeBindings snapshots and clears the bits, and if either bit is set it reads the
 * getters, formats the three amounts and writes all four texts.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.bean.PromotionUserModel;

public class PromotionRecordBindingImpl extends PromotionRecordBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    
    private static final SparseIntArray sViewsWithIds;
    
    @NonNull
    private final LinearLayout rootLayout;
    
    @NonNull
    private final TextView nameText;
    
    @NonNull
    private final TextView oldTransactionText;
    
    @NonNull
    private final TextView nowTransactionText;
    
    @NonNull
    private final TextView rateText;
    /**
     * Overwritten with 0x2 by the initialize() call in the constructor.
     */
    private long dirtyFlags = -1L;
    
    public PromotionRecordBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five tagged slots: the root at 0, then the name, old transaction, now transaction and
        // rate texts at 1 to 4.
        this(bindingComponent, root,
             mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    
    private PromotionRecordBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root,
                                       Object[] bindings) {
        super(bindingComponent, root, 0);
        
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.oldTransactionText = (TextView) bindings[2];
        this.oldTransactionText.setTag(null);
        this.nowTransactionText = (TextView) bindings[3];
        this.nowTransactionText.setTag(null);
        this.rateText = (TextView) bindings[4];
        this.rateText.setTag(null);
        
        setRootTag(root);
        initialize();
    }
    
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    
    @Override
    public void setRecord(@Nullable PromotionUserModel Record) {
        // The record is stored before the flag is raised, so the scheduled pass reads it.
        this.record = Record;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies id 7, the id that setVariable routes to this setter.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a concurrent setRecord raises a new
        // bit for a later pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        
        PromotionUserModel record = this.record;
        String oldTransactionTextAndroidStringAsset = null;
        String rateTextAndroidStringAsset = null;
        String nowTransactionTextAndroidStringAsset = null;
        String childName = null;
        String nowTransactionRecordStr = null;
        String oldTransactionRecordStr = null;
        String rateRecordStr = null;
        // bit 0: record changed, bit 1: full rebind
        long recordDirtyFlags = dirtyFlags & 3L;
        // Mask 3 matches either a new record (0x1) or a full rebind (0x2); after initialize() the
        // flags are 0x2, and 2 & 3 = 2, so this block runs.
        if (recordDirtyFlags != 0L) {
            if (record!= null) {
                // read record.getOldTransaction()
                oldTransactionRecordStr = record.getOldTransaction();
                // read record.getChildName()
                childName = record.getChildName();
                // read record.getRate()
                rateRecordStr = record.getRate();
                // read record.getNowTransaction()
                nowTransactionRecordStr = record.getNowTransaction();
            }
    
            // The formatting sits outside the null check, so it runs on every matching pass. With
            // a null record, each of the three format calls receives a null argument.
            oldTransactionTextAndroidStringAsset = this.oldTransactionText.getResources().getString(R.string.asset_usdt, oldTransactionRecordStr);
            rateTextAndroidStringAsset = this.rateText.getResources().getString(R.string.asset_usdt, rateRecordStr);
            nowTransactionTextAndroidStringAsset = this.nowTransactionText.getResources().getString(R.string.asset_usdt, nowTransactionRecordStr);
        }
        // The writes use the same mask, so the four texts change only in a pass that also computed
        // them.
        if (recordDirtyFlags != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, childName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.oldTransactionText, oldTransactionTextAndroidStringAsset);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nowTransactionText, nowTransactionTextAndroidStringAsset);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.rateText, rateTextAndroidStringAsset);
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
            // Assigning 0x2 drops a pending 0x1, but mask 3 still covers it, so the record is
            // reread in full.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 7 is accepted. A value that is not a PromotionUserModel fails the cast, and any
        // other id returns false.
        if (7 == variableId) {
            setRecord((PromotionUserModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so this never triggers a rebind.
        return false;
    }

    @Override
    public void invalidateAll() {
        initialize();
    }
}
