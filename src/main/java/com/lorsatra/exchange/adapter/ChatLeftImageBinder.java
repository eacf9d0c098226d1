/*
 * Draws an incoming image message in a chat list and opens a gallery when the picture is tapped.
 * Each bind fills avatar, name, time, VIP badge and picture from one ChatModel. The tap handler
 * reads the chatModels list, which the owner must supply through setChatModels before any tap.
 * From that list it builds the URL list and start index for ImagePreviewActivity.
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
import com.lorsatra.exchange.binding.ChatItemBaseBinding;
import com.lorsatra.exchange.base.BaseViewHolder;
import com.lorsatra.exchange.bean.ChatModel;
import com.lorsatra.exchange.utils.ImageLoader2;
import com.common.log.Logger;

import java.util.ArrayList;

import me.drakeet.multitype.ItemViewBinder;

public class ChatLeftImageBinder extends ItemViewBinder<ChatModel, BaseViewHolder<ChatItemBaseBinding>> {

	private Context mContext;
	private ArrayList<ChatModel> chatModels;
	/**
	 * One URL list reused for every tap and every row; the click handler clears it and refills it
	 * before putting it in the Intent.
	 */
	private ArrayList<String> photo;

	public ChatLeftImageBinder(Context context){
		mContext = context;
		photo = new ArrayList<>();
	}

	public ArrayList<ChatModel> getChatModels() {
		return chatModels;
	}

	@Override
	protected void onBindViewHolder(@NonNull BaseViewHolder<ChatItemBaseBinding> holder, @NonNull ChatModel item) {
		// ic_fb_user is shown as the placeholder until the circular avatar from avatarStr is
		// loaded.
		ImageLoader2.loadCircleImageWithPlaceholder(item.avatarStr, holder.getBinding().imgUserLeftAvatar, R.mipmap.ic_fb_user);
		holder.getBinding().textUserName.setText(item.nickname);
		holder.getBinding().textTimestamp.setText(item.sendDate);
		holder.getBinding().imgVip.setImageDrawable(item.getVipIcon());

		Logger.d("ChatLeftImageBinder:" + item.url);

		ImageLoader2.loadImageWithPlaceholder(item.url, holder.getBinding().imgContent, R.drawable.img_default);

		holder.getBinding().executePendingBindings();

		// A new listener replaces the old one on each bind and captures this bind's item, so a
		// recycled view opens the message it currently shows.
		holder.getBinding().imgContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				photo.clear();
				// Stays 0 when nothing matches, so the gallery then starts at the first URL.
				int pos = 0;

				// collect all image urls and find the one that was tapped
				for(int i = 0 ; i < chatModels.size();  i++){
					photo.add(chatModels.get(i).url);

					// Both URL and sendDate must match, so the same picture sent twice is told
					// apart by its time; when several entries match, the last wins, e.g. [a@10:00,
					// b@10:01, a@10:02] tapped on a@10:02 gives pos 2.
					if(item.url.equals(chatModels.get(i).url) && item.sendDate.equals(chatModels.get(i).sendDate)){
						pos = i;
					}
				}

				Intent intent = new Intent(mContext, ImagePreviewActivity.class);
				// photo holds one URL per chatModels entry in the same order, so the index under
				// "position" points at the tapped picture in "list".
				intent.putExtra("list", photo);
				intent.putExtra("position", pos);
				mContext.startActivity(intent);
			}
		});

	}

	@NonNull
	@Override
	protected BaseViewHolder<ChatItemBaseBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		ChatItemBaseBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_chat_left_image, parent, false);
		return new BaseViewHolder<>(binding);
	}

	/**
	 * Stored by reference, so later changes to the caller's list are seen by the next tap.
	 */
	public void setChatModels(ArrayList<ChatModel> chatModels) {
		this.chatModels = chatModels;
	}
}
