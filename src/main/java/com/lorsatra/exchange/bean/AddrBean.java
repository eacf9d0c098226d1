package com.lorsatra.exchange.bean;

import java.io.Serializable;

/**
 * One address-like record, read by several endpoints: a saved withdrawal address (id, currencyId,
 * address, memo, remark), a deposit/withdrawal/transfer record (amount, fee, status, staStr, notes,
 * createTime / ctime in epoch seconds, from_address, to_address, transId, addressUrl and txUrl as
 * explorer prefixes) and the Google authenticator binding (uri, secret). Gson names are the field
 * names. currency and name are filled in by the screens; add is local and tells AddAddrActivity
 * whether it adds (true) or edits (false).
 */
public class AddrBean implements Serializable {

    private String id;
    private String currencyId;
    private String currency;
    private String name;
    private String address;
    private String memo;
    private String remark;
    private String amount;
    private String fee;
    private String status;
    private String staStr;
    private String notes;
    private String createTime;
    private String ctime;
    private String from_address;
    private String to_address;
    private String transId;
    private String addressUrl;
    private String txUrl;
    private String uri;
    private String secret;
    private boolean add;

    public String getId() {
        return id;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getRemark() {
        return remark;
    }

    public String getAmount() {
        return amount;
    }

    public String getFee() {
        return fee;
    }

    public String getStatus() {
        return status;
    }

    public String getStaStr() {
        return staStr;
    }

    public String getNotes() {
        return notes;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCtime() {
        return ctime;
    }

    public String getFrom_address() {
        return from_address;
    }

    public String getTo_address() {
        return to_address;
    }

    public String getTransId() {
        return transId;
    }

    public String getAddressUrl() {
        return addressUrl;
    }

    public String getTxUrl() {
        return txUrl;
    }

    public String getUri() {
        return uri;
    }

    public String getSecret() {
        return secret;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

}
