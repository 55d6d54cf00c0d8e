package com.daltedex.library.utils

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Times as the server writes them ("yyyy-MM-dd HH:mm:ss").
 */
object TimeUtil {
    private const val DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss"

    /** The millis of [time]; -1 when it is empty or not in the pattern. */
    @JvmStatic
    fun string2Millis(time: String?): Long {
        if (time.isNullOrEmpty()) return -1
        return try {
            SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()).parse(time)?.time ?: -1
        } catch (e: Exception) {
            -1
        }
    }
}
