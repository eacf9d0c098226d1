// Stand-in for Xiaomi MiPush SDK (vendor jar, not served): registerPush only records the app id and key; there is no push service here.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SET_ALIAS = "set-alias";
    public static final String COMMAND_UNSET_ALIAS = "unset-alias";
    public static final String COMMAND_SUBSCRIBE_TOPIC = "subscribe-topic";
    public static final String COMMAND_UNSUBSCRIBE_TOPIC = "unsubscibe-topic";
    public static final String COMMAND_SET_ACCEPT_TIME = "accept-time";

    static final String PREFS = "mipush";

    /**
     * Stores the app id and key. No server is contacted, so no registration result follows; a
     * "register" MiPushCommandMessage can be delivered to the app's PushMessageReceiver by a
     * broadcast (see PushMessageReceiver).
     */
    public static void registerPush(Context context, String appID, String appToken) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putString("app_id", appID).putString("app_token", appToken).apply();
    }

    public static String getAppId(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("app_id", null);
    }
}
