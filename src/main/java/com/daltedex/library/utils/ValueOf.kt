package com.daltedex.library.utils

/**
 * Values as text, null as empty.
 */
object ValueOf {
    @JvmStatic
    fun toString(value: Any?): String = value?.toString() ?: ""
}
