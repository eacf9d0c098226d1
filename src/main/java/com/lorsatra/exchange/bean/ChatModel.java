/*
 * Represents one chat message or room event, with public fields filled from JSON. Static methods
 * fetch a room's history and its message count from the chat API, running the request on the io
 * scheduler and delivering to the subscriber on the main thread. Instance helpers read application
 * singletons to pick a VIP badge and to tell whether the current user sent the message.
 */
package com.lorsatra.exchange.bean;

import android.graphics.drawable.Drawable;

import rx.schedulers.Schedulers;
import rx.Subscriber;
import rx.Subscription;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.ApiProvider;
import com.lorsatra.exchange.application.WxApplication;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatModel {
    public String messageType;
    public String onlineNumber;
    public Object clients;

    /**
     * Gson writes "avatarStr" and also accepts "avatar" when reading, so both payload shapes fill
     * this field; the same holds for the other fields with an alternate name.
     */
    @SerializedName(value = "avatarStr", alternate = {"avatar"})
    public String avatarStr;
    @SerializedName(value = "nickname", alternate = {"userName"})
    public String nickname;
    public String roomId;
    @SerializedName(value = "sendDate", alternate = {"date"})
    public String sendDate;
    @SerializedName(value = "textMessage", alternate = {"msg"})
    public String textMessage;
    public String imgUrl;
    @SerializedName(value = "userId", alternate = {"id"})
    public String userId;
    public String url;

    /**
     * 等级
     */
    public String levelStr;

    /**
     * 获取聊天内容
     */
    public static Subscription getChatList(String roomId, String dateStr, int pagesize, Subscriber<HttpResult<List<ChatModel>>> subscriber) {
        // Passes the fixed string "1" as the second argument, while dateStr and pagesize are
        // forwarded unchanged.
        return ApiProvider.getChatApi().getChatList(roomId, "1", dateStr,pagesize).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(subscriber);
    }

    /**
     * 获取聊天内容总数
     *
     * @param roomId 聊天室ID
     */
    public static Subscription getChatListSize(String roomId, Subscriber<HttpResult<String>> subscriber) {
        // Uses the same fixed "1" as getChatList; the total arrives as a String inside HttpResult.
        return ApiProvider.getChatApi().getChatListSize(roomId, "1").observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(subscriber);
    }

    public Drawable getVipIcon() {
        int res;

        // The null check is needed because switching on a null String throws NullPointerException.
        if (levelStr != null) {

            switch (levelStr) {
                case "1":
                    res = R.drawable.icon_vip_one;
                    break;
                case "2":
                    res = R.drawable.icon_vip_two;
                    break;
                case "3":
                    res = R.drawable.icon_vip_three;
                    break;
                case "4":
                    res = R.drawable.icon_vip_four;
                    break;
                case "5":
                    res = R.drawable.icon_vip_five;
                    break;
                case "6":
                    res = R.drawable.icon_vip_six;
                    break;
                case "7":
                    res = R.drawable.icon_vip_seven;
                    break;
                // Any text outside "1" to "7", such as "0" or "8", gets the same badge as a null
                // level.
                default:
                    res = R.drawable.icon_vip_zero;
                    break;
            }
        } else {
            res = R.drawable.icon_vip_zero;
        }
        return WxApplication.getInstance().getResources().getDrawable(res);
    }

    public boolean isRight() {
        // Concatenating with "" turns the id into text, so the comparison is between strings; a
        // null userId gives false. getUserInfo() must return an object here, or getId throws.
        String id = "" + WxApplication.getInstance().getUserInfo().getId();

        return id.equals(userId);
    }

    @Override
    public String toString() {
        // Leaves out levelStr.
        return "ChatModel{" +
                "messageType='" + messageType + '\'' +
                ", onlineNumber='" + onlineNumber + '\'' +
                ", clients=" + clients +
                ", avatarStr='" + avatarStr + '\'' +
                ", nickname='" + nickname + '\'' +
                ", roomId='" + roomId + '\'' +
                ", sendDate='" + sendDate + '\'' +
                ", textMessage='" + textMessage + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", userId='" + userId + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
