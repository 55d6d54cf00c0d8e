package com.daltedex.literaturemodule.young.util

import com.daltedex.dialer.base.pref.PrefUtil
import com.tool.matrix_magicring.PreferenceNames
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The minutes read today in young mode, as the shelf's read-time corner shows them; a new day starts at 0.
 */
object ReadTimeManager {
    private val KEY_READ_DATE = PreferenceNames.get("")
    private val KEY_READ_MINUTES = PreferenceNames.get("")

    private fun today(): String = SimpleDateFormat(PreferenceNames.get(""), Locale.getDefault()).format(Date())

    fun getReadMinutes(): Long {
        if (PrefUtil.getKeyString(KEY_READ_DATE, "") != today()) {
            return 0L
        }
        return PrefUtil.getKeyLong(KEY_READ_MINUTES, 0L)
    }

    fun recordReadTimeToday(minutes: Int) {
        PrefUtil.setKey(KEY_READ_DATE, today())
        PrefUtil.setKey(KEY_READ_MINUTES, minutes.toLong())
    }
}
