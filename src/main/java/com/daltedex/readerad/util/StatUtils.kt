/*
 * Forwards stat beans to the link interface of InfoManager. Nothing is recorded when that
 * interface is null, and exceptions thrown while recording are logged, not rethrown.
 */
package com.daltedex.readerad.util

import android.util.Log
import com.daltedex.readerad.InfoManager
import com.daltedex.readerad.model.StateBean
import com.tool.matrix_magicring.PreferenceNames

object StatUtils {

    private var TAG = PreferenceNames.decode("")

    fun recordStat(path: String, vararg statBeans: StateBean) {
        try {
            InfoManager.linkInterface?.record(path, *statBeans)
        } catch (e: Exception) {
            Log.e(TAG, PreferenceNames.decode(""), e)
        }
    }
}
