package com.lorsatra.exchange.bean;

import java.io.Serializable;

/**
 * One row of the asset list ("intoJoList" in the assets reply): coin name and available amount.
 */
public class AllAseetModel implements Serializable {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

}
