// Stand-in for Tencent TBS/X5 SDK (library not served): no X5 core exists, so init reports the system WebView (false).
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    private static boolean initialized;

    /** Reports on the main thread that the core is ready and that the system WebView is used. */
    public static void initX5Environment(Context context, final PreInitCallback callback) {
        initialized = true;
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(false);
            }
        });
    }

    public static boolean isTbsCoreInited() {
        return initialized;
    }
}
