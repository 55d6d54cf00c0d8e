/*
 * Keeps the voice, speed, listener and playback state that concrete players share, and answers the
 * IPlayer state queries from one integer. Subclasses report changes through setListenState, which
 * notifies the listener only when the state really changes.
 */
package com.daltedex.literaturemodule.book.listen.player

import com.daltedex.literaturemodule.book.listen.ListenServiceListener
import com.daltedex.literaturemodule.book.listen.VoiceSpeed
import com.daltedex.literaturemodule.book.listen.entity.Voice
import com.daltedex.literaturemodule.global.log.Log
import com.tool.matrix_magicring.PreferenceNames

abstract class BasePlayer(voice: Voice, voiceSpeed: VoiceSpeed) : IPlayer {

    protected val TAG = javaClass.simpleName
    // 0: initial, 2: preparing, 3: started, 4: paused
    protected var mState = 0
    protected var mVoice: Voice
    protected var mVoiceSpeed: VoiceSpeed
    protected var mStateListener: ListenServiceListener? = null

    init {
        mVoice = voice
        mVoiceSpeed = voiceSpeed
    }

    override fun isPaused(): Boolean {
        return mState == 4
    }

    override fun isPreparing(): Boolean {
        return mState == 2
    }

    override fun isStarted(): Boolean {
        return mState == 3
    }

    override fun setListenServiceListener(listener: ListenServiceListener?) {
        mStateListener = listener
    }

    /**
     * Always returns true and only stores the voice.
     */
    override fun setVoiceName(voice: Voice): Boolean {
        mVoice = voice
        return true
    }

    override fun setVoiceSpeed(speed: VoiceSpeed): Boolean {
        mVoiceSpeed = speed
        return true
    }

    /**
     * 设置监听服务的状态，并回调给监听服务
     * @param state 听书服务状态
     * @param errorCode 传给回调的错误码
     */
    protected fun setListenState(state: Int, errorCode: Int = 0) {
        Log.d(TAG, PreferenceNames.decode("") + state + PreferenceNames.decode("") + mState)
        // A repeated state is dropped, so calling setListenState(3) twice fires onStateChanged
        // once and loses the second errorCode.
        if (mState == state)
            return

        mState = state
        mStateListener?.onStateChanged(mState, errorCode)
    }
}
