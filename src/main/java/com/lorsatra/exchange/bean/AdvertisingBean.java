/*
 * Gson fills the fields from a reply, and the class offers getters only, so values change only
 * through deserialization. The exceptions are amountRemaining, userPayment and issuer, which are
 * public and have no getters. Because the class implements Serializable, a whole ad or order can
 * be put in an intent extra. PaymentWay implements it too, so the paymentWay list serializes along
 * with it.
 */
package com.lorsatra.exchange.bean;

import java.io.Serializable;
import java.util.List;

/**
 * OTC bean shared by several endpoints: an ad (id, adSn, type "1" buy / else sell, currencies,
 * unitPrice, amount, amountRemaining, quotaMin/quotaMax, paymentWay, isCancel/isTimeOut "1"), an
 * order (orderSn, adId, adUserId, dealUserId, sellUserId, status "1".."8", totalPrice, fee, times
 * in epoch seconds as strings, remainingTime/appealTime in seconds, payType), the reference price
 * (valuing, settleCurrency) and a seller payment method (paymentId, account, accountLable, username,
 * bank, issuer, imageUrl). Gson names are the field names.
 */
public class AdvertisingBean implements Serializable {

    /**
     * id is an int while adId is a String, so matching an order to its ad needs a conversion such
     * as String.valueOf(id); a missing id reads as 0.
     */
    private int id;
    private String adId;
    private String adSn;
    private String orderSn;
    /**
     * type, status and the is* flags are strings, so compare them with equals, e.g.
     * "1".equals(getType()) for a buy ad; a missing key leaves null.
     */
    private String type;
    private String status;
    private String virtualCurrencyId;
    private String virtualCurrencyName;
    private String legalCurrencyName;
    private String tradeCurrencyName;
    private String settleCurrencyName;
    private String settleCurrency;
    /**
     * Prices, amounts and fees stay as the server's text; nothing here parses or rounds them, so
     * the caller chooses the numeric type and precision.
     */
    private String unitPrice;
    private String amount;
    public String amountRemaining;
    private String totalPrice;
    private String fee;
    private String quotaMin;
    private String quotaMax;
    private String valuing;
    private String isCancel;
    private String isTimeOut;
    private String isOnline;
    private String isBusiness;
    /**
     * adUserId and dealUserId are ints but sellUserId is a String, so a check against the current
     * user's id needs the matching type; missing ints read as 0.
     */
    private int adUserId;
    private int dealUserId;
    private String sellUserId;
    private String sellUserHavePassword;
    private String nickname;
    private String userName;
    private String avatar;
    private String timeConsuming;
    private String transactionNum;
    private String dealAverageTime;
    private String volume;
    /**
     * Times are epoch seconds as text, while java.util.Date takes milliseconds, so "1600000000"
     * must become 1600000000000 by multiplying by 1000.
     */
    private String createTime;
    private String confirmTime;
    private String payTime;
    private String releaseTime;
    private String cancelTime;
    private String refuseTime;
    /**
     * remainingTime and appealTime count seconds, so "900" is 15 minutes.
     */
    private String remainingTime;
    private String appealTime;
    private String payType;
    /**
     * Null when the reply has no paymentWay key.
     */
    private List<PaymentWay> paymentWay;
    public BuyBean userPayment;
    private String paymentId;
    private String account;
    /**
     * Field names double as JSON keys, so accountLable must keep its spelling; renaming it would
     * leave the value null after parsing.
     */
    private String accountLable;
    /**
     * username and userName are separate keys that differ only in case; Gson matches keys
     * case-sensitively, so each gets its own value.
     */
    private String username;
    private String bank;
    public String issuer;
    private String imageUrl;

    public int getId() {
        return id;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdSn() {
        return adSn;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getVirtualCurrencyId() {
        return virtualCurrencyId;
    }

    public String getVirtualCurrencyName() {
        return virtualCurrencyName;
    }

    public String getLegalCurrencyName() {
        return legalCurrencyName;
    }

    public String getTradeCurrencyName() {
        return tradeCurrencyName;
    }

    public String getSettleCurrencyName() {
        return settleCurrencyName;
    }

    public String getSettleCurrency() {
        return settleCurrency;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getAmount() {
        return amount;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getFee() {
        return fee;
    }

    public String getQuotaMin() {
        return quotaMin;
    }

    public String getQuotaMax() {
        return quotaMax;
    }

    public String getValuing() {
        return valuing;
    }

    public String getIsCancel() {
        return isCancel;
    }

    public String getIsTimeOut() {
        return isTimeOut;
    }

    public String getIsOnline() {
        return isOnline;
    }

    public String getIsBusiness() {
        return isBusiness;
    }

    public int getAdUserId() {
        return adUserId;
    }

    public int getDealUserId() {
        return dealUserId;
    }

    public String getSellUserId() {
        return sellUserId;
    }

    public String getSellUserHavePassword() {
        return sellUserHavePassword;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTimeConsuming() {
        return timeConsuming;
    }

    public String getTransactionNum() {
        return transactionNum;
    }

    public String getDealAverageTime() {
        return dealAverageTime;
    }

    public String getVolume() {
        return volume;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public String getRefuseTime() {
        return refuseTime;
    }

    public String getRemainingTime() {
        return remainingTime;
    }

    public String getAppealTime() {
        return appealTime;
    }

    public String getPayType() {
        return payType;
    }

    /**
     * Returns the parsed list itself, not a copy, so changes made through it show in the bean.
     */
    public List<PaymentWay> getPaymentWay() {
        return paymentWay;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getAccount() {
        return account;
    }

    public String getAccountLable() {
        return accountLable;
    }

    public String getUsername() {
        return username;
    }

    public String getBank() {
        return bank;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * One accepted payment method of an ad; id is the payment id (1 Alipay, 2 WeChat, 4 bank card,
     * 5 MasterCard, 6 PayPal, 7 Venmo, 8 WorldPay, 9 Visa).
     */
    public static class PaymentWay implements Serializable {

        /**
         * Reads 0 when the entry has no id, which matches none of the listed payment ids.
         */
        private int id;

        public int getId() {
            return id;
        }
    }
}
