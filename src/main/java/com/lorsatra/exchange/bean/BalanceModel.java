package com.lorsatra.exchange.bean;

/**
 * Balance push on the userInfo websocket (type "2"): currency id, new balance and status ("1" when
 * the balance is to be applied).
 */
public class BalanceModel {

    private String currency;
    private String balance;
    private String status;

    public String getCurrency() {
        return currency;
    }

    public String getBalance() {
        return balance;
    }

    public String getStatus() {
        return status;
    }

}
