/*
 * Holds one depth option for a symbol, made of an id, a depth string and an isDefault flag. A
 * static call fetches the option list on an io thread and delivers it to the subscriber on the
 * Android main thread.
 */
package com.lorsatra.exchange.bean;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import com.lorsatra.exchange.api.ApiProvider;

import java.util.List;

public class DepthModel {
    private String id;
    private String depth;
    private int isDefault;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDepth() {
        return depth;
    }

    public void setDepth(String depth) {
        this.depth = depth;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * Passes symbol straight to the API. The returned Subscription lets the caller cancel
     * delivery.
     */
    public static Subscription getSymbolDepth(String symbol, Subscriber<HttpResult<List<DepthModel>>> subscriber) {
        return ApiProvider.getAppApi()
                .getSymbolDepth(symbol)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
