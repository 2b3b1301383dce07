/*
 * Wraps Glide loads into an ImageView, with an optional placeholder and an optional circle or
 * rounded-corner transform. Each call starts a new request bound to the given context.
 */
package com.welnodex.passanger.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welnodex.passanger.common.widget.GlideCircleTransform;
import com.welnodex.passanger.common.widget.GlideRoundTransform;

/**
 * Glide 图片加载的简单封装
 */
public class GlideUtils {

    /**
     * 加载图片，model 为网址或资源id
     */
    public static void showImgSimple(Context context, Object model, ImageView imageView) {
        // Glide.with ties the request to the lifecycle of the context; with an activity context,
        // the request ends when the activity is destroyed.
        Glide.with(context).load(model).into(imageView);
    }

    /**
     * 加载图片，加载中和失败时显示 placeholder
     */
    public static void showImgSimple(Context context, Object model, ImageView imageView, int placeholder) {
        // The same resource is shown while loading and after a failure.
        Glide.with(context).load(model)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    /**
     * 加载圆形或圆角(radius，单位dp)图片
     */
    public static void showImgSimple(Context context, Object model, ImageView imageView, int radius, boolean isCircle,
                                     int placeholder, int error, Bitmap.Config config) {
        // When isCircle is true, GlideCircleTransform is used and radius is ignored. config is
        // passed to whichever transform is chosen.
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(error)
                .transform(isCircle ? new GlideCircleTransform(context, config) : new GlideRoundTransform(context, radius, config));
        Glide.with(context).load(model).apply(options).into(imageView);
    }

    public static void easyLoad(Context context, ImageView imageView, String url) {
        // Loads with no placeholder and no transform.
        showImgSimple(context, url, imageView);
    }
}
