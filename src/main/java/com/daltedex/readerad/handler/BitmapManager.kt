/*
 * Keeps bitmaps in one process-wide BitmapLruCache created with size 2 and keyed by an Int;
 * callers put, get and remove with the same key.
 */
package com.daltedex.readerad.handler

import android.graphics.Bitmap

import com.daltedex.readerad.util.BitmapLruCache

object BitmapManager {
    private var bitmapCache: BitmapLruCache<Int, Bitmap> = BitmapLruCache<Int, Bitmap>(2)

    fun clearBitmap(tu: Int) {
        bitmapCache.remove(tu)
    }


    fun getBitmap(tu: Int): Bitmap? {
        return bitmapCache.get(tu)
    }
    fun putBitmap(tu: Int,bitmap: Bitmap?) {
        bitmapCache.put(tu,bitmap)
    }


}
