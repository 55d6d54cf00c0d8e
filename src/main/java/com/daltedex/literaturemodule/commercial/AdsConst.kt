package com.daltedex.literaturemodule.commercial

/**
 * The ad spaces of the novel part.
 * (Smallest version written by the young-mode shelf; the reading part owns it.)
 */
object AdsConst {
    private const val TYPE_SHELF_ADS = 0

    @JvmStatic
    fun getShelfAd(): Int = TYPE_SHELF_ADS
}
