/*
 * Produces the MD5 digest of a string's UTF-8 bytes as 32 lowercase hex characters.
 */
package com.cloud.noveltracer

import java.security.MessageDigest

/**
 * 哈希工具：MD5，输出 32 位小写十六进制
 */
object HashUtil {

    @JvmStatic
    fun hash(input: String): String {
        val bytes = MessageDigest.getInstance("MD5").digest(input.toByteArray(Charsets.UTF_8))
        val sb = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            // Masking with 0xff turns a negative byte such as -1 into 255, which prints as ff.
            sb.append(String.format("%02x", b.toInt() and 0xff))
        }
        return sb.toString()
    }
}
