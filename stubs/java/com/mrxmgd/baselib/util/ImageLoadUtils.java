// Stand-in for the private base library com.mrxmgd.baselib (not served): shows a drawable resource in an ImageView.
package com.mrxmgd.baselib.util;

import android.widget.ImageView;

public class ImageLoadUtils {

    public static void loadImageResource(int resId, ImageView imageView) {
        imageView.setImageResource(resId);
    }
}
