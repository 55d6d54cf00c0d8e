/*
 * Gathers static helpers that build ids and keys for the tracer. The id builders join a random
 * UUID, the current time in milliseconds and caller parts, then pass that string to HashUtil.hash,
 * so the hashed input differs on every call even for equal arguments. The key builders put
 * NtuTracer's key prefix before the entrance and layout codes and end with a base-36 suffix from
 * toBase36Suffix. The extractors cut fixed positions out of a trace id and fall back to
 * TraceDefaults.defaultValue for ids shorter than seven characters.
 */
package com.cloud.noveltracer

import android.text.TextUtils
import com.tool.matrix_magicring.PreferenceNames
import java.util.UUID

object TraceUtil {
    /**
     * 生成 traceId：对 uuid + 时间戳 + 入口与布局标识取哈希
     */
    @JvmStatic
    fun createTraceId(entrance: NtuEntrance, layout: NtuLayout): String {
        val tag = PreferenceNames.decode("")
        val str = UUID.randomUUID().toString() + System.currentTimeMillis() + tag + entrance.code + layout.code
        return HashUtil.hash(str)
    }

    /**
     * 创建 session 的唯一 id
     */
    @JvmStatic
    fun createSessionId(tag: String, ntuTag: String): String {
        val str = UUID.randomUUID().toString() + System.currentTimeMillis() + PreferenceNames.decode("") + tag + ntuTag
        return HashUtil.hash(str)
    }

    /**
     * 基于 UUID + 时间戳 + input 取哈希，input 为空时返回空字符串
     */
    @JvmStatic
    fun hashWithUuid(input: String): String {
        if (TextUtils.isEmpty(input)) return ""
        return HashUtil.hash(UUID.randomUUID().toString() + System.currentTimeMillis() + input)
    }

    /**
     * 取 ntuTraceId 的第 5~7 位，长度不足 7 时返回默认值
     */
    @JvmStatic
    fun extractMonth(ntuTraceId: String): String {
        // substring(5, 7) returns the characters at indices 5 and 6; for "abcdefgh" it gives "fg".
        return if (ntuTraceId.length >= 7) ntuTraceId.substring(5, 7) else TraceDefaults.defaultValue()
    }

    /**
     * 取 ntuTraceId 的第 2~5 位，长度不足 7 时返回默认值
     */
    @JvmStatic
    fun extractShortCode(ntuTraceId: String): String {
        // substring(2, 5) returns indices 2 to 4; for "abcdefgh" it gives "cde".
        return if (ntuTraceId.length >= 7) ntuTraceId.substring(2, 5) else TraceDefaults.defaultValue()
    }

    /**
     * debug 日志输出
     */
    @JvmStatic
    fun logDebug(tag: String, msg: String) {
        // Nothing is logged unless the tracer reports debug mode.
        if (NtuTracer.Companion.isDebug()) {
            android.util.Log.d(tag, msg)
        }
    }

    /**
     * 拼接 key：前缀 + entranceCode + layoutCode + 序号后缀
     */
    @JvmStatic
    fun buildKey(entrance: NtuEntrance, layout: NtuLayout, number: Int): String {
        return NtuTracer.Companion.keyPrefix() + entrance.code + layout.code + toBase36Suffix(number)
    }

    /**
     * 根据 entranceCode 和 layoutCode 字符串构造 key
     */
    @JvmStatic
    fun buildKeyFromStrings(entranceCode: String, layoutCode: String, number: Int): String {
        return NtuTracer.Companion.keyPrefix() + entranceCode + layoutCode + toBase36Suffix(number)
    }

    /**
     * 将序号转为 36 进制后缀，超过 3 位时只保留末 3 位
     */
    @JvmStatic
    private fun toBase36Suffix(number: Int): String {
        // Zero and negative numbers all map to the same decoded string.
        if (number <= 0) return PreferenceNames.decode("")
        // Example: 100 becomes "2s" (2*36 + 28) and is kept as is; 50000 becomes "12kw" and is cut
        // to its last three characters, "2kw".
        var suffix = Integer.toString(number, 36)
        // A one-character result gets a decoded prefix; two and three characters pass through
        // unchanged.
        suffix = if (suffix.length == 1) PreferenceNames.decode("") + suffix
                 else if (suffix.length == 2) "" + suffix
                 else if (suffix.length != 3) suffix.substring(suffix.length - 3)
                 else suffix
        return suffix
    }
}
