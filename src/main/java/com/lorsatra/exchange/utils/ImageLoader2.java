package com.lorsatra.exchange.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.lorsatra.exchange.R;
import com.bumptech.glide.Glide;

/**
 * Static helpers that load images into an ImageView through Glide.
 */
public class ImageLoader2 {

    //自定义加载
    public static void loadImage(Uri uri, ImageView iv, @DrawableRes int defaultId) {
        // defaultId is passed to both option calls here.
        com.bumptech.glide.e.e options = new com.bumptech.glide.e.e()
                .e()
                .a(defaultId)
                .b(defaultId);
        Glide.b(iv.getContext())
                .f()
                .a(options)
                .a(uri)
                .a(iv);
    }

    //加载圆形图片
    public static void loadCircleImage(String url, final ImageView imageView) {
        com.bumptech.glide.e.e options = new com.bumptech.glide.e.e()
                .e()
                .a(R.drawable.icon_defult_img);
        Glide.b(imageView.getContext())
                .f()
                .a(options)
                .a(url)
                .a(new com.bumptech.glide.e.a.b_2(imageView) {
                    @Override
                    protected void a(Bitmap bitmap) {
                        // The loaded bitmap is wrapped in a circular RoundedBitmapDrawable, so the
                        // view shows a circle cut from the image rather than the raw bitmap.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(imageView.getContext().getResources(), bitmap);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    //加载默认图
    public static void loadImageWithPlaceholder(String url, ImageView imageView, @DrawableRes int defaultId) {
        // Only one option call is made here, unlike loadImage, which passes defaultId twice.
        com.bumptech.glide.e.e options = new com.bumptech.glide.e.e()
                .b(defaultId);
        Glide.b(imageView.getContext())
                .f()
                .a(options)
                .a(url)
                .a(imageView);
    }

    //加载默认圆形图
    public static void loadCircleImageWithPlaceholder(String url, final ImageView imageView, @DrawableRes int defaultId) {
        com.bumptech.glide.e.e options = new com.bumptech.glide.e.e()
                .e()
                .a(R.drawable.icon_defult_img)
                .b(R.drawable.icon_defult_img);
        Glide.b(imageView.getContext())
                .f()
                .a(options)
                .a(url)
                .a(new com.bumptech.glide.e.a.b_2(imageView) {
                    @Override
                    protected void a(Bitmap bitmap) {
                        // Same circular wrapping as loadCircleImage.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(imageView.getContext().getResources(), bitmap);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }
}
