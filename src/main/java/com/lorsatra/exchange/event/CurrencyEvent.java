/*
 * Wraps one CurrencyBean in a public field that the constructor sets.
 */
package com.lorsatra.exchange.event;

import com.lorsatra.exchange.bean.CurrencyBean;

public class CurrencyEvent {
    public CurrencyEvent(CurrencyBean currency) {
        this.currency = currency;
    }

    public CurrencyBean currency;
}
