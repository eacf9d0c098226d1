/*
 * Thin lookups of colours, dimensions and dp-to-pixel conversion against a context's resources.
 */
package com.lorsatra.exchange.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

public class ResourceUtils {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static float getDimension(Context context, int dimenRes) {
        return context.getResources().getDimension(dimenRes);
    }

    /**
     * dp to whole pixels, rounded.
     */
    public static int dpToPx(Context context, float dp) {
        // For example, at density 2.0, 10.3 dp becomes 20.6 px, rounded to 21.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
