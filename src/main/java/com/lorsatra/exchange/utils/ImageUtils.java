/*
 * Loads an image URL with Glide into an ImageView and shows it cut to a circle. The request
 * decodes to a Bitmap, centre-crops it to the view, and hands it to an anonymous target that wraps
 * it in a circular drawable before display.
 */
package com.lorsatra.exchange.utils;

import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class ImageUtils {

    /**
     * Loads url as a circle; defaultId shows while loading and when loading fails.
     */
    public static void loadCircleImageWithPlaceholder(String url, final ImageView imageView, @DrawableRes int defaultId) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(defaultId)
                .error(defaultId);
        // asBitmap makes Glide deliver a Bitmap rather than a Drawable, which
        // RoundedBitmapDrawableFactory.create needs in setResource.
        Glide.with(imageView.getContext())
                .asBitmap()
                .apply(options)
                .load(url)
                .into(new BitmapImageViewTarget(imageView) {
                    // Only the loaded bitmap passes through setResource; the placeholder and error
                    // drawables are set by the target's own drawable path, so they appear
                    // unrounded as given.
                    @Override
                    protected void setResource(Bitmap bitmap) {
                        RoundedBitmapDrawable circular =
                                RoundedBitmapDrawableFactory.create(imageView.getContext().getResources(), bitmap);
                        // setCircular replaces any corner radius so the drawable is clipped to a
                        // circle.
                        circular.setCircular(true);
                        imageView.setImageDrawable(circular);
                    }
                });
    }
}
