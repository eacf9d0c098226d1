// Stand-in for the private base library com.mrxmgd.baselib (not served): image loading into ImageViews (Picasso for URLs).
package com.mrxmgd.baselib.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/** Not the app's own com.lorsatra.exchange.utils.ImageLoader2 (Glide). */
public class ImageLoader2 {

    /** Loads the URL with Picasso; an empty or null URL clears any pending load for the view. */
    public static void loadImageUrl(String url, ImageView imageView) {
        Picasso.get().load(TextUtils.isEmpty(url) ? null : url).into(imageView);
    }

    public static void loadImageRes(int resId, ImageView imageView) {
        imageView.setImageResource(resId);
    }
}
