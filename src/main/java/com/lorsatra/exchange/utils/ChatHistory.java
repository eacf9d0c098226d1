/*
 * Keeps an in-memory list of chat messages in one shared instance and broadcasts each newly added
 * message on the default EventBus.
 */
package com.lorsatra.exchange.utils;

import com.lorsatra.exchange.bean.ChatModel;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChatHistory {

    private static ChatHistory instance;
    static List<ChatModel> messages;

    private ChatHistory() {

    }

    public static synchronized ChatHistory getInstance() {
        if (messages == null) {
            messages = new ArrayList<>();
        }
        if (instance == null) {
            instance = new ChatHistory();
        }
        return instance;
    }

    /**
     * Stores the model before posting it, so a listener that reacts to the event already finds the
     * message in the list.
     */
    public void addMessage(ChatModel model) {
        messages.add(model);
        EventBus.getDefault().post(model);
    }
}
