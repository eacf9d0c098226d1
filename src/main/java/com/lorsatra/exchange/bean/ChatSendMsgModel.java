package com.lorsatra.exchange.bean;

/**
 * A chat message sent on the chat websocket as JSON: message text, sender username, token and an
 * image url (left out of text messages).
 */
public class ChatSendMsgModel {

    private String message;
    private String username;
    private String token;
    private String url;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
