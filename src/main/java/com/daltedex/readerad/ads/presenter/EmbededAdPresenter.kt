package com.daltedex.readerad.ads.presenter

import com.daltedex.business.bbase
import com.daltedex.readerad.ads.listener.IAdListener
import com.mobutils.android.mediation.api.IEmbeddedMaterial
import com.mobutils.android.mediation.api.LoadMaterialCallBack

/**
 * Asks the mediation SDK for native (embedded) ad materials of an ad space and hands them out.
 * (Smallest version written by the young-mode shelf; the reader-ad part owns it.)
 */
class EmbededAdPresenter : AbsAdPresenter() {

    fun tryToFetchMaterial(tu: Int, listener: IAdListener?) {
        bbase.carrack().mediationManager.requestMaterial(tu, object : LoadMaterialCallBack {
            override fun onFinished() {
                listener?.onFetchAdSuccess(null)
            }

            override fun onFailed() {
                listener?.onFetchAdFailed()
            }
        })
    }

    fun fetchMaterials(tu: Int): List<IEmbeddedMaterial>? {
        val material = bbase.carrack().mediationManager.fetchEmbeddedMaterial(tu) ?: return null
        return listOf(material)
    }
}
