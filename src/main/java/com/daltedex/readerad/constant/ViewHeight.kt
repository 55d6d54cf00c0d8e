package com.daltedex.readerad.constant

import com.daltedex.readerad.ext.dp2px
import com.daltedex.readerad.util.DimentionUtil

/**
 * Heights (px) the reader keeps free on a page for each ad view.
 */
object ViewHeight {
    val FIRST: Int get() = 250.dp2px
    val MIDDLE: Int get() = 330.dp2px
    val END_OLD: Int get() = 120.dp2px
    val END_MARKET: Int get() = 140.dp2px
    val END_FREE_AD: Int get() = 60.dp2px
    val END_FREE_AD_V2: Int get() = 60.dp2px
    val UNLOCK: Int get() = 260.dp2px
    val FULL: Int get() = DimentionUtil.getFullHeight()
}
