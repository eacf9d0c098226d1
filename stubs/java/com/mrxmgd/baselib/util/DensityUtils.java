// Stand-in for the private base library com.mrxmgd.baselib (not served): dp/pixel conversions, two spellings each.
package com.mrxmgd.baselib.util;

import android.content.Context;

/** Conversions with the context's display density, rounded to the nearest whole unit. */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        return px2dp(context, px);
    }
}
