package com.daltedex.ezdist.util

import android.content.Context
import android.content.SharedPreferences
import com.daltedex.ezdist.EzUpgradeClient
import com.daltedex.ezdist.SP_NAME

/**
 * The upgrade client's settings (file SP_NAME), in the context the client was given.
 */
class SPUtil private constructor(context: Context) {

    private val sp: SharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    companion object {
        @Volatile
        private var sInstance: SPUtil? = null

        @JvmStatic
        fun getInstance(): SPUtil {
            return sInstance ?: synchronized(this) {
                sInstance ?: SPUtil(EzUpgradeClient.mContext!!).also { sInstance = it }
            }
        }
    }

    fun getInt(key: String, defValue: Int = 0): Int = sp.getInt(key, defValue)
}
