/*
 * Tracks one stored day string. setDate saves today's date, formatted by FORMATTER, through
 * AdPreference, and isToday compares the stored value with today's formatting, so callers can tell
 * when a new day has started.
 */
package com.daltedex.readerad.util

import android.text.TextUtils
import com.daltedex.readerad.util.sp.AdPreference
import com.tool.matrix_magicring.PreferenceNames
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {

    private val KEY_DATE = PreferenceNames.decode("")
    private val FORMATTER = SimpleDateFormat(PreferenceNames.decode(""), Locale.CHINA)

    var date: String by AdPreference(PreferenceNames.decode(""), "")

    private fun getToday(): String{
        val now = Date(System.currentTimeMillis())
        return FORMATTER.format(now)
    }

    fun isToday(): Boolean{
        return TextUtils.equals(date, getToday())
    }

    fun setDate(){
        date = getToday()
    }


}
