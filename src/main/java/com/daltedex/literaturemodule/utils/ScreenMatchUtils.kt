/*
 * Works out the top cutout height of the device in pixels. getHeightFromCutout matches
 * Build.MANUFACTURER case-insensitively against the decoded manufacturer constants, runs that
 * branch's presence check and then its own size source; unmatched devices use the platform
 * DisplayCutout API on API 28 and above. The vendor checks use reflection and swallow failures, so
 * an error reads as no cutout and a height of 0.
 */
package com.daltedex.literaturemodule.utils

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.os.Build
import android.provider.Settings

import com.daltedex.dialer.base.ui.StatusBarUtil
import com.daltedex.library.utils.DimenUtil
import com.daltedex.literaturemodule.global.log.Log
import com.tool.matrix_magicring.PreferenceNames

/**
 * HW,OPPO,VIVO,小米,一加：刘海屏
 */
object ScreenMatchUtils {

    private val TAG = PreferenceNames.decode("")
    /**
     * Compared case-insensitively with Build.MANUFACTURER in getHeightFromCutout and in the VIVO,
     * XIAOMI and HUAWEI checks.
     */
    private val HUAWEI = PreferenceNames.decode("")
    private val OPPO = PreferenceNames.decode("")
    private val VIVO = PreferenceNames.decode("")
    private val XIAOMI = PreferenceNames.decode("")
    private val ONEPLUS = PreferenceNames.decode("")

    // 华为
    private val HUAWE_NOTCH_CLASS = PreferenceNames.decode("")
    /**
     * Both looked up on HUAWE_NOTCH_CLASS with no arguments: hascutoutHuawei casts this result to
     * Boolean, getNotchSize casts the size method's result to IntArray.
     */
    private val HUAWE_NOTCH_METHOD = PreferenceNames.decode("")
    private val HUAWE_NOTCH_GET_METHOD_SIZE = PreferenceNames.decode("")
    private val HUAWE_NOTCH_GET_STATUS = PreferenceNames.decode("")

    //OPPO
    private val OPPO_NOTCH_CLASS = PreferenceNames.decode("")

    //VIVO
    private val VIVO_NOTCH_CLASS = PreferenceNames.decode("")
    /**
     * Method taking one int and returning Boolean; hasCutout_VIVO passes 0x00000020.
     */
    private val VIVO_NOTCH_METHOD = PreferenceNames.decode("")

    //小米
    private val MI_NOTCH_CLASS = PreferenceNames.decode("")
    /**
     * Method taking a String and an int and returning an int; called with MI_NOTCH_FIELD and 0.
     */
    private val MI_NOTCH_METHOD = PreferenceNames.decode("")
    private val MI_NOTCH_FIELD = PreferenceNames.decode("")

    /**
     * 读取系统设置中的刘海屏开关状态
     *
     * @return 是否处于开启状态
     */
    fun setCloseNotchSize(context: Context): Boolean {
        // A missing key yields the default 0, so only a stored 1 returns true.
        return if (Settings.Secure.getInt(context.contentResolver, HUAWE_NOTCH_GET_STATUS, 0) == 1) {
            //开启状态
            true
        } else {
            //关闭状态
            false
        }
    }

    /**
     * 获取刘海尺寸：width、height
     * 华为获取刘海尺寸：width、height
     * int[0]值为刘海宽度 int[1]值为刘海高度
     */
    private fun getNotchSize(context: Context): IntArray {
        // The {0, 0} default is what callers get on any failure, so a failed lookup reads as a
        // zero-sized notch.
        var ret = intArrayOf(0, 0)
        // The outer Throwable catch also absorbs Errors that the inner Exception catches miss, so
        // this method does not throw.
        try {
            try {
                val cl = context.classLoader
                val notchClass = cl.loadClass(HUAWE_NOTCH_CLASS)
                val get = notchClass.getMethod(HUAWE_NOTCH_GET_METHOD_SIZE)
                ret = get.invoke(notchClass) as IntArray
            } catch (e: ClassNotFoundException) {
                Log.e(TAG, PreferenceNames.decode(""))
            } catch (e: NoSuchMethodException) {
                Log.e(TAG, PreferenceNames.decode(""))
            } catch (e: Exception) {
                Log.e(TAG, PreferenceNames.decode(""))
            }
        } catch (e: Throwable) {
        }

        return ret
    }

