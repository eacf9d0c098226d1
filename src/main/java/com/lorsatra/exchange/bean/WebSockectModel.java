package com.lorsatra.exchange.bean;

/**
 * A websocket text frame: the pushed object is under "data".
 */
public class WebSockectModel<T> {

    private T data;

    public T getData() {
        return data;
    }

}
