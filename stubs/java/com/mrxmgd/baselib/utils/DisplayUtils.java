// Stand-in for the private base library com.mrxmgd.baselib (not served): dp/sp to pixel conversions.
package com.mrxmgd.baselib.utils;

import android.content.Context;
import android.util.TypedValue;

/** Conversions with the context's display metrics, rounded to the nearest pixel. */
public class DisplayUtils {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
