/*
 * Hands out Retrofit service proxies, each interface bound to its own Retrofit instance held by
 * the application singleton.
 */
package com.lorsatra.exchange.api;

import com.lorsatra.exchange.application.WxApplication;

/**
 * Api接口封装类
 */
public class ApiProvider {

    public static AppApi getAppApi() {
        // Retrofit.create builds a new proxy on every call.
        return WxApplication.getInstance().apiRetrofit.create(AppApi.class);
    }

    public static SceneApi getSceneApi() {
        return WxApplication.getInstance().optionRetrofit.create(SceneApi.class);
    }

    public static ChatApi getChatApi() {
        return WxApplication.getInstance().chatRetrofit.create(ChatApi.class);
    }
}
