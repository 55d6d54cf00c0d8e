/*
 * Chooses the charset lazily. The first read or close calls init, which peeks up to four bytes,
 * matches them against byte-order marks and pushes back whatever is not part of a mark. It then
 * builds the InputStreamReader that every later call uses.
 */
package com.daltedex.library.utils

import java.io.InputStream
import java.io.InputStreamReader
import java.io.PushbackInputStream
import java.io.Reader

/**
 * Reads a text stream in the charset its byte-order mark names (UTF-8, UTF-16 BE/LE, UTF-32 BE/LE),
 * else in [defaultEnc]; the mark itself is skipped.
 */
class UnicodeReader(input: InputStream, private val defaultEnc: String?) : Reader() {

    private val internalIn = PushbackInputStream(input, BOM_SIZE)
    private var internalIn2: InputStreamReader? = null

    val encoding: String?
        get() = internalIn2?.encoding

    private fun init() {
        if (internalIn2 != null) return
        val bom = ByteArray(BOM_SIZE)
        val n = internalIn.read(bom, 0, bom.size)
        val b = { i: Int -> bom[i].toInt() and 0xff }
        val (encoding, unread) = when {
            // UTF-32LE must be tested before UTF-16LE, because its mark FF FE 00 00 also starts
            // with FF FE.
            n >= 4 && b(0) == 0x00 && b(1) == 0x00 && b(2) == 0xFE && b(3) == 0xFF -> "UTF-32BE" to n - 4
            n >= 4 && b(0) == 0xFF && b(1) == 0xFE && b(2) == 0x00 && b(3) == 0x00 -> "UTF-32LE" to n - 4
            n >= 3 && b(0) == 0xEF && b(1) == 0xBB && b(2) == 0xBF -> "UTF-8" to n - 3
            n >= 2 && b(0) == 0xFE && b(1) == 0xFF -> "UTF-16BE" to n - 2
            n >= 2 && b(0) == 0xFF && b(1) == 0xFE -> "UTF-16LE" to n - 2
            else -> defaultEnc to n
        }
        // Example: bytes EF BB BF 41 give n 4, UTF-8 and unread 1, so 0x41 at offset 3 is pushed
        // back. At end of stream n is -1 and nothing is pushed back.
        if (unread > 0) internalIn.unread(bom, n - unread, unread)
        // A null or empty defaultEnc means the platform default charset.
        internalIn2 = if (encoding.isNullOrEmpty()) InputStreamReader(internalIn) else InputStreamReader(internalIn, encoding)
    }

    override fun read(cbuf: CharArray, off: Int, len: Int): Int {
        init()
        return internalIn2!!.read(cbuf, off, len)
    }

    override fun close() {
        init()
        internalIn2!!.close()
    }

    companion object {
        private const val BOM_SIZE = 4
    }
}
