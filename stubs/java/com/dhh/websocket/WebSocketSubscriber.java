// Stand-in for RxWebSocket (dhhAndroid, RxJava 1 flavour; library not served): dispatches socket events to onOpen/onMessage/onReconnect/onClose.
package com.dhh.websocket;

import android.support.annotation.NonNull;
import android.util.Log;

import okhttp3.WebSocket;
import okio.ByteString;
import rx.Subscriber;

public abstract class WebSocketSubscriber extends Subscriber<WebSocketInfo> {
    private boolean hasOpened;

    @Override
    public void onNext(@NonNull WebSocketInfo webSocketInfo) {
        if (webSocketInfo.isOnOpen()) {
            hasOpened = true;
            onOpen(webSocketInfo.getWebSocket());
        } else if (webSocketInfo.getString() != null) {
            onMessage(webSocketInfo.getString());
        } else if (webSocketInfo.getByteString() != null) {
            onMessage(webSocketInfo.getByteString());
        } else if (webSocketInfo.isOnReconnect()) {
            onReconnect();
        }
    }

    protected void onOpen(@NonNull WebSocket webSocket) {
    }

    protected void onMessage(@NonNull String text) {
    }

    protected void onMessage(@NonNull ByteString byteString) {
    }

    /** Called when the socket failed and a new connection is about to be tried. */
    protected void onReconnect() {
    }

    /** Called when the server closed an opened socket. */
    protected void onClose() {
    }

    @Override
    public void onCompleted() {
        if (hasOpened) {
            onClose();
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.w("RxWebSocket", "WebSocketSubscriber.onError", e);
    }
}
