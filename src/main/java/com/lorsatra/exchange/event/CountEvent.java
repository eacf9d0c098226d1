/*
 * Wraps one public int count that the constructor sets.
 */
package com.lorsatra.exchange.event;

public class CountEvent {
    public int count = 0;

    public CountEvent(int count) {
        this.count = count;
    }
}
