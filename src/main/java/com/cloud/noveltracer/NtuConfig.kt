package com.cloud.noveltracer

import android.text.TextUtils

/**
 * 追踪配置：上报 token、实验标记、debug 开关
 */
class NtuConfig(
    val token: String,
    val experimentMark: String,
    val debug: Boolean
) {
    /** 上报地址需带 token，没有 token 时不上报 */
    fun canReport(): Boolean = !TextUtils.isEmpty(token)
}
