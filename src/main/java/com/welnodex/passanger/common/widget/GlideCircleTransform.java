/*
 * A Glide transformation that takes the centred square of a bitmap and draws it as a circle on a
 * square output bitmap. The cache key combines the class name and the bitmap config.
 */
package com.welnodex.passanger.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * @info: glide加载圆形图片
 */
public class GlideCircleTransform extends BitmapTransformation {

    private  Bitmap.Config config;

    public GlideCircleTransform(Context context) {
        // ARGB_8888 has an alpha channel for the corners outside the circle.
        this(context, Bitmap.Config.ARGB_8888);

    }

    public GlideCircleTransform(Context context, Bitmap.Config config) {
        this.config = config;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return circleCrop(pool, toTransform);
    }


    private  Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Worked example: for a 400×300 source, size is 300, x is 50 and y is 0, so the middle
        // 300×300 square is kept.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        // TODO this could be acquired from the pool too
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        // Reuses a pooled bitmap of the same size and config when one is available, and allocates
        // one otherwise.
        Bitmap result = pool.get(size, size, config);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, config);
        }

        //接下来就是常用的画圆形图片的时候了
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // With size 300, r is 150 and the circle is centred at (150,150), so it touches all four
        // edges of the square.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    /**
     * The class name and bitmap config are added to the cache key, so Glide can tell this
     * transform's results apart from other transforms by key.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((getClass().getName() + config).getBytes(Charset.forName("UTF-8")));
    }

}
