/*
 * Mutable reader state: nullable chapter, page and line lists, a title, index and offset counters,
 * and dirty and ready flags. pageIndex and selectedIndex start at -1 and the other counters at 0.
 */
package com.dalmeria.readerlib.page

class ReaderState {
    var chapters: List<ChapterPage>? = null
    var pages: List<PageBase>? = null
    var lines: List<TextLine>? = null
    var title: String = ""
    var pageIndex: Int = -1
    var selectedIndex: Int = -1
    var lastIndex: Int = 0
    var scrollOffset: Int = 0
    var currentIndex: Int = 0
    var dirty: Boolean = false
    var ready: Boolean = false
}
