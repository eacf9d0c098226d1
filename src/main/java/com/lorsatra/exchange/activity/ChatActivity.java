/*
 * Shows a chat room as a list in which index 0 is drawn at the bottom. initView builds a
 * MultiTypeAdapter over chatList with four binders chosen by side and content, then fetches
 * history in two HTTP steps and opens a WebSocket for the room. Both history entries and live
 * entries whose url holds comma-separated images are split into one model per image plus one for
 * any text. Image models are also collected in chatModels, which both image binders share. Text is
 * sent directly over the socket. Picked images go to ImageUploader, and update() sends the preview
 * URL of each BasisFileBean it receives over EventBus. onDestroy unregisters from EventBus and
 * drops the socket subscription.
 */
package com.lorsatra.exchange.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import rx.Subscriber;
import rx.Subscription;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.adapter.ChatLeftImageBinder;
import com.lorsatra.exchange.adapter.ChatLeftTextBinder;
import com.lorsatra.exchange.adapter.ChatRightImageBinder;
import com.lorsatra.exchange.adapter.ChatRightTextBinder;
import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.binding.RecordListBaseBinding;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.bean.BasisFileBean;
import com.lorsatra.exchange.bean.ChatModel;
import com.lorsatra.exchange.bean.ChatSendMsgModel;
import com.lorsatra.exchange.bean.HttpResult;
import com.lorsatra.exchange.utils.AppConstants;
import com.lorsatra.exchange.utils.ChatHistory;
import com.lorsatra.exchange.utils.ImageUploader;
import com.lorsatra.exchange.utils.StatusBarUtil;
import com.lorsatra.exchange.view.ToastUtils;
import com.lorsatra.exchange.view.floatingview.FloatingViewManager;
import com.dhh.websocket.RxWebSocket;
import com.dhh.websocket.WebSocketSubscriber2;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.Linker;
import me.drakeet.multitype.MultiTypeAdapter;
import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.WebSocket;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatActivity extends BaseActivity {
    private RecordListBaseBinding binding;
    /**
     * Backing list of the adapter; because the layout manager is reversed, index 0 is the bottom
     * row, so live messages are inserted at index 0.
     */
    private List<ChatModel> chatList;
    private Subscription socketSubscription;
    private WebSocket webSocket;
    private MultiTypeAdapter adapter;
    private Gson gson;
    private ChatRightImageBinder rightImageBinder;
    private ChatLeftImageBinder leftImageBinder;
    /**
     * Only image models go here; the same list instance is given to both image binders, so later
     * additions are visible to them.
     */
    private ArrayList<ChatModel> chatModels;
    /**
     * The default is replaced in initView by the "roomId" extra, which is null if the starting
     * intent lacks it.
     */
    private String roomId = "1";
    /**
     * Request code for the image picker, matched in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 1003;


    /**
     * Passes the room id as the "roomId" extra that initView reads.
     */
    public static void start(Activity context, String roomId) {
        Intent intent = new Intent();
        intent.putExtra("roomId", roomId);
        intent.setClass(context, ChatActivity.class);
        ActivityCompat.startActivity(context, intent, null);
    }

    private void sendSelectedImages(List<String> paths) {
        // Hands the picked paths to ImageUploader with a null third argument; nothing is sent from
        // here directly.
        ImageUploader.getInstance().uploadFiles(this, paths, null);
    }

    private void initView() {
        gson = new Gson();
        chatModels = new ArrayList<>();
        roomId = getIntent().getStringExtra("roomId");
        chatList = new ArrayList<>();
        // The third argument, true, reverses the layout so position 0 sits at the bottom of the
        // list.
        binding.recordList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));
        adapter = new MultiTypeAdapter(chatList);
        rightImageBinder = new ChatRightImageBinder(mContext);
        leftImageBinder = new ChatLeftImageBinder(mContext);
        // Linker indices follow the order passed to to(): 0 right text, 1 right image, 2 left
        // text, 3 left image. Non-empty text wins over url, and a model with empty text and a null
        // url falls back to the text binder. For example, a right-side model with text "" and url
        // "x.png" gets 1; split text models carry url "" but non-empty text, so they get 0 or 2.
        adapter.register(ChatModel.class)
                .to(new ChatRightTextBinder(mContext), rightImageBinder, new ChatLeftTextBinder(mContext), leftImageBinder)
                .withLinker(new Linker<ChatModel>() {
                    @Override
                    public int index(@NonNull ChatModel o) {
                        if (o.isRight()) {
                            if (!TextUtils.isEmpty(o.textMessage)) {
                                return 0;
                            } else {
                                if (o.url != null) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(o.textMessage)) {
                                return 2;
                            } else {
                                if (o.url != null) {
                                    return 3;
                                } else {
                                    return 2;
                                }
                            }
                        }

                    }
                });

        binding.recordList.setAdapter(adapter);
        rightImageBinder.setChatModels(chatModels);
        leftImageBinder.setChatModels(chatModels);
        // History loading and the socket connection start together, so live messages can reach
        // chatList before the history arrives.
        loadChatHistory();
        connectWebSocket();
    }

    private void loadChatHistory() {
        // The first call yields the history size as string data; the list is requested only when
        // that call reports errno 0, passing the size and 100.
        ChatModel.getChatListSize(roomId, new Subscriber<HttpResult<String>>() {
            public void handleSizeResult(HttpResult<String> httpResult) {
                if (httpResult.getErrno() == 0) {
                    ChatModel.getChatList(roomId, httpResult.getData(), 100, new Subscriber<HttpResult<List<ChatModel>>>() {
                        public void handleListResult(HttpResult<List<ChatModel>> httpResult) {
                            if (httpResult.getErrno() == 0) {
                                // Marks where this batch starts, so only the appended history
                                // block is reversed later.
                                int historyStart = chatList.size();
                                for (ChatModel s : httpResult.getData()) {
                                    if (!TextUtils.isEmpty(s.url)) {
                                        // The url is trimmed once as a whole and then split,
                                        // producing one image-only model per piece; "a,b,c" yields
                                        // three models, each copying the sender fields of the
                                        // entry.
                                        if (s.url.contains(",")) {
                                            String[] images = s.url.trim().split(",");
                                            for (int j = 0; j < images.length; j++) {
                                                ChatModel chatModel = new ChatModel();
                                                chatModel.userId = s.userId;
                                                chatModel.textMessage = "";
                                                chatModel.url = images[j];
                                                chatModel.messageType = s.messageType;
                                                chatModel.roomId = s.roomId;
                                                chatModel.avatarStr = s.avatarStr;
                                                chatModel.nickname = s.nickname;
                                                chatModel.sendDate = s.sendDate;
                                                ChatHistory.getInstance().addMessage(chatModel);
                                                chatModels.add(chatModel);
                                                chatList.add(chatModel);
                                            }
                                        } else {
                                            ChatModel chatModel = new ChatModel();
                                            chatModel.userId = s.userId;
                                            chatModel.textMessage = "";
                                            chatModel.url = s.url;
                                            chatModel.messageType = s.messageType;
                                            chatModel.roomId = s.roomId;
                                            chatModel.avatarStr = s.avatarStr;
                                            chatModel.nickname = s.nickname;
                                            chatModel.sendDate = s.sendDate;
                                            ChatHistory.getInstance().addMessage(chatModel);
                                            chatModels.add(chatModel);
                                            chatList.add(chatModel);
                                        }

                                        // The text of an image entry becomes its own model with
                                        // url "", so the linker picks a text binder; it is not
                                        // added to chatModels.
                                        if (!TextUtils.isEmpty(s.textMessage)) {
                                            ChatModel chatModel = new ChatModel();
                                            chatModel.userId = s.userId;
                                            chatModel.textMessage = s.textMessage;
                                            chatModel.url = "";
                                            chatModel.messageType = s.messageType;
                                            chatModel.roomId = s.roomId;
                                            chatModel.avatarStr = s.avatarStr;
                                            chatModel.nickname = s.nickname;
                                            chatModel.sendDate = s.sendDate;
                                            ChatHistory.getInstance().addMessage(chatModel);
                                            chatList.add(chatModel);
                                        }
                                    } else {
                                        // Entries without a url are shown as received.
                                        ChatHistory.getInstance().addMessage(s);
                                        chatList.add(s);
                                    }

                                }
                                // Items were appended in server order after any live messages;
                                // reversing only that block puts the last one nearest the bottom,
                                // below only live messages. For example, an entry with
                                // images a,b and text becomes [text, b, a], shown top to bottom as
                                // a, b, text.
                                Collections.reverse(chatList.subList(historyStart, chatList.size()));
                                // A full refresh redraws both the reversed history block and any
                                // live messages already present.
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(HttpResult<List<ChatModel>> httpResult) {
                            handleListResult(httpResult);
                        }
                    });
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult<String> httpResult) {
                handleSizeResult(httpResult);
            }
        });
    }

    private void openImagePicker() {
        // Allows up to nine images plus the camera option; the result comes back under
        // REQUEST_IMAGE.
        MultiImageSelector.create()
                .showCamera(true)
                .count(9)// 最大选择图片数量
                .start(this, REQUEST_IMAGE);
    }

    public void connectWebSocket() {
        // The null check on the subscription keeps repeated calls from opening a second
        // connection; the socket URL is built from the token, the room id and the token again,
        // passed through AppConstants.server.
        if (socketSubscription == null) {
            socketSubscription = RxWebSocket.get(String.format(AppConstants.server("wss://ws.exchange.example/websocket/%1$s/%2$s/%3$s"), WxApplication.getInstance().getToken(), roomId, WxApplication.getInstance().getToken()))
                    .subscribe(new WebSocketSubscriber2<ChatModel>() {
                        @Override
                        protected void onReconnect() {
                            super.onReconnect();
                        }

                        @Override
                        protected void onMessage(ChatModel chatModel) {
                            // Every message is logged, but only messageType "4" changes the list.
                            com.common.log.Logger.d("WebSocket:" + chatModel.toString());
                            if (chatModel.messageType.equals("4")) {
                                if (!TextUtils.isEmpty(chatModel.url)) {
                                    if (chatModel.url.contains(",")) {
                                        // Unlike the history path, the url is split without
                                        // trimming.
                                        String[] images = chatModel.url.split(",");
                                        for (int j = 0; j < images.length; j++) {
                                            ChatModel s = new ChatModel();
                                            s.userId = chatModel.userId;
                                            s.textMessage = "";
                                            s.url = images[j];
                                            s.messageType = chatModel.messageType;
                                            s.roomId = chatModel.roomId;
                                            s.avatarStr = chatModel.avatarStr;
                                            s.nickname = chatModel.nickname;
                                            s.sendDate = chatModel.sendDate;
                                            s.levelStr = chatModel.levelStr;
                                            ChatHistory.getInstance().addMessage(s);
                                            chatModels.add(s);
                                            // Each piece is inserted at index 0, so for url "a,b"
                                            // with text the list starts [text, b, a], shown top to
                                            // bottom as a, b, text.
                                            chatList.add(0, s);
                                        }
                                    } else {
                                        ChatModel s = new ChatModel();
                                        s.userId = chatModel.userId;
                                        s.textMessage = "";
                                        s.url = chatModel.url;
                                        s.messageType = chatModel.messageType;
                                        s.roomId = chatModel.roomId;
                                        s.avatarStr = chatModel.avatarStr;
                                        s.nickname = chatModel.nickname;
                                        s.sendDate = chatModel.sendDate;
                                        s.levelStr = chatModel.levelStr;
                                        ChatHistory.getInstance().addMessage(s);
                                        chatModels.add(s);
                                        chatList.add(0, s);
                                    }

                                    if (!TextUtils.isEmpty(chatModel.textMessage)) {
                                        ChatModel s = new ChatModel();
                                        s.userId = chatModel.userId;
                                        s.textMessage = chatModel.textMessage;
                                        s.url = "";
                                        s.messageType = chatModel.messageType;
                                        s.roomId = chatModel.roomId;
                                        s.avatarStr = chatModel.avatarStr;
                                        s.nickname = chatModel.nickname;
                                        s.sendDate = chatModel.sendDate;
                                        s.levelStr = chatModel.levelStr;
                                        ChatHistory.getInstance().addMessage(s);
                                        chatList.add(0, s);
                                    }
                                } else {
                                    ChatHistory.getInstance().addMessage(chatModel);
                                    chatList.add(0, chatModel);
                                }
                                adapter.notifyDataSetChanged();
                                // Position 0 is the bottom row, so this scrolls to the newest
                                // message.
                                binding.recordList.smoothScrollToPosition(0);
                            }


                        }

                        @Override
                        protected void onOpen(@NonNull WebSocket webSocket) {
                            // The socket is stored only once it is open; until then, sending from
                            // tv_enter or update() calls connectWebSocket instead.
                            ChatActivity.this.webSocket = webSocket;
                            super.onOpen(webSocket);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // The picker returns the chosen paths under the "select_result" key.
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            sendSelectedImages(images);
        }
    }

    /**
     * Handles clicks for the back icon, the service icon, the send text and the add-image icon.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.img_kefu:
                // Only the service page URL depends on language; the title string is the same in
                // both branches.
                String title = "", url = "";
                if (WxApplication.getInstance().isChineseLanguage()) {
                    title = getString(R.string.online_service);
                    url = AppConstants.server("https://webchat.7moor.com/wapchat.html?accessId=YOUR_ACCESS_ID_ZH&fromUrl=android_zh&urlTitle=android_zh");
                } else {
                    title = getString(R.string.online_service);
                    url = AppConstants.server("https://webchat.7moor.com/wapchat.html?accessId=YOUR_ACCESS_ID_EN&fromUrl=android_en&urlTitle=android_en");
                }
                CommonHtmlActivity.start(this, title, url);
                break;
            case R.id.tv_enter:
                // Emptiness is checked on trimmed text but the untrimmed text is sent;
                // whitespace-only input is cleared with a hint. With no open socket the typed text
                // stays in the field and a connection is attempted.
                if (webSocket != null) {
                    if (!TextUtils.isEmpty(binding.searchInput.getText().toString().trim())) {
                        ChatSendMsgModel s = new ChatSendMsgModel();
                        s.setMessage(binding.searchInput.getText().toString());
                        s.setUsername(WxApplication.getInstance().getUserInfo().getNickname());
                        s.setToken(WxApplication.getInstance().getUserInfo().getToken());
                        s.setUrl("");
                        // No local entry is added here; chatList grows only from history and
                        // onMessage.
                        webSocket.send(gson.toJson(s));

                        binding.searchInput.setText("");
                    } else {
                        binding.searchInput.setText("");
                        ToastUtils.showToast(this, R.string.input_content_hint);
                    }
                } else {
                    connectWebSocket();
                }

                break;
            case R.id.iv_add:
                openImagePicker();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_chat);
        // Stores this window in a static field of StatusBarUtil.
        StatusBarUtil.window = getWindow();
        // Registration lets update() receive BasisFileBean events on the main thread until
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        mContext = this;
        FloatingViewManager.getInstance().dismiss();
        initView();
    }

    /**
     * Sends the preview URL of an uploaded image to the chat room.
     *
     * @param fileBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(BasisFileBean fileBean) {
        // Builds an image-only message with empty text and the uploaded file's preview URL. If the
        // socket is not open yet, that message is dropped and a connection is started instead.
        ChatSendMsgModel s = new ChatSendMsgModel();
        s.setMessage("");
        s.setUsername(WxApplication.getInstance().getUserInfo().getNickname());
        s.setToken(WxApplication.getInstance().getUserInfo().getToken());
        s.setUrl(fileBean.getPreviewUrl());
        if (webSocket == null) {
            connectWebSocket();
            return;
        }
        webSocket.send(gson.toJson(s));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Unsubscribing ends the socket subscription; both fields are reset so no send uses the
        // old socket.
        if (socketSubscription != null) {
            socketSubscription.unsubscribe();
            socketSubscription = null;
            webSocket = null;
        }
        super.onDestroy();
    }
}
