/*
 * Renders a PromotionUserModel as a list row. onCreateViewHolder inflates item_promotion_user_v2
 * into a PromotionRecordBinding held by a BaseViewHolder, and onBindViewHolder later hands each
 * model to that same binding as its record, so one holder shows many models over its life as it is
 * recycled.
 */
package com.lorsatra.exchange.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.binding.PromotionRecordBinding;
import com.lorsatra.exchange.base.BaseViewHolder;
import com.lorsatra.exchange.bean.PromotionUserModel;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Promotion user binder.
 */
public class PromotionUserV2Binder extends ItemViewBinder<PromotionUserModel,
        BaseViewHolder<PromotionRecordBinding>> {
    private Context mContext;

    public PromotionUserV2Binder(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    protected BaseViewHolder<PromotionRecordBinding> onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                                        @NonNull ViewGroup parent) {
        // The view is not attached here; the RecyclerView adds it to the parent when the holder is
        // placed.
        PromotionRecordBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_promotion_user_v2,
                parent, false);
        return new BaseViewHolder<>(binding);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<PromotionRecordBinding> holder,
                                    @NonNull PromotionUserModel promotionUserModel) {
        holder.getBinding().setRecord(promotionUserModel);
        // Applies the new record at once instead of on the next frame, so a recycled row is never
        // drawn or measured with the previous model's values.
        holder.getBinding().executePendingBindings();
    }
}
