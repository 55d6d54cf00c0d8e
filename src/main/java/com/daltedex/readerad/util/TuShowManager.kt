package com.daltedex.readerad.util

/**
 * Which ad space the middle full-page ad uses, by how many of them were shown today: an item holds for
 * the show counts start..end.
 */
object TuShowManager {
    data class TuShowItem(val start: Int, val end: Int, val tu: Int)

    val tuShowList: MutableList<TuShowItem> = mutableListOf()
}
