// Stand-in for the private base library com.mrxmgd.baselib (not served): screen size and status-bar height.
package com.mrxmgd.baselib.util;

import android.content.Context;
import android.content.res.Resources;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The system's status_bar_height dimension; 24dp when the system does not define it. */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return resources.getDimensionPixelSize(id);
        }
        return (int) (24 * resources.getDisplayMetrics().density + 0.5f);
    }

    /** A height given in dp, in pixels for this screen. */
    public static int adjustHeight(Context context, float heightDp) {
        return (int) (heightDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
