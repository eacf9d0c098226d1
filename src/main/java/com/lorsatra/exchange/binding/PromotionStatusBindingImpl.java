/*
 * Binds a PromotionUserModel to a status row: a name text, a creation time text, a reward text and
 * a status text whose color comes from the model. setRecord stores the record, raises bit 0x1 and
 * schedules a pass, and initialize() raises 0x2. executeBindings snapshots and clears the bits
 * under the lock, reads six getters when either bit is set, joins the reward amount with the
 * currency and writes the four views.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsatra.exchange.bean.PromotionUserModel;

public class PromotionStatusBindingImpl extends PromotionStatusBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    
    private static final SparseIntArray sViewsWithIds;
    
    @NonNull
    private final LinearLayout rootLayout;
    
    @NonNull
    private final TextView nameText;
    
    @NonNull
    private final TextView createTimeText;
    
    @NonNull
    private final TextView rewardText;
    
    @NonNull
    private final TextView statusText;
    /**
     * Overwritten with 0x2 by the initialize() call in the constructor.
     */
    private long dirtyFlags = -1L;
    
    public PromotionStatusBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull
            View root) {
        // Five tagged slots: the root at 0, then the name, create time, reward and status texts at
        // 1 to 4.
        this(bindingComponent, root,
             mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    
    private PromotionStatusBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root,
                                       Object[] bindings) {
        super(bindingComponent, root, 0);
        
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.createTimeText = (TextView) bindings[2];
        this.createTimeText.setTag(null);
        this.rewardText = (TextView) bindings[3];
        this.rewardText.setTag(null);
        this.statusText = (TextView) bindings[4];
        this.statusText.setTag(null);
        
        setRootTag(root);
        initialize();
    }
    
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    
    @Override
    public void setRecord(@Nullable PromotionUserModel Record) {
        // The record is stored before the flag so the scheduled pass reads the new value; null is
        // accepted.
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
        // Copying and zeroing the flags in one locked step keeps a setter that runs during this
        // pass from losing its bit.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        
        String recordCreateTimeText = null;
        int recordStatusColor = 0;
        String recordStatusTextV2 = null;
        PromotionUserModel record = this.record;
        String recordCurrency = null;
        String recordChildName = null;
        String recordRewardAmountText = null;
        String recordRewardInt = null;
        // bit 0: record changed, bit 1: full rebind
        long recordDirtyFlags = dirtyFlags & 3L;
        // Mask 3 matches either a new record (0x1) or a full rebind (0x2); for example, flags of
        // 0x1 give 1 & 3 = 1, so all six getters are read.
        if (recordDirtyFlags != 0L) {
            if (record!= null) {
                // read record.getCurrency()
                recordCurrency = record.getCurrency();
                // read record.getCreateTimeText()
                recordCreateTimeText = record.getCreateTimeText();
                // read record.getChildName()
                recordChildName = record.getChildName();
                // read record.getStatusTextV2()
                recordStatusTextV2 = record.getStatusTextV2();
                // read record.getStatusColor()
                recordStatusColor = record.getStatusColor();
                // read record.getRewardAmountText()
                recordRewardAmountText = record.getRewardAmountText();
            }
            // The reward text is the amount followed directly by the currency with no separator,
            // so "12.5" and "USDT" give "12.5USDT". Java concatenation renders a null operand as
            // the word null.
            recordRewardInt = recordRewardAmountText + recordCurrency;
        }
        if (recordDirtyFlags != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, recordChildName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.createTimeText, recordCreateTimeText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.rewardText, recordRewardInt);
            // The status color is applied before its text; with a null record the color is 0,
            // which is fully transparent.
            this.statusText.setTextColor(recordStatusColor);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, recordStatusTextV2);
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
            // Assigning 0x2 drops a pending 0x1, but mask 3 still covers it, so the whole row is
            // rewritten.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 7 is accepted. A value of the wrong type fails the cast, and any other id
        // returns false.
        if (7 == variableId) {
            setRecord((PromotionUserModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so this never asks for a rebind.
        return false;
    }

    @Override
    public void invalidateAll() {
        initialize();
    }
}
