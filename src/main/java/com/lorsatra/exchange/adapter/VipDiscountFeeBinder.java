/*
 * Renders a VipDiscountFeeModel as a row of item_vip_discount. Besides the model, each bind sets
 * an isVip flag worked out from the row's position, so the layout can style alternate rows
 * differently whatever the model holds.
 */
package com.lorsatra.exchange.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.binding.VipDiscountFeeBinding;
import com.lorsatra.exchange.base.BaseViewHolder;
import com.lorsatra.exchange.bean.VipDiscountFeeModel;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Vip discount fee binder.
 */
public class VipDiscountFeeBinder extends ItemViewBinder<VipDiscountFeeModel, BaseViewHolder<VipDiscountFeeBinding>> {
    private Context mContext;

    public VipDiscountFeeBinder(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    protected BaseViewHolder<VipDiscountFeeBinding> onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                                       @NonNull ViewGroup parent) {
        // The RecyclerView attaches the view; passing false avoids adding it to the parent here.
        VipDiscountFeeBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_vip_discount,
                parent, false);
        return new BaseViewHolder<>(binding);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<VipDiscountFeeBinding> holder,
                                    @NonNull VipDiscountFeeModel item) {
        holder.getBinding().setVipDiscountFeeModel(item);
        // getPosition gives the holder's adapter position, so isVip alternates by row: positions 0
        // and 2 give false, positions 1 and 3 give true.
        holder.getBinding().setIsVip((getPosition(holder) % 2) != 0);
        // Applies both variables at once so a recycled row never shows the old model or the old
        // flag.
        holder.getBinding().executePendingBindings();
    }
}
