/*
 * Reads and writes the young-mode night flag through SPUtil under YOUNG_READ_NIGHT_MODE. If the
 * flag was never stored, it reads as false, which means day mode. YoungReadTheme.init reads this
 * flag.
 */
package com.daltedex.literaturemodule.young.util

import com.daltedex.library.utils.SPUtil
import com.tool.matrix_magicring.PreferenceNames

object YoungUtils {
    @JvmField
    val YOUNG_READ_NIGHT_MODE = PreferenceNames.get("")

    fun isNightMode(): Boolean{
        return  SPUtil.getInst().getBoolean(YOUNG_READ_NIGHT_MODE, false)
    }

    fun setNightMode(isNight: Boolean) {
        SPUtil.getInst().putBoolean(YOUNG_READ_NIGHT_MODE, isNight)
    }
}
