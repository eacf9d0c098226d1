/*
 * Renders a static header row for the promotion user list; the String item only routes the row to
 * this binder, and its value is never read.
 */
package com.lorsatra.exchange.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.base.BaseViewHolder;
import com.lorsatra.exchange.binding.EmptyStateBinding;

import me.drakeet.multitype.ItemViewBinder;

public class PromotionUserTitleBinder extends ItemViewBinder<String, BaseViewHolder<EmptyStateBinding>> {

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<EmptyStateBinding> holder, @NonNull String item) {

    }

    @NonNull
    @Override
    protected BaseViewHolder<EmptyStateBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The title layout is inflated once per holder and never changed, so recycled holders need
        // no rebinding.
        EmptyStateBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_promotion_user_title, parent, false);

        return new BaseViewHolder<>(binding);
    }
}
