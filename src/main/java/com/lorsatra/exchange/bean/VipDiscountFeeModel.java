/*
 * Carries one row of level, limit, fee and discount fee as public strings, set directly or through
 * the four-argument constructor.
 */
package com.lorsatra.exchange.bean;

public class VipDiscountFeeModel {
    public String level;
    public String limit;
    public String fee;
    public String discountFee;

    public VipDiscountFeeModel() {
    }

    public VipDiscountFeeModel(String level, String limit, String fee, String discountFee) {
        this.level = level;
        this.limit = limit;
        this.fee = fee;
        this.discountFee = discountFee;
    }
}
