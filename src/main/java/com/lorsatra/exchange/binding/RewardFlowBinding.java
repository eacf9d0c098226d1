/*
 * Holds one nullable RewardFlowModel in a protected field. Subclasses implement setRewardFlowModel
 * to store the model and schedule a rebind.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.Nullable;
import android.view.View;

public abstract class RewardFlowBinding extends android.databinding.ViewDataBinding {

    protected RewardFlowBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
    public abstract void setRewardFlowModel(@Nullable com.lorsatra.exchange.bean.RewardFlowModel rewardFlowModel);

    @Nullable
    protected com.lorsatra.exchange.bean.RewardFlowModel mRewardFlowModel;
}
