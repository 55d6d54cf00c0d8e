package com.daltedex.literaturemodule.commercial.strategy

/**
 * Which ad places the server's ad strategy turns on.
 * (Smallest version written by the young-mode shelf; the reading part owns it.)
 */
object EzAdStrategy {
    @JvmStatic
    fun isHaveShelfAD(): Boolean = false
}
