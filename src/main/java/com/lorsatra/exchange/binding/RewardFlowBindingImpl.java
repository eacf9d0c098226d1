/*
 * Shows a RewardFlowModel in a LinearLayout's three TextViews: creation time, a formatted balance
 * and status text. setRewardFlowModel, also reached through setVariable with id 10, stores the
 * model, raises dirty bit 0x1 and requests a rebind. executeBindings then reads the model's
 * getters and writes all three texts. Both paths share the model field and the flag word.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lorsatra.exchange.R;

public class RewardFlowBindingImpl extends RewardFlowBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No id map: slots 0 to 3 (the root plus three TextViews) are found through binding tags
        // alone.
        sViewsWithIds = null;
    }
    /* flag mapping
        flag 0 (0x1L): rewardFlowModel
        flag 1 (0x2L): full rebind pending
    flag mapping end*/
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public RewardFlowBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RewardFlowBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        markAllDirty();
    }

    public void markAllDirty() {
        synchronized(this) {
            // 0x2 is the full-rebind bit. executeBindings masks with 0x3, so a full pass rewrites
            // every text even when no model was ever set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setRewardFlowModel(@Nullable com.lorsatra.exchange.bean.RewardFlowModel RewardFlowModel) {
        // The model is stored before the locked flag update, so any pass that sees bit 0x1 also
        // sees this model.
        this.mRewardFlowModel = RewardFlowModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 10, the same id setVariable accepts.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings(){
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the field once, so every getter below reads the same model even if
        // setRewardFlowModel runs during the pass.
        com.lorsatra.exchange.bean.RewardFlowModel rewardFlowModel = mRewardFlowModel;
        java.lang.String rewardFlowModelBalance = null;
        java.lang.String rewardFlowModelCreateTimeText = null;
        java.lang.String rewardFlowModelStatusText = null;
        java.lang.String balanceText = null;
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model, the three strings stay null.
                if (rewardFlowModel != null) {
                    rewardFlowModelBalance = rewardFlowModel.getBalance();
                    rewardFlowModelCreateTimeText = rewardFlowModel.getCreateTimeText();
                    rewardFlowModelStatusText = rewardFlowModel.getStatusText();
                }
                // Formatted even when the model is null; in that case null is passed as the
                // argument to the asset_usdt string.
                balanceText = mboundView2.getResources().getString(R.string.asset_usdt, rewardFlowModelBalance);
        }
        // Same mask as above, so the texts are written whenever the model changed or a full rebind
        // was pending.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, rewardFlowModelCreateTimeText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, balanceText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, rewardFlowModelStatusText);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, telling the caller that this binding does not hold that
        // variable.
        if (10 == variableId) {
            setRewardFlowModel((com.lorsatra.exchange.bean.RewardFlowModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        markAllDirty();
    }
}
