/*
 * Carries one boolean fixed at construction and read through isEnabled.
 */
package com.lorsatra.exchange.event;

public class FlagEvent {

    private boolean isEnabled;

    public FlagEvent(boolean enabled) {
        isEnabled = enabled;
    }

    public boolean isEnabled() {
        return isEnabled;
    }
}
