/*
 * Glide bitmap transformation that centre-crops the picture to the requested size and redraws it
 * with rounded corners. Any corner flagged through setExceptCorner stays square. The radius and
 * the flags also go into the disk cache key, so each setting is cached on its own.
 */
package com.daltedex.readerad.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * A Glide transformation that crops the picture to its view and rounds its corners, all but the corners
 * excepted with setExceptCorner.
 */
public class CornerTransform extends BitmapTransformation {
    private final float mRadius;
    /**
     * All false by default, so every corner is rounded until setExceptCorner is called; the flags
     * are read both when transforming and when building the cache key.
     */
    private boolean mExceptLeftTop;
    private boolean mExceptRightTop;
    private boolean mExceptLeftBottom;
    private boolean mExceptRightBottom;

    public CornerTransform(Context context, int radius) {
        mRadius = radius;
    }

    public void setExceptCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        mExceptLeftTop = leftTop;
        mExceptRightTop = rightTop;
        mExceptLeftBottom = leftBottom;
        mExceptRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        // Taken from Glide's pool at the cropped size. The source is drawn through a clamped
        // shader, so the round rect shows the picture itself.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), mRadius, mRadius, paint);
        // square again the corners that stay sharp
        if (mExceptLeftTop) {
            // Paints this corner square with the same shader, filling back what the round rect cut
            // off. Example: with radius 20 on a 200 by 100 result, the right-top square spans 180
            // to 200 across and 0 to 20 down.
            canvas.drawRect(0, 0, mRadius, mRadius, paint);
        }
        if (mExceptRightTop) {
            canvas.drawRect(width - mRadius, 0, width, mRadius, paint);
        }
        if (mExceptLeftBottom) {
            canvas.drawRect(0, height - mRadius, mRadius, height, paint);
        }
        if (mExceptRightBottom) {
            canvas.drawRect(width - mRadius, height - mRadius, width, height, paint);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Putting the radius and all four flags in the key keeps results of different settings out
        // of the same cache entry.
        String key = "CornerTransform" + mRadius + mExceptLeftTop + mExceptRightTop + mExceptLeftBottom + mExceptRightBottom;
        messageDigest.update(key.getBytes(Charset.forName("UTF-8")));
    }
}
