/*
 * Holds one market entry's latest price, change and trading window, and turns them into display
 * values. The leading sign of the change text picks both the background drawable and the text
 * colour, so getExchangeBg and getExchangeColor agree for the same entry. Open and close times are
 * stored as epoch seconds and formatted on each call.
 */
package com.lorsatra.exchange.bean;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.utils.TextFormat;
import com.github.tifezh.kchartlib.utils.DateUtil;

public class ExchangeModel {

    /**
     * Signed change text; its first character drives getExchangeBg and getExchangeColor, so it
     * must be set before either is called.
     */
    private String increase;//涨跌幅
    private String newPrice;//最新价

    private String increaseStr;//涨跌幅
    private String type;//指数类型

    /**
     * Epoch seconds, public so they can be assigned directly; the getters multiply by 1000 before
     * formatting.
     */
    public long openDate; //交易开始时间
    public long closeDate; //交易结束时间

    public String getCloseDate() {

        // Seconds become milliseconds here, so a closeDate of 60 is formatted as 60000 ms after
        // the epoch.
        return DateUtil.midTimeFormat.format(closeDate * 1000);
    }

    public Drawable getExchangeBg() {
        Drawable drawable;
        // A leading "-" selects the second shape, while "+" and an unsigned value share the first;
        // a null increase throws NullPointerException.
        if (increase.startsWith("+")) {
            drawable = WxApplication.getInstance().getResources()
                    .getDrawable(R.drawable.shape_increase_bg);
        } else if (increase.startsWith("-")) {
            drawable = WxApplication.getInstance().getResources()
                    .getDrawable(R.drawable.shape_increase_bg1);
        } else {
            drawable = WxApplication.getInstance().getResources()
                    .getDrawable(R.drawable.shape_increase_bg);
        }

        return drawable;
    }

    @ColorInt
    public int getExchangeColor() {
        int color;
        // Same sign rule as getExchangeBg: only "-" gives colorFall, and anything else gives
        // colorRise.
        if (increase.startsWith("+")) {
            color = WxApplication.getInstance().getResources()
                    .getColor(R.color.colorRise);
        } else if (increase.startsWith("-")) {
            color = WxApplication.getInstance().getResources()
                    .getColor(R.color.colorFall);
        } else {
            color = WxApplication.getInstance().getResources()
                    .getColor(R.color.colorRise);
        }

        return color;
    }

    public String getIncrease() {
        return increase;
    }

    public String getIncreaseStr() {
        return increaseStr;
    }

    public String getNewPrice() {
        return newPrice;
    }

    /**
     * Unlike getNewPrice(), this passes the raw price and the caller's currency to
     * TextFormat.formatAmount.
     */
    public String getNewPrice(String currency) {
        return TextFormat.formatAmount(newPrice, currency);
    }

    public String getOpenDate() {

        return DateUtil.midTimeFormat.format(openDate * 1000);
    }

    public String getType() {
        return type;
    }

    public void setIncrease(String increase) {
        this.increase = increase;
    }


    public void setIncreaseStr(String increaseStr) {
        this.increaseStr = increaseStr;
    }

    public void setNewPrice(String newPrice) {
        this.newPrice = newPrice;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ExchangeModel{" +
                "newPrice='" + newPrice + '\'' +
                ", increase='" + increase + '\'' +
                ", increaseStr='" + increaseStr + '\'' +
                ", type='" + type + '\'' +
                ", openDate=" + openDate +
                ", closeDate=" + closeDate +
                '}';
    }

}