    // Android P 及以上通过 DisplayCutout 获取刘海高度
    @TargetApi(Build.VERSION_CODES.P)
    private fun getSizeCutout(context: Activity): Int {
        // safeInsetTop is the top inset content must clear; a null window, insets or cutout, as
        // when the decor view is not yet attached, falls back to 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val window = context.window
            val displayCutout = window?.getDecorView()?.getRootWindowInsets()?.displayCutout
            return displayCutout?.safeInsetTop ?: 0
        } else {
            return 0
        }


    }

    private fun hasCutout_OTHER(context: Activity): Boolean {
        if (Build.VERSION.SDK_INT >= 28) {
            val window = context.window
            val displayCutout = window.decorView?.rootWindowInsets?.displayCutout
            // A cutout counts only with at least one bounding rect; API 28 is the same P gate
            // getSizeCutout uses.
            return !(displayCutout == null || displayCutout.getBoundingRects() == null || displayCutout.getBoundingRects().isEmpty())
        } else {
            return false
        }
    }

    private fun hasCutout_OPPO(context: Context): Boolean {
        // Checks a package-manager system feature named by OPPO_NOTCH_CLASS instead of loading a
        // class, and does not check MANUFACTURER itself.
        return context.packageManager.hasSystemFeature(OPPO_NOTCH_CLASS)
    }

    private fun hasCutout_VIVO(context: Context): Boolean {
        var ret = false
        if (android.os.Build.MANUFACTURER.equals(VIVO, true)) {
            // Any exception, including a failed Boolean cast, leaves ret false.
            try {
                val cl = context.classLoader
                val notchClass = cl.loadClass(VIVO_NOTCH_CLASS)
                if (notchClass != null) {
                    val get = notchClass.getMethod(VIVO_NOTCH_METHOD, Int::class.java)
                    ret = get.invoke(notchClass, 0x00000020) as Boolean
                }
            } catch (e: Exception) {
            }

        }
        return ret
    }

    fun hasCutout_ONEPLUS(): Boolean {
        var model: String = Build.MODEL;

        // True if Build.MODEL contains any of four decoded substrings; contains is case-sensitive.
        return model.contains(PreferenceNames.decode("")) ||
                model.contains(PreferenceNames.decode("")) ||
                model.contains(PreferenceNames.decode("")) ||
                model.contains(PreferenceNames.decode(""))
    }

    private fun hasCutout_XIAOMI(context: Context): Boolean {
        var ret = 0
        var isNotchScreen = false
        if (android.os.Build.MANUFACTURER.equals(XIAOMI, true)) {
            try {
                val cl = context.classLoader
                val notchClass = cl.loadClass(MI_NOTCH_CLASS)
                // 反射获取方法
                val getMethod = notchClass.getMethod(MI_NOTCH_METHOD, String::class.java, Int::class.java)
                // 调用方法
                val strArray = arrayOf(MI_NOTCH_FIELD, 0) as Array<out Any>
                // The spread passes the String and the int to the method as two separate
                // arguments, not as one array.
                val invoke = getMethod.invoke(notchClass, *strArray)
                ret = invoke as Int
                // Only a returned 1 counts as a notch; any exception leaves false.
                isNotchScreen = ret == 1
            } catch (e: Exception) {
            }
        }
        return isNotchScreen
    }

    private fun hascutoutHuawei(context: Context): Boolean {
        var ret = false
        Log.d(TAG, PreferenceNames.decode("") + android.os.Build.MANUFACTURER)
        if (android.os.Build.MANUFACTURER.equals(HUAWEI, true)) {
            try {
                val cl = context.classLoader
                val notchClass = cl.loadClass(HUAWE_NOTCH_CLASS)
                if (notchClass != null) {
                    val get = notchClass.getMethod(HUAWE_NOTCH_METHOD)
                    ret = get.invoke(notchClass) as Boolean
                }
            } catch (e: Exception) {
            }

        }
        return ret
    }

    fun getHeightFromCutout(context: Activity): Int {
        // Each branch runs only its own check, and cutout stays 0 when that check fails.
        var cutout = 0
        if (android.os.Build.MANUFACTURER.equals(HUAWEI, true)) {
            if (hascutoutHuawei(context)) {
                val ret = getNotchSize(context)
                // getNotchSize gives {width, height}; index 1 is the height, and the size check
                // guards against a shorter array from reflection.
                if (ret.size > 1){
                    cutout = ret[1]
                }
            }
        } else if (android.os.Build.MANUFACTURER.equals(OPPO, true)) {
            // A present notch gets a fixed 80 px rather than a measured size.
            if (hasCutout_OPPO(context)) {
                // 固定为80px
                cutout = 80
            }
        } else if(android.os.Build.MANUFACTURER.equals(VIVO,true)){
            if (hasCutout_VIVO(context)) {
                // 27 dp converted to pixels by DimenUtil.dp2Px.
                cutout = DimenUtil.dp2Px(27F)
            }
        } else if (android.os.Build.MANUFACTURER.equals(XIAOMI, true)) {
            if (hasCutout_XIAOMI(context)) {
                // The status bar height stands in for the notch height here and in the ONEPLUS
                // branch.
                cutout = StatusBarUtil.getStatusBarHeight(context)
            }
        } else if (android.os.Build.MANUFACTURER.equals(ONEPLUS, true)) {
            if (hasCutout_ONEPLUS()) {
                cutout = StatusBarUtil.getStatusBarHeight(context)
            }
        } else {
            if (hasCutout_OTHER(context)) {
                // Uses the DisplayCutout safe top inset, which is 0 below API 28.
                cutout = getSizeCutout(context)
            }
        }

        return cutout
    }
}
