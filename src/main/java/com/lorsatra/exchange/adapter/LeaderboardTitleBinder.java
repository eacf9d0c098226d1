/*
 * Shows the fixed leaderboard header row for a String item; the layout carries all the content, so
 * binding does nothing and the string's value is ignored.
 */
package com.lorsatra.exchange.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.base.BaseViewHolder;
import com.lorsatra.exchange.binding.BaseEmptyBinding;

import me.drakeet.multitype.ItemViewBinder;

public class LeaderboardTitleBinder extends ItemViewBinder<String, BaseViewHolder<BaseEmptyBinding>> {



    public LeaderboardTitleBinder() {
    }

    /**
     * Nothing is bound: the header is static, so any String routed to this binder produces the
     * same row.
     */
    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<BaseEmptyBinding> holder, @NonNull String item) {

    }

    @NonNull
    @Override
    protected BaseViewHolder<BaseEmptyBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        BaseEmptyBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_leader_board_title, parent, false);

        return new BaseViewHolder<>(binding);
    }
}
