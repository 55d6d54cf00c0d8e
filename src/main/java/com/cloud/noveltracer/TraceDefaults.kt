/*
 * Supplies the upload URL, token, experiment mark, key prefix and default entrance value. Each one
 * is read through PreferenceNames.decode on every call, not cached.
 */
package com.cloud.noveltracer

import com.tool.matrix_magicring.PreferenceNames

/**
 * 上报地址、token、实验标记、key 前缀等默认值
 */
object TraceDefaults {

    @JvmStatic
    fun uploadUrl(): String = PreferenceNames.decode("")

    @JvmStatic
    fun token(): String = PreferenceNames.decode("")

    @JvmStatic
    fun experimentMark(): String = PreferenceNames.decode("")

    @JvmStatic
    fun keyPrefix(): String = PreferenceNames.decode("")

    @JvmStatic
    fun defaultValue(): String = PreferenceNames.decode("")
}
