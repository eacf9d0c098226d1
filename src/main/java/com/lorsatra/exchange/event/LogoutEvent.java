/*
 * Has no fields, so an instance conveys only its type.
 */
package com.lorsatra.exchange.event;

/**
 * 登出事件
 */
public class LogoutEvent {

    public LogoutEvent() {
    }

}
