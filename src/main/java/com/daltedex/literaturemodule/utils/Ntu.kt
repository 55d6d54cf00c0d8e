package com.daltedex.literaturemodule.utils

import com.cloud.noveltracer.TraceUtil
import com.tool.matrix_magicring.PreferenceNames

/**
 * The ntu string a recommendation request names its place with: entrance, layout and position.
 */
object Ntu {

    enum class Entrance(val code: String) {
        BOOK_DETAIL(PreferenceNames.decode(""))
    }

    enum class Layout(val code: String) {
        VERTICAL_3(PreferenceNames.decode(""))
    }

    @JvmStatic
    fun from(entrance: Entrance, layout: Layout, number: Int): String {
        return TraceUtil.buildKeyFromStrings(entrance.code, layout.code, number)
    }
}
