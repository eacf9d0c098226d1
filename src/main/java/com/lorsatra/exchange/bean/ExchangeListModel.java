/*
 * Holds an average new price and an average increase across a list of exchange entries, and
 * derives a rise or fall color from the sign of the average increase. A static call fetches the
 * newest prices for a pair.
 */
package com.lorsatra.exchange.bean;

import android.support.annotation.ColorInt;

import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.ApiProvider;
import com.lorsatra.exchange.application.WxApplication;

import java.util.List;

public class ExchangeListModel {
    public String avgIncrease;
    public String avgNewPrice;
    public List<ExchangeModel> exchanges;

    /**
     * Sends the pair as two separate currency names and delivers the raw exchange list, not this
     * wrapper, on the main thread after an io-thread request.
     */
    public static Subscription getNewPrice(String currency1, String currency2, Subscriber<HttpResult<List<ExchangeModel>>> subscriber) {
        return ApiProvider.getSceneApi()
                .getNewPrice(currency1, currency2)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    public @ColorInt
    int getExchangeColor() {
        // A leading "+" gives colorRise and a leading "-" gives colorFall; any other value also
        // gives colorRise. avgIncrease must be non-null.
        return avgIncrease.startsWith("+") ?
                WxApplication.getInstance().getResources().getColor(R.color.colorRise) : avgIncrease.startsWith("-") ?
                WxApplication.getInstance().getResources().getColor(R.color.colorFall) : WxApplication.getInstance().getResources().getColor(R.color.colorRise);
    }
}
