/*
 * Lays out hot-currency cells at a fixed third of the screen width. It binds each cell's model,
 * and a tap opens KDataV2Activity for that cell's currency.
 */
package com.lorsatra.exchange.adapter;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.activity.KDataV2Activity;
import com.lorsatra.exchange.base.BaseViewHolder;
import com.lorsatra.exchange.bean.HotCurrencyBean;
import com.lorsatra.exchange.binding.BaseHotCurrencyBinding;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import me.drakeet.multitype.ItemViewBinder;

public class HotCurrencyBinder extends ItemViewBinder<HotCurrencyBean, BaseViewHolder<BaseHotCurrencyBinding>> {

    Context mContext;
    private int width;

    public HotCurrencyBinder(Context mContext) {
        this.mContext = mContext;
        // Computed once, with integer division, from the display width at construction. For
        // example, 1080 px and 1081 px both give 360. It is not recomputed if the display size
        // changes later.
        width = mContext.getResources().getDisplayMetrics().widthPixels / 3;
    }

    @NonNull
    @Override
    protected BaseViewHolder<BaseHotCurrencyBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        BaseHotCurrencyBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_hot_currency, parent, false);
        // Fixed layout params give each cell that width inside the horizontal list. The height
        // comes from DensityUtil.dp2px(88.0F).
        RecyclerView.LayoutParams layoutParams=new RecyclerView.LayoutParams(width, DensityUtil.dp2px(88.0F));
        binding.rootLayout.setLayoutParams(layoutParams);
        return new BaseViewHolder<>(binding);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<BaseHotCurrencyBinding> holder, @NonNull HotCurrencyBean item) {
        holder.getBinding().setHotCurrency(item);

        // The click casts mContext to Activity, so the binder must be built with an Activity
        // context. No executePendingBindings is called here, so bound values appear on the next
        // frame.
        holder.getBinding().setClick(v -> {
            KDataV2Activity.start((Activity) mContext, item.getCurrency());
        });
    }
}
