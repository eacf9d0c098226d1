/*
 * Shows a String list item by inflating item_promotion_user_title_v2 into a LoadingBinding inside
 * a BaseViewHolder; the String value is never read, so every such item shows the same layout as it
 * was inflated.
 */
package com.lorsatra.exchange.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.binding.LoadingBinding;
import com.lorsatra.exchange.base.BaseViewHolder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Promotion user title binder.
 */
public class PromotionUserTitleV2Binder extends ItemViewBinder<String, BaseViewHolder<LoadingBinding>> {
    @NonNull
    @Override
    protected BaseViewHolder<LoadingBinding> onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                                @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row view itself; the parent
        // is passed only so the root's layout params are resolved against it.
        LoadingBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_promotion_user_title_v2,
                parent, false);
        return new BaseViewHolder<>(binding);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<LoadingBinding> holder, @NonNull String s) {

    }
}
