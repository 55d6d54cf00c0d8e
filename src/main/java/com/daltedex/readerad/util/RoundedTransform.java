/*
 * Rounds every corner of a bitmap for Glide by a fixed pixel radius, and feeds that radius into
 * Glide's disk cache key so results for different radii are cached apart.
 */
package com.daltedex.readerad.util;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * A Glide transformation that rounds all corners of a picture by the given radius (px).
 */
public class RoundedTransform extends BitmapTransformation {
    private final int mRadius;

    public RoundedTransform(int radius) {
        // A radius below 1 becomes 1, so 0 or -5 still round each corner by one pixel.
        mRadius = Math.max(1, radius);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used, so the bitmap keeps its own size.
        return TransformationUtils.roundedCorners(pool, toTransform, mRadius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("RoundedTransform" + mRadius).getBytes(Charset.forName("UTF-8")));
    }
}
