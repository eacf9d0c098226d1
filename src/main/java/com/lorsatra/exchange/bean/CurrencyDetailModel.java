/*
 * Holds descriptive details of one currency, such as description, website, white paper, full name,
 * publish time and issued and circulating volumes. It provides a static call that requests these
 * details by currency id.
 */
package com.lorsatra.exchange.bean;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import com.lorsatra.exchange.api.ApiProvider;

public class CurrencyDetailModel {
    private String describe;

    private String officialWebsite;

    private String whitePaper;

    private int id;

    private String fullName;

    private String publishTime;

    private String publishVolume;

    private String circulateVolume;

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getDescribe() {
        return this.describe;
    }

    public void setOfficialWebsite(String officialWebsite) {
        this.officialWebsite = officialWebsite;
    }

    public String getOfficialWebsite() {
        return this.officialWebsite;
    }

    public void setWhitePaper(String whitePaper) {
        this.whitePaper = whitePaper;
    }

    public String getWhitePaper() {
        return this.whitePaper;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getFullName() {
        return this.fullName;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getPublishTime() {
        return this.publishTime;
    }

    public String getPublishVolume() {
        return publishVolume;
    }

    public void setPublishVolume(String publishVolume) {
        this.publishVolume = publishVolume;
    }

    public String getCirculateVolume() {
        return circulateVolume;
    }

    public void setCirculateVolume(String circulateVolume) {
        this.circulateVolume = circulateVolume;
    }

    /**
     * Returns a cold Observable, so no request is sent until the caller subscribes. The request is
     * subscribed on the io scheduler and its results are observed on the Android main thread, and
     * the caller can chain further operators before subscribing.
     */
    public static Observable<HttpResult<CurrencyDetailModel>> currencyDetail(String currencyId) {
        return ApiProvider.getAppApi()
                .getCurrencyDetail(currencyId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
