/*
 * Holds a public text string that the no-argument constructor leaves null.
 */
package com.lorsatra.exchange.event;

public class TextEvent {
    public TextEvent() {
    }

    public TextEvent(String text) {
        this.text = text;
    }

    public String text;
}
