package com.lorsatra.exchange.event;

/**
 * 页面重启事件
 */

public class RefreshEvent {

}
