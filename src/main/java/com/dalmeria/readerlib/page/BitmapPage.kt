/*
 * Holds a page's bitmap through a soft reference and its view through a weak reference, so the
 * collector may clear either, plus loaded, visible and tag fields.
 */
package com.dalmeria.readerlib.page

import android.graphics.Bitmap
import android.view.View
import java.lang.ref.SoftReference
import java.lang.ref.WeakReference

class BitmapPage(loader: PageLoader, val width: Int, val height: Int) : PageBase(loader) {
    var bitmapRef: SoftReference<Bitmap>? = null
    var viewRef: WeakReference<View>? = null
    var loaded: Boolean = false
    var visible: Boolean = true
    var tag: String = ""
}
