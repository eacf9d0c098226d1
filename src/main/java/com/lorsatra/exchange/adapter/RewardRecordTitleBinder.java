/*
 * Supplies a header row for a String list item by inflating item_reward_record_title into a
 * SimpleLinearBinding; the item value is not used when binding.
 */
package com.lorsatra.exchange.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.binding.SimpleLinearBinding;
import com.lorsatra.exchange.base.BaseViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class RewardRecordTitleBinder extends ItemViewBinder<String, BaseViewHolder<SimpleLinearBinding>> {
    @NonNull
    @Override
    protected BaseViewHolder<SimpleLinearBinding> onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                                     @NonNull ViewGroup parent) {
        SimpleLinearBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_reward_record_title,
                parent, false);
        return new BaseViewHolder<>(binding);
    }

    /**
     * Empty on purpose in effect: each header row looks the same, whatever String is bound.
     */
    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<SimpleLinearBinding> holder, @NonNull String s) {

    }
}
