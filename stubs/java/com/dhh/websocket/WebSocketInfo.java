// Stand-in for RxWebSocket (dhhAndroid, RxJava 1 flavour; library not served): one socket event (open, text, bytes or reconnect).
package com.dhh.websocket;

import okhttp3.WebSocket;
import okio.ByteString;

/**
 * Each factory builds one event kind: open and reconnect set a flag, text and bytes a payload;
 * reconnect has no socket; toString gives the byte count.
 */
public class WebSocketInfo {
    private WebSocket webSocket;
    private String string;
    private ByteString byteString;
    private boolean onOpen;
    private boolean onReconnect;

    WebSocketInfo() {
    }

    static WebSocketInfo open(WebSocket webSocket) {
        WebSocketInfo info = new WebSocketInfo();
        info.webSocket = webSocket;
        info.onOpen = true;
        return info;
    }

    static WebSocketInfo text(WebSocket webSocket, String text) {
        WebSocketInfo info = new WebSocketInfo();
        info.webSocket = webSocket;
        info.string = text;
        return info;
    }

    static WebSocketInfo bytes(WebSocket webSocket, ByteString bytes) {
        WebSocketInfo info = new WebSocketInfo();
        info.webSocket = webSocket;
        info.byteString = bytes;
        return info;
    }

    static WebSocketInfo reconnect() {
        WebSocketInfo info = new WebSocketInfo();
        info.onReconnect = true;
        return info;
    }

    public WebSocket getWebSocket() {
        return webSocket;
    }

    public String getString() {
        return string;
    }

    public ByteString getByteString() {
        return byteString;
    }

    public boolean isOnOpen() {
        return onOpen;
    }

    public boolean isOnReconnect() {
        return onReconnect;
    }

    @Override
    public String toString() {
        return "WebSocketInfo{open=" + onOpen + ", reconnect=" + onReconnect + ", string=" + string
                + ", bytes=" + (byteString == null ? null : byteString.size()) + "}";
    }
}
