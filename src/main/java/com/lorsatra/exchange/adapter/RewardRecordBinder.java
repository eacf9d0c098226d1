/*
 * Renders a RewardFlowModel as a row of item_reward_record. The holder and its RewardFlowBinding
 * are created once in onCreateViewHolder, and each bind swaps in a new model and flushes the
 * binding so recycled rows show only current data.
 */
package com.lorsatra.exchange.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.binding.RewardFlowBinding;
import com.lorsatra.exchange.base.BaseViewHolder;
import com.lorsatra.exchange.bean.RewardFlowModel;

import me.drakeet.multitype.ItemViewBinder;

public class RewardRecordBinder extends ItemViewBinder<RewardFlowModel,
        BaseViewHolder<RewardFlowBinding>> {
    private Context mContext;

    public RewardRecordBinder(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    protected BaseViewHolder<RewardFlowBinding> onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                                   @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        RewardFlowBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_reward_record,
                parent, false);
        return new BaseViewHolder<>(binding);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<RewardFlowBinding> holder,
                                    @NonNull RewardFlowModel rewardFlowModel) {
        // Every field the row shows comes from this one variable; executing pending bindings right
        // after keeps the view in step with it.
        holder.getBinding().setRewardFlowModel(rewardFlowModel);
        holder.getBinding().executePendingBindings();
    }
}
