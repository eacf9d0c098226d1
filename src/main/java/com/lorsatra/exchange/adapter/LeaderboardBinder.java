/*
 * Binds one ranking entry per row of a leaderboard, with the entry's data set through the
 * data-binding variable. The row's adapter position decides its badge: positions 1 to 3 show a
 * medal image, and every other position shows its number as text.
 */
package com.lorsatra.exchange.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.base.BaseViewHolder;
import com.lorsatra.exchange.bean.RankingModel;
import com.lorsatra.exchange.binding.BaseRankingBinding;

import me.drakeet.multitype.ItemViewBinder;

public class LeaderboardBinder extends ItemViewBinder<RankingModel, BaseViewHolder<BaseRankingBinding>> {


    private Context mContext;

    public LeaderboardBinder(Context context) {
        this.mContext = context;
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<BaseRankingBinding> holder, @NonNull RankingModel item) {
        holder.getBinding().setRanking(item);

        // This is the position within the whole adapter, not within the rankings, so rows placed
        // before these items shift the numbering; e.g. position 2 gets leader_second, and position
        // 7 shows "7".
        switch (holder.getAdapterPosition()){
            // Each branch sets the visibility of both views because holders are recycled; a row
            // reused from a medal position would otherwise keep its number hidden.
            case 1:
                holder.getBinding().rankImage.setImageResource(R.drawable.leader_first);
                holder.getBinding().rankImage.setVisibility(View.VISIBLE);
                holder.getBinding().rankIndexText.setVisibility(View.GONE);
                break;
            case 2:
                holder.getBinding().rankImage.setImageResource(R.drawable.leader_second);
                holder.getBinding().rankImage.setVisibility(View.VISIBLE);
                holder.getBinding().rankIndexText.setVisibility(View.GONE);
                break;
            case 3:
                holder.getBinding().rankImage.setImageResource(R.drawable.leader_third);
                holder.getBinding().rankImage.setVisibility(View.VISIBLE);
                holder.getBinding().rankIndexText.setVisibility(View.GONE);
                break;
            // Position 0 and every position above 3 end up here.
            default:
                holder.getBinding().rankImage.setVisibility(View.GONE);
                holder.getBinding().rankIndexText.setVisibility(View.VISIBLE);
                holder.getBinding().rankIndexText.setText(holder.getAdapterPosition()+"");
                break;
        }

        // Applies the bound values right away so a recycled row does not briefly show the previous
        // entry's data.
        holder.getBinding().executePendingBindings();
    }

    @NonNull
    @Override
    protected BaseViewHolder<BaseRankingBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        BaseRankingBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_leader_board, parent, false);

        return new BaseViewHolder<>(binding);
    }
}
