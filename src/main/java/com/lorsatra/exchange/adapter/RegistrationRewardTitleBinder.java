/*
 * Provides a fixed header row for a String list item by inflating item_registration_reward_title
 * into a FooterBinding; nothing from the item is bound.
 */
package com.lorsatra.exchange.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.binding.FooterBinding;
import com.lorsatra.exchange.base.BaseViewHolder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Registration reward title binder.
 */
public class RegistrationRewardTitleBinder extends ItemViewBinder<String, BaseViewHolder<FooterBinding>> {

    @NonNull
    @Override
    protected BaseViewHolder<FooterBinding> onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                               @NonNull ViewGroup parent) {
        FooterBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_registration_reward_title,
                parent, false);
        return new BaseViewHolder<>(binding);
    }

    /**
     * Left empty: the layout is shown as inflated, so the String item only decides where this row
     * sits in the list.
     */
    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<FooterBinding> holder, @NonNull String s) {

    }
}
