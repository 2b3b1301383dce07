/*
 * A Glide transformation that draws the whole source, without cropping or scaling, onto a
 * same-size bitmap with rounded corners. The corner radius is given in dp, either as one value or
 * as separate x and y values, and converted to pixels with the system display density. The default
 * constructor uses 4dp and ARGB_8888.
 */
package com.welnodex.passanger.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * @info: 加载圆角视图 默认弧度为4dp
 */
public class GlideRoundTransform extends BitmapTransformation {
    /**
     * Only one style of radius is set. The x/y constructor leaves radius at 0, and the
     * single-radius constructor leaves radiusX and radiusY at 0.
     */
    private float radius = 0f;
    private float radiusX = 0f;
    private float radiusY = 0f;
    private Bitmap.Config config;

    public GlideRoundTransform(Context context, int x, int y, Bitmap.Config config) {
        this.config = config;
        // Worked example: at density 3.0, x = 8 gives radiusX = 24 px.
        this.radiusX = x * Resources.getSystem().getDisplayMetrics().density;
        this.radiusY = y * Resources.getSystem().getDisplayMetrics().density;
    }

    public GlideRoundTransform(Context context, int dp, Bitmap.Config config) {
        this.config = config;
        // Worked example: the default 4dp at density 2.0 gives radius = 8 px.
        this.radius = dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public GlideRoundTransform(Context context) {
        this(context, 4, Bitmap.Config.ARGB_8888);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, toTransform);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Reuses a pooled bitmap of the source size and config when one is available.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), config);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), config);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());

        // When both radiusX and radiusY are 0, radius is used. A call to the x/y constructor with
        // 0 and 0 therefore falls back to radius 0, which draws square corners.
        if(radiusX == 0f && radiusY == 0f) {
            canvas.drawRoundRect(rectF, radius, radius, paint);
        } else {
            canvas.drawRoundRect(rectF, radiusX, radiusY, paint);
        }
        return result;
    }

    /**
     * The radii and bitmap config are written into the cache key so different radii are told apart in Glide's cache.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((GlideRoundTransform.class.getName() + ":" + radius + ":" + radiusX + ":" + radiusY + ":" + config).getBytes(CHARSET));
    }

}
