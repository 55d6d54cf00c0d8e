package com.daltedex.library.app

import com.daltedex.library.R
import com.tool.matrix_magicring.PreferenceNames

object AppConfigs {
    val API_NOVEL: String = serverOr(PreferenceNames.a(""))
    val API: String = serverOr(PreferenceNames.a(""))

    var mhhhhhh = false

    //是否启用beta
    const val ENABLE_BETA = false

    /**
     * The server's address is hidden and reads empty here: the setting R.string.server_address (this machine)
     * stands in for it, so that calls go out and fail the way their code handles failure.
     */
    @JvmStatic
    fun serverOr(address: String): String =
        if (address.isEmpty()) AppMaster.getInstance().mainAppContext.getString(R.string.server_address) else address
}
