/*
 * Clears references that the system InputMethodManager holds to views of a given context, by
 * reading three of its declared fields through reflection.
 */
package com.daltedex.library.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.tool.matrix_magicring.PreferenceNames
import java.lang.reflect.Field

object InputMethodUtils {
    fun fixInputMethodManagerLeak(destContext: Context?) {
        if (null == destContext) {
            return
        }
        val inputMethodManager = destContext.getSystemService(PreferenceNames.decode("")) as InputMethodManager
        val arr = arrayOf(PreferenceNames.decode(""),
                PreferenceNames.decode(""), PreferenceNames.decode(""))
        var viewObj: Any?
        var param: Field
        var f: Boolean
        // Fields are tried in order. One that holds no View is passed over, and one whose view
        // belongs to destContext is set to null. The first view from another context ends the loop
        // and leaves later fields as they are.
        for (i in arr.indices) {
            val param_name = arr[i]
            try {
                param = inputMethodManager.javaClass.getDeclaredField(param_name)
                f = param.isAccessible
                if (!f) {
                    param.isAccessible = true
                }
                viewObj = param.get(inputMethodManager)
                if (viewObj != null && viewObj is View) {
                    val v_get = viewObj
                    if (v_get.getContext() === destContext) {
                        param.set(inputMethodManager, null)
                    } else {
                        break
                    }
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }

        }
    }
}
