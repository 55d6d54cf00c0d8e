package com.daltedex.readerad.constant

/**
 * View types of the reader's views that hold no ad of their own (-1 and below; -4 is the chapter-end
 * full fragment view): they also key the drawn bitmaps.
 */
object ViewType {
    const val END_FREE_AD = -2
    const val END_FREE_AD_V2 = -3
    const val END_TEXT_CHAIN = -5
}
