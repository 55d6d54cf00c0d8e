package com.daltedex.ezdist.util

import android.content.Context
import android.content.SharedPreferences
import com.daltedex.ezdist.EzUpgradeClient
import com.daltedex.ezdist.SP_NAME

/**
 * The upgrade client's settings (file SP_NAME), in the context the client was given.
 */
class SPUtil private constructor() {

    private val sp: SharedPreferences
        get() = EzUpgradeClient.mContext!!.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    companion object {
        private val sInstance = SPUtil()

        @JvmStatic
        fun getInstance(): SPUtil = sInstance
    }

    fun getInt(key: String, defValue: Int = 0): Int = sp.getInt(key, defValue)
}
