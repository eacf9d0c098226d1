package com.lorsatra.exchange.bean;

/**
 * Entrust push on the userInfo websocket (type "1"): status 1 added, 2 removed, 3 updated, and the
 * order itself in data.
 */
public class EntrustModel {

    private int status;
    private OrderFormBean data;

    public int getStatus() {
        return status;
    }

    public OrderFormBean getData() {
        return data;
    }

}
