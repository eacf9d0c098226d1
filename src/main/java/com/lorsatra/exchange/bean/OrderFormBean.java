/*
 * Serializable record of one exchange order, with amounts, times and identifiers kept as server
 * strings. Two values are derived rather than stored. getDealText turns deal and number into a
 * filled percentage through DecimalMath and TextFormat. getStatusStr maps the numeric status to a
 * localized label through WxApplication. Every other member is a plain getter or setter.
 */
package com.lorsatra.exchange.bean;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.utils.DecimalMath;
import com.lorsatra.exchange.utils.TextFormat;

import java.io.Serializable;

public class OrderFormBean implements Serializable {

    //主键
    private String id;

    //订单号
    private String orderSn;
    //委托时间
    private String entrustTime;
    //委托时间/rate
    private String time,rate;
    //交易币对
    private String symbol;

    //委托类型：买入还是卖出
    private String buyOrSell;

    //委托价格
    private String price;

    //委托数量
    private String number;

    //委托总额
    private String totalEntrustment;

    //已成交数量
    private String deal;

    //未成交数量
    private String noDeal;

    //手续费
    private String serviceCharge;

    //成交金额
    private String turnover;

    //成交时间
    private String dealTime;

    //委托类型
	private int type;
    //订单状态：1，待撮合；2，部分成交；3，完全成交；4，撤销中；5，部分撤销；6，完全撤销
    private int status;
    //委托方向
	private int direction;

	 /**
	  * This field is written only by setStatusStr. getStatusStr builds its text from status
	  * instead, and toString leaves the field out.
	  */
	 private String statusStr;

    public String getBuyOrSell() {
        return buyOrSell;
    }

    public String getDeal() {
        return deal ;
    }

    /**
     * The filled share is deal ÷ number × 100, formatted to two decimals, then "%" is appended and
     * trailing zeros are stripped. For example, deal "1" and number "4" give 0.25, then 25 before
     * formatting.
     */
    public String getDealText() {
        // divide2 and multiply2 take strings, so each intermediate result is turned back into text
        // with toString before the next step.
        String value =  DecimalMath.divide2(deal,number).toString();
        value = DecimalMath.multiply2(value+"","100").toString();

        String numberStr = TextFormat.formatScaled(value,2);
        // "%" is appended before stripTrailingZeros runs, so that call receives a string that ends
        // in "%".
        numberStr += "%";
        numberStr =  TextFormat.stripTrailingZeros(numberStr);
        return numberStr;
    }

    public String getDealTime() {
        return dealTime ;
    }

    public int getDirection() {
        return direction;
    }

    public String getEntrustTime() {
        return entrustTime ;
    }

    public String getId() {
        return id;
    }

    public String getNoDeal() {
        return noDeal ;
    }

    public String getNumber() {
        return number ;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getPrice() {
        return price ;
    }

    public String getRate() {
        return rate;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public String getStatusStr() {
        // Codes 1 to 6 follow the status field's meaning. Any other value, including 0 from an
        // unset int, falls through to "".
        switch (status) {
            case 1:
                return WxApplication.getInstance().getString(R.string.Delegating);
            case 2:
                return WxApplication.getInstance().getString(R.string.Partially_Closed);
            case 3:
                return WxApplication.getInstance().getString(R.string.Closed);
            case 4:
                return WxApplication.getInstance().getString(R.string.Revoking);
            case 5:
                return WxApplication.getInstance().getString(R.string.Partially_Revoked);
            case 6:
                return WxApplication.getInstance().getString(R.string.exchange_Revoked);
            default:
                break;
        }

        return "";
    }

    public String getSymbol() {
        return symbol;
    }

    public String getTime() {
        return time;
    }

    public String getTotalEntrustment() {
        return totalEntrustment ;
    }

    public String getTurnover() {
        return turnover ;
    }

    public int getType() {
        return type;
    }

    public void setBuyOrSell(String buyOrSell) {
        this.buyOrSell = buyOrSell;
    }

    public void setDeal(String deal) {
        this.deal = deal;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setEntrustTime(String entrustTime) {
        this.entrustTime = entrustTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNoDeal(String noDeal) {
        this.noDeal = noDeal;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTotalEntrustment(String totalEntrustment) {
        this.totalEntrustment = totalEntrustment;
    }

    public void setTurnover(String turnover) {
        this.turnover = turnover;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "OrderFormBean{" +
                "id='" + id + '\'' +
                ", orderSn='" + orderSn + '\'' +
                ", entrustTime='" + entrustTime + '\'' +
                ", symbol='" + symbol + '\'' +
                ", buyOrSell='" + buyOrSell + '\'' +
                ", price='" + price + '\'' +
                ", number='" + number + '\'' +
                ", totalEntrustment='" + totalEntrustment + '\'' +
                ", deal='" + deal + '\'' +
                ", noDeal='" + noDeal + '\'' +
                ", serviceCharge='" + serviceCharge + '\'' +
                ", turnover='" + turnover + '\'' +
                ", dealTime='" + dealTime + '\'' +
                ", type=" + type +
                ", direction=" + direction +
                ", time='" + time + '\'' +
                ", rate='" + rate + '\'' +
                '}';
    }
}
