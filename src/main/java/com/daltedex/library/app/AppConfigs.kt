package com.daltedex.library.app

import com.tool.matrix_magicring.PreferenceNames

object AppConfigs {
    val API_NOVEL: String = PreferenceNames.a("")
    val API: String = PreferenceNames.a("")

    var mhhhhhh = false

    //是否启用beta
    const val ENABLE_BETA = false
}
