/*
 * Short toasts on the app context held by AppMaster, which must be initialised first. Null or
 * empty text shows nothing, also when a string resource resolves to empty.
 */
package com.daltedex.library.utils

import android.widget.Toast
import androidx.annotation.StringRes
import com.daltedex.library.app.AppMaster

/**
 * Short toasts of the app.
 */
object ToastUtil {
    @JvmStatic
    fun s(msg: String?) {
        if (msg.isNullOrEmpty()) return
        Toast.makeText(AppMaster.getInstance().mainAppContext, msg, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun s(@StringRes resId: Int) {
        s(AppMaster.getInstance().mainAppContext.getString(resId))
    }
}
