/*
 * Binds a text chat message from another sender: onCreateViewHolder inflates item_chat_left_text,
 * and onBindViewHolder writes the circular avatar, nickname, message text, VIP badge drawable and
 * send time straight onto the binding's views instead of through binding variables.
 */
package com.lorsatra.exchange.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.binding.ChatTextLeftBaseBinding;
import com.lorsatra.exchange.base.BaseViewHolder;
import com.lorsatra.exchange.bean.ChatModel;
import com.lorsatra.exchange.utils.ImageLoader2;

import me.drakeet.multitype.ItemViewBinder;

public class ChatLeftTextBinder extends ItemViewBinder<ChatModel, BaseViewHolder<ChatTextLeftBaseBinding>> {

	private Context mContext;

	public ChatLeftTextBinder(Context context){
		mContext = context;
	}

	@Override
	protected void onBindViewHolder(@NonNull BaseViewHolder<ChatTextLeftBaseBinding> holder, @NonNull ChatModel model) {
		// The avatar is loaded from avatarStr as a circle, with ic_fb_user shown as the
		// placeholder until it arrives.
		ImageLoader2.loadCircleImageWithPlaceholder(model.avatarStr, holder.getBinding().imgUserLeftAvatar, R.mipmap.ic_fb_user);
		holder.getBinding().textUserName.setText(model.nickname);
		holder.getBinding().textContent.setText(model.textMessage);
		holder.getBinding().imgVip.setImageDrawable(model.getVipIcon());
		holder.getBinding().textTimestamp.setText(model.sendDate);
		// Every view is written on each bind because the holder is reused and would otherwise keep
		// the previous message's values; flushing now applies pending binding work before the row
		// is drawn.
		holder.getBinding().executePendingBindings();
	}

	@NonNull
	@Override
	protected BaseViewHolder<ChatTextLeftBaseBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		ChatTextLeftBaseBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_chat_left_text, parent, false);
		return new BaseViewHolder<>(binding);
	}
}
