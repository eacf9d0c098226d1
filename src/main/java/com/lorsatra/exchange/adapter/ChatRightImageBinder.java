/*
 * Draws an image message in the right-hand chat layout and opens a gallery on tap. Binding fills
 * avatar, nickname, timestamp, VIP badge and picture from one ChatModel. The tap handler walks the
 * chatModels list set through setChatModels, which must happen before any tap. It collects one URL
 * per message and the index of the tapped one, then starts ImagePreviewActivity with both.
 */
package com.lorsatra.exchange.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.activity.ImagePreviewActivity;
import com.lorsatra.exchange.binding.ChatItemRightBaseBinding;
import com.lorsatra.exchange.base.BaseViewHolder;
import com.lorsatra.exchange.bean.ChatModel;
import com.lorsatra.exchange.utils.ImageLoader2;

import java.util.ArrayList;

import me.drakeet.multitype.ItemViewBinder;

public class ChatRightImageBinder extends ItemViewBinder<ChatModel, BaseViewHolder<ChatItemRightBaseBinding>> {

	private Context mContext;
	private ArrayList<ChatModel> chatModels;
	/**
	 * Single URL list shared by all taps on all rows; it is cleared and rebuilt in each click
	 * before going into the Intent.
	 */
	private ArrayList<String> photo;

	public ChatRightImageBinder(Context context){
		mContext = context;
		photo = new ArrayList<>();
	}

	public ArrayList<ChatModel> getChatModels() {
		return chatModels;
	}

	@Override
	protected void onBindViewHolder(@NonNull BaseViewHolder<ChatItemRightBaseBinding> holder, @NonNull ChatModel item) {
		// ic_fb_user stands in until the circular avatar from avatarStr has loaded; img_default
		// does the same for the message picture below.
		ImageLoader2.loadCircleImageWithPlaceholder(item.avatarStr, holder.getBinding().imgUserRightAvatar, R.mipmap.ic_fb_user);
		holder.getBinding().textUserName.setText(item.nickname);
		holder.getBinding().textTimestamp.setText(item.sendDate);
		holder.getBinding().imgVip.setImageDrawable(item.getVipIcon());
		ImageLoader2.loadImageWithPlaceholder(item.url, holder.getBinding().imgContent, R.drawable.img_default);
		holder.getBinding().executePendingBindings();

		// Set on every bind so the listener holds the item this recycled view now shows, not an
		// earlier one.
		holder.getBinding().imgContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photo.clear();
				// With no matching entry the index stays 0 and the preview opens at the first URL.
				int pos = 0;

				// collect all image urls and find the one that was tapped
				for(int i = 0 ; i < chatModels.size();  i++){
					photo.add(chatModels.get(i).url);

					// URL and sendDate together identify the tapped message; with duplicates the
					// last match wins, e.g. [x@9:00, x@9:05] tapped on x@9:05 gives pos 1.
					if(item.url.equals(chatModels.get(i).url) && item.sendDate.equals(chatModels.get(i).sendDate)){
						pos = i;
					}
				}

				Intent intent = new Intent(mContext, ImagePreviewActivity.class);
				// The list has one URL per chatModels entry in order, so "position" indexes the
				// tapped picture within "list".
				intent.putExtra("list", photo);
				intent.putExtra("position", pos);
				mContext.startActivity(intent);
			}
		});
	}

	@NonNull
	@Override
	protected BaseViewHolder<ChatItemRightBaseBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		ChatItemRightBaseBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_chat_right_image, parent, false);
		return new BaseViewHolder<>(binding);
	}

	/**
	 * Held by reference, not copied; each tap reads whatever the list contains at that moment.
	 */
	public void setChatModels(ArrayList<ChatModel> chatModels) {
		this.chatModels = chatModels;
	}
}
