/*
 * Declares a speech-reading engine: set the voice and speed, control reading with start, pause,
 * resume, seek and stop, ask whether it is preparing, started or paused, and release it. State
 * changes go to the registered listener.
 */
package com.daltedex.literaturemodule.book.listen.player

import com.daltedex.literaturemodule.book.listen.ListenServiceListener
import com.daltedex.literaturemodule.book.listen.VoiceSpeed
import com.daltedex.literaturemodule.book.listen.entity.Voice

interface IPlayer {

    /**
     * 设置语速
     */
    fun setVoiceSpeed(speed: VoiceSpeed): Boolean

    /**
     * 设置发音人
     */
    fun setVoiceName(voice: Voice): Boolean

    /**
     * 开始播报
     * @param content 播报的内容
     * @param extra 额外数据
     */
    fun startSpeaking(content: String, extra: Any? = null)

    /**
     * 暂停播报
     * */
    fun pauseSpeaking()

    /**
     * 继续播报
     * */
    fun resumeSpeaking()

    /**
     * 按进度百分比定位播放的内容
     * */
    fun seekByPercent(percent: Float)

    /**
     * 停止播报
     * */
    fun stopSpeaking()

    /**
     * 检查当前是否已暂停播报
     * */
    fun isPaused(): Boolean

    /**
     * 检查当前是否正在语音合成的准备中
     * */
    fun isPreparing(): Boolean

    /**
     * 检查当前是否正在播报
     * */
    fun isStarted(): Boolean

    /**
     * 释放播报引擎
     * */
    fun releaseSpeaking()

    /**
     * 设置听书引擎的状态监听者
     * */
    fun setListenServiceListener(listener: ListenServiceListener?)
}
