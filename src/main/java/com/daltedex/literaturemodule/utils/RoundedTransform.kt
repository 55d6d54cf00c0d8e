/*
 * Rounds a bitmap's corners through Glide. equals, hashCode and the disk cache key all use the
 * class name and radius, so results for different radii are cached separately.
 */
package com.daltedex.literaturemodule.utils

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Glide transformation: the picture with its corners rounded by [radius] pixels.
 */
class RoundedTransform(private val radius: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // A zero or negative radius returns the input bitmap unchanged.
        if (radius <= 0) {
            return toTransform
        }
        return TransformationUtils.roundedCorners(pool, toTransform, radius)
    }

    override fun equals(other: Any?): Boolean = other is RoundedTransform && other.radius == radius

    override fun hashCode(): Int = javaClass.name.hashCode() * 31 + radius

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key is the class name followed by the radius, so radius 8 and radius 12 give
        // different keys.
        messageDigest.update((javaClass.name + radius).toByteArray())
    }
}
