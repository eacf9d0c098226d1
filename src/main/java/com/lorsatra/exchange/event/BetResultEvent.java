/*
 * Pairs a success flag with a BetResultModel in public fields set by the constructor.
 */
package com.lorsatra.exchange.event;

import com.lorsatra.exchange.bean.BetResultModel;

public class BetResultEvent {
    public BetResultEvent(boolean success, BetResultModel result) {
        this.success = success;
        this.result = result;
    }

    public boolean success;
    public BetResultModel result;
}
