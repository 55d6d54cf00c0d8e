/*
 * One laid-out character: its char, measured width and index, plus mutable links to its TextBlock
 * and to two optional points.
 */
package com.dalmeria.readerlib.page

import android.graphics.Point

class TextChar(val ch: Char = ' ', val width: Float = 0f, val index: Int = 0) {
    override fun toString(): String {
        // Includes every field, and block is rendered through TextBlock.toString.
        return com.tool.matrix_magicring.PreferenceNames.a("") + ch +
                com.tool.matrix_magicring.PreferenceNames.a("") + width + com.tool.matrix_magicring.PreferenceNames.a("") +
                index + com.tool.matrix_magicring.PreferenceNames.a("") + block +
                com.tool.matrix_magicring.PreferenceNames.a("") + origin +
                com.tool.matrix_magicring.PreferenceNames.a("") + anchor + ""
    }
    /**
     * Width goes through Float.compareTo, so NaN equals NaN and 0.0f differs from -0.0f, which is
     * consistent with the toBits hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextChar) return false
        return ch == other.ch && width.compareTo(other.width) == 0 && index == other.index}
     override fun hashCode(): Int {
         // Combines the char code, raw float bits and index with multiplier 31, and overflow
         // simply wraps.
         return ((ch.code * 31 + width.toBits()) * 31) + index
    }
    /**
     * block, origin and anchor are left out of equals and hashCode, so changing them after
     * insertion never moves an entry in a hash set.
     */
    var block: TextBlock? = null
    var origin: Point? = null
    var anchor: Point? = null
}
