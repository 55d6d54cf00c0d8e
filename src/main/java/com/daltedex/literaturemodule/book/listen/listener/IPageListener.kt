/*
 * Callbacks through which listening playback drives page turns, progress, seeking and chapter
 * advance.
 */
package com.daltedex.literaturemodule.book.listen.listener

interface IPageListener {

    fun turnNextPage()

    fun turnPrevPage()

    fun onListenProgressChanged(progress: Int, duration: Int)

    fun onAutoNextChapter()

    fun onSeekByPercent(percent: Float)

    fun turnPage(index: Int)
}
