package com.lorsatra.exchange.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Applies the app language. The choice is the "language" preference (SpUtils, written by
 * LanguageActivity, e.g. "zh" or "en"); without one the system language decides, with the same
 * rules as WxApplication.getLocale: zh, en, ms and ko are kept, anything else becomes Simplified
 * Chinese.
 */
public class LocaleUtils {

    /**
     * Language code of the device (not of this app), e.g. "zh" or "en".
     */
    public static String getSystemLanguage() {
        Configuration configuration = Resources.getSystem().getConfiguration();
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? configuration.getLocales().get(0) : configuration.locale;
        return locale != null ? locale.getLanguage() : Locale.getDefault().getLanguage();
    }

    /**
     * Returns a context whose resources use the chosen language; for attachBaseContext.
     */
    public static Context wrapContext(Context base) {
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(chosenLocale(base));
        return base.createConfigurationContext(configuration);
    }

    /**
     * Switches the resources of context, and of its application, to the chosen language.
     */
    public static void applyLanguage(Context context) {
        Locale locale = chosenLocale(context);
        updateResources(context.getResources(), locale);
        Context application = context.getApplicationContext();
        if (application != null && application.getResources() != context.getResources()) {
            updateResources(application.getResources(), locale);
        }
    }

    private static void updateResources(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    private static Locale chosenLocale(Context context) {
        String lang = SpUtils.getString2(context, "language", "");
        if (!TextUtils.isEmpty(lang)) {
            return new Locale(lang);
        }
        String language = getSystemLanguage();
        switch (language) {
            case "zh":
                return Locale.SIMPLIFIED_CHINESE;
            case "en":
                return Locale.ENGLISH;
            case "ms":
            case "ko":
                return new Locale(language);
            default:
                return Locale.SIMPLIFIED_CHINESE;
        }
    }
}
