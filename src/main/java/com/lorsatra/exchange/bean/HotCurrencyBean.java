/*
 * Holds one currency's latest price and change for a hot list. It exposes a sign-based colour, a
 * formatted price and a pair name whose base part is enlarged.
 */
package com.lorsatra.exchange.bean;

import android.support.annotation.ColorInt;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.utils.TextFormat;

import java.io.Serializable;

public class HotCurrencyBean implements Serializable {

    private String currency;
    private String increase;//涨跌幅
    private String newPrice;//最新价

    public String getCurrency() {
        return currency;
    }

    @ColorInt
    public int getCurrencyColor() {
        int color;

        // Only a leading "-" gives colorFall; "+" and unsigned values both get colorRise, and a
        // null increase throws.
        if (increase.startsWith("-")) {

            color = WxApplication.getInstance().getResources().getColor(R.color.colorFall);

        } else if (increase.startsWith("+")) {

            color = WxApplication.getInstance().getResources().getColor(R.color.colorRise);
        } else {

            color = WxApplication.getInstance().getResources().getColor(R.color.colorRise);
        }

        return color;
    }


    public String getIncrease() {
        return increase;
    }

    public String getNewPrice() {
        // Returns the price formatted by TextFormat.formatAmount with this bean's currency, never
        // the raw string.
        return TextFormat.formatAmount(newPrice, currency);
    }


    public void setCurrency(String currency) {
        this.currency = currency;
    }


    public void setIncrease(String increase) {
        this.increase = increase;
    }

    public void setNewPrice(String newPrice) {
        this.newPrice = newPrice;
    }

    public CharSequence getSpannableCurrency() {

        Spannable c = new SpannableString(currency);

        if(currency.contains("/")){

            // Enlarges the text before the first "/" to 1.3 times its size; for "BTC/USDT",
            // indexOf is 3, so "BTC" is scaled and "/USDT" is not. Without a slash, no span is
            // set.
            c.setSpan(new RelativeSizeSpan(1.3f), 0, currency.indexOf("/"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return c;
    }
}
