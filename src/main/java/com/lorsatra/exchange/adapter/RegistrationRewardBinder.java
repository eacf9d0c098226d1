/*
 * Renders a PromotionUserModel through item_registration_reward and a PromotionStatusBinding. It
 * takes the same model type as PromotionUserV2Binder but a different layout; the holder is created
 * once and rebound with a new model each time the RecyclerView reuses it.
 */
package com.lorsatra.exchange.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.binding.PromotionStatusBinding;
import com.lorsatra.exchange.base.BaseViewHolder;
import com.lorsatra.exchange.bean.PromotionUserModel;

import me.drakeet.multitype.ItemViewBinder;

public class RegistrationRewardBinder extends ItemViewBinder<PromotionUserModel,
        BaseViewHolder<PromotionStatusBinding>> {
    private Context mContext;

    public RegistrationRewardBinder(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    protected BaseViewHolder<PromotionStatusBinding> onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                                        @NonNull ViewGroup parent) {
        // Passing false leaves attaching to the RecyclerView, while the parent still supplies
        // layout params for the inflated root.
        PromotionStatusBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.item_registration_reward, parent, false);
        return new BaseViewHolder<>(binding);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<PromotionStatusBinding> holder,
                                    @NonNull PromotionUserModel promotionUserModel) {
        // The layout's expressions read their values from this record variable, so the row
        // reflects whichever model was bound last.
        holder.getBinding().setRecord(promotionUserModel);
        // Flushes the binding now so a reused row does not briefly show the old model.
        holder.getBinding().executePendingBindings();
    }
}
