package com.lorsatra.exchange.event;

/**
 * Posted when the trading pair is switched: base coin, quote coin and the pair name (for example
 * "BTC", "USDT" and "BTC/USDT").
 */
public class SymbolChangeEvent {

    public String currency;
    public String quoteCurrency;
    public String symbolName;

    public SymbolChangeEvent(String currency, String quoteCurrency, String symbolName) {
        this.currency = currency;
        this.quoteCurrency = quoteCurrency;
        this.symbolName = symbolName;
    }
}
