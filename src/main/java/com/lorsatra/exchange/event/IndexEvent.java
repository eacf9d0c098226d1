/*
 * Carries a public int position that stays 0 until a caller assigns it.
 */
package com.lorsatra.exchange.event;

/**
 * 页面定位
 */
public class IndexEvent {
    public int position;

    public IndexEvent(){

    }
}
