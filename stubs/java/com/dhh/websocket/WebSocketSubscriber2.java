// Stand-in for RxWebSocket (dhhAndroid, RxJava 1 flavour; library not served): Gson-parses each text frame into the subclass's type argument T.
package com.dhh.websocket;

import android.support.annotation.NonNull;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class WebSocketSubscriber2<T> extends WebSocketSubscriber {
    private static final Gson GSON = new Gson();
    protected Type type;

    public WebSocketSubscriber2() {
        type = findType(getClass());
    }

    /** The actual type given to WebSocketSubscriber2 somewhere up the subclass chain. */
    private static Type findType(Class<?> cls) {
        Class<?> c = cls;
        while (c != null && c != WebSocketSubscriber2.class) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == WebSocketSubscriber2.class) {
                return ((ParameterizedType) superType).getActualTypeArguments()[0];
            }
            c = c.getSuperclass();
        }
        throw new IllegalStateException("No generic type given to WebSocketSubscriber2 by " + cls);
    }

    /**
     * Events are already delivered on the main thread (RxWebSocket.get observes on it), so the
     * parsed value is handed to onMessage(T) right here. A frame that does not parse is reported
     * to onError and the socket stays open.
     */
    @Override
    protected void onMessage(@NonNull String text) {
        T value;
        try {
            value = GSON.fromJson(text, type);
        } catch (RuntimeException e) {
            onError(e);
            return;
        }
        onMessage(value);
    }

    protected abstract void onMessage(T t);
}
