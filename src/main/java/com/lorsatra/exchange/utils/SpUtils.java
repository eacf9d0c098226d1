/*
 * Reads and writes single values in the app's default SharedPreferences; getters return defValue
 * when the key is absent.
 */
package com.lorsatra.exchange.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class SpUtils {
    public static String getString2(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }

    public static void putInt2(Context context, String key, int value) {
        // commit writes synchronously on the calling thread, so each put blocks until the value is
        // saved; DownloadHelper keeps DOWNLOAD_ID here.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();

    }

    public static boolean getBoolean2(Context context, String key, boolean defValue) {

        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    public static int getInt2(Context context, String key, int defValue) {
        // Reading a key that was saved with another type, such as a string, throws
        // ClassCastException.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
    }

    public static void putString2(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }

    public static void putBoolean2(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
    }
}
