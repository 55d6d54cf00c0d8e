package com.cloud.noveltracer

/**
 * 入口内的布局位置，code 参与 traceId 与 key 的生成
 */
data class NtuLayout(val code: String)
