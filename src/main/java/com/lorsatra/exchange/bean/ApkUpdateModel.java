package com.lorsatra.exchange.bean;

import com.lorsatra.exchange.api.ApiProvider;
import com.lorsatra.exchange.application.WxApplication;
import com.mrxmgd.baselib.util.AppVersionUtils;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Reply of appApi/package/detail: isNew 1 when a newer version is offered, forceUpdate when it must
 * be installed, versionName, changelog, url of the APK (downloaded in the app) and web_url (opened
 * in a browser instead when not empty).
 */
public class ApkUpdateModel {

    private int isNew;
    private boolean forceUpdate;
    private String versionName;
    private String changelog;
    private String url;
    private String web_url;

    public int getIsNew() {
        return isNew;
    }

    public boolean getForceUpdate() {
        return forceUpdate;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getChangelog() {
        return changelog;
    }

    public String getUrl() {
        return url;
    }

    public String getWeb_url() {
        return web_url;
    }

    /**
     * Asks the server about a newer package for this platform and installed version code.
     */
    public static Subscription versionCheck(Subscriber<HttpResult<ApkUpdateModel>> subscriber) {
        return ApiProvider.getAppApi()
                .getPackageDetail("android", AppVersionUtils.getVersionCode(WxApplication.getInstance()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
