package com.daltedex.literaturemodule.book.listen

interface ListenServiceListener {

    /**
     *
     * @param percent Int
     * @param beginPos Int
     * @param endPos Int
     */
    fun onProgress(percent: Int, beginPos: Int, endPos: Int)

    /**
     *
     * @param state Int
     * @param errorCode Int
     */
    fun onStateChanged(state: Int, errorCode: Int)
}
