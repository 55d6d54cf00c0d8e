/*
 * Callbacks for listening playback: state and lifecycle events, page and chapter navigation, and a
 * per-chapter needCorrection query that returns a Boolean.
 */
package com.daltedex.literaturemodule.book.listen

interface ListenControlListener {

    fun onStateChanged(state: Int)

    fun pause(type: String)

    fun exit(code: Int, type: String)

    fun initialized()

    fun turnPrevPage()

    fun turnNextPage()

    fun turnPage(index: Int)

    fun correction()

    fun skipPreChapter()

    fun skipNextChapter()

    fun needCorrection(curChapter: Int): Boolean

}
