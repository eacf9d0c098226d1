/*
 * Binds a history-bet model to an item_history_bet row and makes a tap open
 * HistoricalBettingActivity for that same item.
 */
package com.lorsatra.exchange.adapter;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.activity.quiz.HistoricalBettingActivity;
import com.lorsatra.exchange.base.BaseViewHolder;
import com.lorsatra.exchange.bean.HistoryBetModel;
import com.lorsatra.exchange.binding.BaseHistoryBetBinding;

import me.drakeet.multitype.ItemViewBinder;

public class HistoryBetBinder extends ItemViewBinder<HistoryBetModel, BaseViewHolder<BaseHistoryBetBinding>> {

    private Context mContext;

    public HistoryBetBinder(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    protected BaseViewHolder<BaseHistoryBetBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        BaseHistoryBetBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_history_bet, parent, false);
        return new BaseViewHolder<>(binding);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<BaseHistoryBetBinding> holder, @NonNull HistoryBetModel item) {
        holder.getBinding().setHistoryBet(item);
        // A new listener on each bind captures the current item, so a reused row opens the bet it
        // now shows. The cast requires the binder to be built with an Activity context; otherwise
        // a tap throws ClassCastException.
        holder.getBinding().setClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoricalBettingActivity.start((Activity) mContext,item);
            }
        });
        // Applies the model and listener immediately so a reused row does not show stale values
        // for a frame.
        holder.getBinding().executePendingBindings();
    }
}
