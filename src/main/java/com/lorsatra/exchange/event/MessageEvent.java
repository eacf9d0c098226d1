/*
 * Holds a public message string that the no-argument constructor leaves null.
 */
package com.lorsatra.exchange.event;

public class MessageEvent {
    public MessageEvent() {
    }

    public MessageEvent(String text) {
        this.message = text;
    }

    public String message;
}
