package com.cloud.noveltracer

/**
 * 入口（书从哪里进入），code 参与 traceId 与 key 的生成
 */
data class NtuEntrance(val code: String)
