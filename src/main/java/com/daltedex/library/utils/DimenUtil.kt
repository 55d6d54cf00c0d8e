/*
 * Converts between dp, sp and px using the display metrics of the app's main context; only the
 * companion functions are meant to be used.
 */
package com.daltedex.library.utils

import android.util.TypedValue
import com.daltedex.library.app.AppMaster
import com.tool.matrix_magicring.PreferenceNames

class DimenUtil private constructor() {

    init {
        // Throws even when constructed by reflection, so no instance can exist.
        throw UnsupportedOperationException(PreferenceNames.decode(""))
    }

    companion object {

        /**
         * dp转px
         */
        fun dp2Px(dpValue: Float): Int {
            // Adds 0.5 before truncating, so the result rounds to the nearest pixel: at density
            // 2.75, 10 dp gives 27.5 + 0.5 = 28 px, while dp2px truncates the same 27.5 to 27.
            val scale = AppMaster.getInstance().mainAppContext.resources.displayMetrics.density
            return (dpValue * scale + 0.5f).toInt()
        }


        /**
         * dp转px
         */
        fun dp2px(dpVal: Float): Int {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, AppMaster.getInstance().mainAppContext.resources.displayMetrics).toInt()
        }

        /**
         * px转dp
         */
        fun px2dp(pxVal: Float): Float {
            val scale = AppMaster.getInstance().mainAppContext.resources.displayMetrics.density
            return pxVal / scale
        }

        /**
         * px转sp
         */
        fun px2sp(pxVal: Float): Float {
            // scaledDensity includes the user's font scale, so this result differs from px2dp
            // whenever that scale is not 1.
            return pxVal / AppMaster.getInstance().mainAppContext.resources.displayMetrics.scaledDensity
        }

        /**
         * sp转px
         */
        fun sp2px(spVal: Float): Int {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal, AppMaster.getInstance().mainAppContext.resources.displayMetrics).toInt()
        }
    }
}
