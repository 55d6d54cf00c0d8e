package com.daltedex.readerad.ads.listener

import com.mobutils.android.mediation.api.IMaterial

/**
 * Hears how an ad request ends and when the shown ad is clicked.
 * (Smallest version written by the young-mode shelf; the reader-ad part owns it.)
 */
interface IAdListener {
    fun onFetchAdSuccess(material: IMaterial?)

    fun onFetchAdFailed()

    fun onAdClick()
}
