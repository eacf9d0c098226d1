package com.lorsatra.exchange.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorsatra.exchange.R;

/**
 * Loads an image URL into an ImageView, showing the default image while loading and on failure.
 */
public class ImageLoader {

    public static void loadImage(String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_defult_img)
                .error(R.drawable.icon_defult_img);
        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }
}
