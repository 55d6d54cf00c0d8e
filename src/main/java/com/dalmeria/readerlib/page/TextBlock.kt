/*
 * A block of text with character ranges, an optional title, indent, font size, spacing, margin and
 * a highlight flag.
 */
package com.dalmeria.readerlib.page

import kotlin.Pair

class TextBlock {
    var text: String = ""
    var ranges: List<Pair<Int, Int>> = emptyList()
    var title: String? = null
    var indent: Int = 0
    var fontSize: Int = 0
    var lineSpacing: Int = 0
    var margin: Int = 0
    var highlighted: Boolean = false

    /**
     * Equality uses only text and title, so blocks that differ in ranges, styling or highlight
     * compare equal and share a hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextBlock) return false
        return text == other.text && title == other.title
    }
    override fun hashCode(): Int {
        // Matches equals, and a null title contributes 0.
        return (text.hashCode() * 31) + (title?.hashCode() ?: 0)
    }
    override fun toString(): String {
        // Joins text and title with values returned by PreferenceNames.a.
        return com.tool.matrix_magicring.PreferenceNames.a("") + text + com.tool.matrix_magicring.PreferenceNames.a("") +
                title + com.tool.matrix_magicring.PreferenceNames.a("")
    }
}
