/*
 * A cover page whose bitmap is held softly, so the collector may clear it, with its size and a
 * text label.
 */
package com.dalmeria.readerlib.page

import android.graphics.Bitmap
import java.lang.ref.SoftReference

class CoverPage(loader: PageLoader, val width: Int, val height: Int) : PageBase(loader) {
    var bitmapRef: SoftReference<Bitmap>? = null
    var label: String = ""
}
