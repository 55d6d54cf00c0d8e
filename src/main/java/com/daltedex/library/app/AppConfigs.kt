package com.daltedex.library.app

import com.tool.matrix_magicring.a_2

object AppConfigs {
    val API_NOVEL: String = a_2.a("")
    val API: String = a_2.a("")

    var mhhhhhh = false

    //是否启用beta
    const val ENABLE_BETA = false
}
