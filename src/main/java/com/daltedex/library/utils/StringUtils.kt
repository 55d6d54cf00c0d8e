/*
 * True for null or zero-length text; whitespace-only text counts as not empty.
 */
package com.daltedex.library.utils

object StringUtils {
    @JvmStatic
    fun isEmpty(s: CharSequence?): Boolean = s == null || s.isEmpty()
}
