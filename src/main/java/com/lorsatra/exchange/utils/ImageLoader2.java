/*
 * Loads images into ImageViews with Glide, always decoding to a Bitmap. Each method builds
 * RequestOptions for cropping and fallback drawables, then starts a request bound to the view's
 * context. The two circle variants pass a BitmapImageViewTarget that wraps the decoded bitmap in a
 * circular RoundedBitmapDrawable instead of setting it directly.
 */
package com.lorsatra.exchange.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.lorsatra.exchange.R;
import com.bumptech.glide.Glide;

public class ImageLoader2 {

    //自定义加载
    public static void loadImage(Uri uri, ImageView iv, @DrawableRes int defaultId) {
        // centerCrop fills the view and cuts off the overflow; defaultId shows while loading and
        // also if the load fails.
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .centerCrop()
                .placeholder(defaultId)
                .error(defaultId);
        Glide.with(iv.getContext())
                .asBitmap()
                .apply(options)
                .load(uri)
                .into(iv);
    }

    //加载圆形图片
    public static void loadCircleImage(String url, final ImageView imageView) {
        // Only a placeholder is set here; no error drawable is given for a failed load.
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.icon_defult_img);
        Glide.with(imageView.getContext())
                .asBitmap()
                .apply(options)
                .load(url)
                .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap bitmap) {
                        // asBitmap makes the result a Bitmap, which RoundedBitmapDrawableFactory
                        // needs; setCircular clips it to a circle based on the bitmap's shorter
                        // side.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(imageView.getContext().getResources(), bitmap);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    //加载默认图
    public static void loadImageWithPlaceholder(String url, ImageView imageView, @DrawableRes int defaultId) {
        // defaultId is passed to both option calls here, as in loadImage.
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .placeholder(defaultId)
                .error(defaultId);
        // Without centerCrop, the view's own scaleType decides how the image fits.
        Glide.with(imageView.getContext())
                .asBitmap()
                .apply(options)
                .load(url)
                .into(imageView);
    }

    //加载默认圆形图
    public static void loadCircleImageWithPlaceholder(String url, final ImageView imageView, @DrawableRes int defaultId) {
        // Same as loadCircleImage, but the caller's drawable is used both while loading and on
        // failure.
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .centerCrop()
                .placeholder(defaultId)
                .error(defaultId);
        Glide.with(imageView.getContext())
                .asBitmap()
                .apply(options)
                .load(url)
                .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap bitmap) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(imageView.getContext().getResources(), bitmap);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }
}
