package com.daltedex.literaturemodule.book.listen

/**
 * Desc：有声书对外暴露的接口监听
 */
interface ListenBookListener {

    /**
     * 状态变化
     */
    fun onStateChanged(state: Int)

    /**
     * 播放进度变化
     */
    fun onProgressChanged(progress: Int, duration: Int)

}
