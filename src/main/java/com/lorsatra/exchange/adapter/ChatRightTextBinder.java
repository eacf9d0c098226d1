/*
 * Binds a text message in the right-hand chat layout: onCreateViewHolder inflates
 * item_chat_right_text, and onBindViewHolder sets the circular avatar, nickname, send time,
 * message text and VIP badge drawable directly on the binding's views for each ChatModel.
 */
package com.lorsatra.exchange.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.binding.ChatTextRightBaseBinding;
import com.lorsatra.exchange.base.BaseViewHolder;
import com.lorsatra.exchange.bean.ChatModel;
import com.lorsatra.exchange.utils.ImageLoader2;

import me.drakeet.multitype.ItemViewBinder;

public class ChatRightTextBinder extends ItemViewBinder<ChatModel, BaseViewHolder<ChatTextRightBaseBinding>> {

	private Context mContext;

	public ChatRightTextBinder(Context context){
		mContext = context;
	}

	@Override
	protected void onBindViewHolder(@NonNull BaseViewHolder<ChatTextRightBaseBinding> holder, @NonNull ChatModel model) {
		// avatarStr is loaded as a circle, with ic_fb_user shown as the placeholder meanwhile.
		ImageLoader2.loadCircleImageWithPlaceholder(model.avatarStr, holder.getBinding().imgUserRightAvatar, R.mipmap.ic_fb_user);
		holder.getBinding().textUserName.setText(model.nickname);
		holder.getBinding().textTimestamp.setText(model.sendDate);
		holder.getBinding().textContent.setText(model.textMessage);
		holder.getBinding().imgVip.setImageDrawable(model.getVipIcon());
		// All views are overwritten on each bind since the holder is recycled, and pending binding
		// work is flushed so the row draws with this message at once.
		holder.getBinding().executePendingBindings();
	}

	@NonNull
	@Override
	protected BaseViewHolder<ChatTextRightBaseBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		ChatTextRightBaseBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_chat_right_text, parent, false);
		return new BaseViewHolder<>(binding);
	}
}
