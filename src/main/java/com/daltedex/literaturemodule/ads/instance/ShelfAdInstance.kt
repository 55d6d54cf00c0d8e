package com.daltedex.literaturemodule.ads.instance

import com.daltedex.commercial.ads.view.AdContainer
import com.daltedex.readerad.ads.listener.IAdListener
import com.mobutils.android.mediation.api.ICustomMaterialView
import com.mobutils.android.mediation.api.IEmbeddedMaterial

/**
 * Shows a native ad that a shelf or feed list already holds, in the list item's container, through the
 * item's own layout.
 */
class ShelfAdInstance private constructor() {

    fun showShelfAd(ad: IEmbeddedMaterial?, container: AdContainer, materialView: ICustomMaterialView, listener: IAdListener?) {
        if (ad == null) {
            listener?.onFetchAdFailed()
            return
        }
        container.showMaterialView(materialView.rootView)
        ad.onImpressionForCallToAction(container)
        listener?.onFetchAdSuccess(ad)
    }

    companion object {
        private val sInstance = ShelfAdInstance()

        @JvmStatic
        fun getInstance(): ShelfAdInstance = sInstance
    }
}
