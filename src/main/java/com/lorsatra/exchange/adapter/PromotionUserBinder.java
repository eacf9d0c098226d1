/*
 * Binds one promoted user per row: text fields go through the layout's data binding, while the
 * avatar is loaded separately as a circular image.
 */
package com.lorsatra.exchange.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.base.BaseViewHolder;
import com.lorsatra.exchange.bean.PromotionUserModel;
import com.lorsatra.exchange.binding.PromotionUserBinding;
import com.lorsatra.exchange.utils.ImageUtils;

import me.drakeet.multitype.ItemViewBinder;

public class PromotionUserBinder extends ItemViewBinder<PromotionUserModel, BaseViewHolder<PromotionUserBinding>> {


    private Context mContext;

    public PromotionUserBinder(Context context) {
        this.mContext = context;
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<PromotionUserBinding> holder, @NonNull PromotionUserModel item) {
        holder.getBinding().setUser(item);
        // The avatar is loaded here rather than by the layout, circle-cropped, with the ic_fb_user
        // mipmap as its placeholder.
        ImageUtils.loadCircleImageWithPlaceholder(item.getAvatar(), holder.getBinding().avatarView, R.mipmap.ic_fb_user);

        // Forces the bound user values into the views now rather than on the next frame, so a
        // recycled row is fully updated within this call.
        holder.getBinding().executePendingBindings();
    }

    @NonNull
    @Override
    protected BaseViewHolder<PromotionUserBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        PromotionUserBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_promotion_user, parent, false);

        return new BaseViewHolder<>(binding);
    }
}
