package com.daltedex.readerad.interfaces

/**
 * Gives the id of the chapter the reader is on.
 */
interface IGetChapterInfo {
    fun getChapterId(): Int
}
