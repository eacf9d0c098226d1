package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lorsatra.exchange.R;

/**
 * Fills three text views from a RewardFlowModel; the root LinearLayout at index 0 is taken but
 * gets no bound value.
 */
public class RewardFlowBindingImpl extends RewardFlowBinding {

    @Nullable
    private static final android.databinding.m.b_2 sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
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

    public RewardFlowBindingImpl(@Nullable android.databinding.e bindingComponent, @NonNull View root) {
        // The constructor casts indexes 0 to 3, so 4 must stay equal to the highest index plus
        // one.
        this(bindingComponent, root, a(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RewardFlowBindingImpl(android.databinding.e bindingComponent, View root, Object[] bindings) {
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
        a(root);
        markAllDirty();
    }

    public void markAllDirty() {
        synchronized(this) {
            // 0x2 is the full-rebind bit; the model bit 0x1 stays clear until the setter runs.
            mDirtyFlags = 0x2L;
        }
        e();
    }

    @Override
    public boolean c() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setRewardFlowModel(@Nullable com.lorsatra.exchange.bean.RewardFlowModel RewardFlowModel) {
        // Field and flag are set before the notification and the call below, so whatever they
        // trigger reads the new model.
        this.mRewardFlowModel = RewardFlowModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.e();
    }

    @Override
    protected void b(){
        long dirtyFlags = 0;
        // Snapshot and clear under one lock, so a setter running concurrently is either in this
        // pass or still flagged for the next.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lorsatra.exchange.bean.RewardFlowModel rewardFlowModel = mRewardFlowModel;
        java.lang.String rewardFlowModelBalance = null;
        java.lang.String rewardFlowModelCreateTimeText = null;
        java.lang.String rewardFlowModelStatusText = null;
        java.lang.String balanceText = null;
        // 0x3 is the model bit plus the full-rebind bit. After only the setter, flags are 0x1 and
        // 0x1 & 0x3 = 1, so all three views are rewritten.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null model leaves all three values null; the views are still written, and the
                // balance string is formatted with a null argument.
                if (rewardFlowModel != null) {
                    rewardFlowModelBalance = rewardFlowModel.getBalance();
                    rewardFlowModelCreateTimeText = rewardFlowModel.getCreateTimeText();
                    rewardFlowModelStatusText = rewardFlowModel.getStatusText();
                }
                balanceText = mboundView2.getResources().getString(R.string.asset_usdt, rewardFlowModelBalance);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.a.b_2.a(this.mboundView1, rewardFlowModelCreateTimeText);
            android.databinding.a.b_2.a(this.mboundView2, balanceText);
            android.databinding.a.b_2.a(this.mboundView3, rewardFlowModelStatusText);
        }
    }
}
