/*
 * Both static calls build the same RxJava chain: the request runs on the IO scheduler, and the
 * subscriber receives the parsed HttpResult on the Android main thread, so it may update views.
 * The returned Subscription lets the caller stop delivery.
 */
package com.lorsatra.exchange.bean;

import com.lorsatra.exchange.api.ApiProvider;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Identity verification state: status (0 pending, 1 passed, 2 rejected) and the reviewer's note.
 * getAuthInfo reads the basic KYC (appApi/authentication/getAuthentication), getAuthDetail the
 * advanced certification (app/realauth/getAuthDetail).
 */
public class AuthDetailModel {

    /**
     * A missing status parses as 0, which reads as pending rather than as an error.
     */
    private int status;
    private String note;

    public int getStatus() {
        return status;
    }

    /**
     * Null when the reply carries no note.
     */
    public String getNote() {
        return note;
    }

    public static Subscription getAuthInfo(Subscriber<HttpResult<AuthDetailModel>> subscriber) {
        return ApiProvider.getAppApi()
                .getAuthentication()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static Subscription getAuthDetail(Subscriber<HttpResult<AuthDetailModel>> subscriber) {
        return ApiProvider.getAppApi()
                .getAuthDetail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
