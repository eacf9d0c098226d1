/*
 * Shows a current-bet model in an item_current_bet row through data binding. A "countdown" payload
 * refreshes only the countdown text.
 */
package com.lorsatra.exchange.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.base.BaseViewHolder;
import com.lorsatra.exchange.bean.CurrentBetModel;
import com.lorsatra.exchange.binding.CurrentBetItemBaseBinding;
import com.common.log.Logger;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class CurrentBetBinder extends ItemViewBinder<CurrentBetModel, BaseViewHolder<CurrentBetItemBaseBinding>> {
    private Context mContext;

    public CurrentBetBinder(Context mContext) {
        this.mContext=mContext;
    }

    @NonNull
    @Override
    protected BaseViewHolder<CurrentBetItemBaseBinding> onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        CurrentBetItemBaseBinding binding= DataBindingUtil.inflate(layoutInflater,R.layout.item_current_bet,viewGroup,false);
        return new BaseViewHolder<>(binding);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<CurrentBetItemBaseBinding> baseViewHolder, @NonNull CurrentBetModel currentBetModel) {
        // executePendingBindings applies the new model right away instead of on the next frame, so
        // a reused row does not briefly show the previous bet.
        baseViewHolder.getBinding().setCurrentBetModel(currentBetModel);
        baseViewHolder.getBinding().executePendingBindings();
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<CurrentBetItemBaseBinding> holder, @NonNull CurrentBetModel currentBetModel, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind. Otherwise only the first payload is read, and
        // it must be a String or the cast throws.
        if (payloads.isEmpty()){
            onBindViewHolder(holder,currentBetModel);
        }else {
            String payLoad = (String) payloads.get(0);
            Logger.d("设置的值=="+payLoad);
            // Only "countdown" has an effect: it copies getLotteryTime into textBetNumber without
            // rebinding the whole model. Any other string changes nothing.
            switch (payLoad) {
                case "countdown":
                    //更新倒数时间文本
                    holder.getBinding().textBetNumber.setText(currentBetModel.getLotteryTime());
                    break;
            }
        }


    }
}
