/*
 * An Android Service that owns at most one playback engine and forwards every IPlayer call to it.
 * A client binds, takes the service from ListenBookBinder.getService, then calls switchPlayerType
 * to build a TTSPlayer or ListenExoPlayer before issuing any playback commands. Until then,
 * commands do nothing and the state queries return false. The selected voice, speed and listener
 * live on the service, so each newly built player starts with them. Voice and speed changes are
 * also persisted through SPUtil.
 */
package com.daltedex.literaturemodule.book.listen

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

import com.daltedex.library.utils.SPUtil
import com.daltedex.literaturemodule.book.listen.entity.Voice
import com.daltedex.literaturemodule.book.listen.helper.ListenHelper
import com.daltedex.literaturemodule.book.listen.player.BasePlayer
import com.daltedex.literaturemodule.book.listen.player.IPlayer
import com.daltedex.literaturemodule.book.listen.player.ListenExoPlayer
import com.daltedex.literaturemodule.book.listen.player.TTSPlayer
import com.tool.matrix_magicring.PreferenceNames

/**
 * Desc：听书Service
 */
class ListenBookService : Service(), IPlayer {
    /**
     * Kept here so that players created later by switchPlayerType receive the same listener.
     */
    private var mStateListener: ListenServiceListener? = null
    private var mBinder: ListenBookBinder? = null
    private var mPlayer: BasePlayer? = null
    /**
     * Compared in switchPlayerType to skip rebuilding, and reset to PLAYER_NONE by stopSpeaking.
     */
    private var mPlayerType: Int = ListenConst.PLAYER_NONE
    private var mVoice: Voice = ListenHelper.getVoiceName()
    /**
     * The stored string must be a VoiceSpeed constant name, otherwise valueOf throws while the
     * service is being constructed.
     */
    private var mVoiceSpeed: VoiceSpeed = VoiceSpeed.valueOf(SPUtil.inst.getString(
        PreferenceNames.decode(""), VoiceSpeed.NORMAL.name))

    /**
     * Each of these state queries answers false when no player exists.
     */
    override fun isPaused(): Boolean {
        return mPlayer?.isPaused() ?: false
    }

    override fun isPreparing(): Boolean {
        return mPlayer?.isPreparing() ?: false
    }

    override fun isStarted(): Boolean {
        return mPlayer?.isStarted() ?: false
    }

    /**
     * Created lazily once, so every bind receives the same binder instance.
     */
    override fun onBind(intent: Intent?): IBinder? {
        if (mBinder == null) {
            mBinder = ListenBookBinder()
        }
        return mBinder
    }

    override fun onDestroy() {
        // Drops the current player before teardown, so no engine outlives the service.
        stopSpeaking()
        super.onDestroy()
    }

    override fun pauseSpeaking() {
        mPlayer?.pauseSpeaking()

    }

    override fun releaseSpeaking() {
        mPlayer?.releaseSpeaking()
    }

    override fun resumeSpeaking() {
        mPlayer?.resumeSpeaking()
    }

    override fun seekByPercent(percent: Float) {
        mPlayer?.seekByPercent(percent)
    }

    /**
     * Stores the listener first so a player built later gets it, then also hands it to the current
     * player, if any.
     */
    override fun setListenServiceListener(listener: ListenServiceListener?) {
        this.mStateListener = listener
        this.mPlayer?.setListenServiceListener(listener)
    }

    override fun setVoiceName(voice: Voice): Boolean {
        // Voices are compared by id only. Passing the same id returns false without persisting or
        // forwarding anything.
        if (mVoice.id != voice.id) {
            this.mVoice = voice
            // Persists the voice id, not the whole Voice.
            SPUtil.inst.putString(PreferenceNames.decode(""), voice.id)
            mPlayer?.setVoiceName(voice)
            return true
        }
        return false
    }

    override fun setVoiceSpeed(speed: VoiceSpeed): Boolean {
        // Returns true only on an actual change, after persisting the enum name and updating the
        // live player.
        if (mVoiceSpeed != speed) {
            this.mVoiceSpeed = speed
            SPUtil.inst.putString(PreferenceNames.decode(""), speed.name)
            mPlayer?.setVoiceSpeed(speed)
            return true
        }
        return false
    }

    override fun startSpeaking(content: String, extra: Any?) {
        mPlayer?.startSpeaking(content, extra)
    }

    override fun stopSpeaking() {
        // Resetting the type matters: without it, a later switchPlayerType with the same type
        // would return early and leave mPlayer null.
        mPlayer?.stopSpeaking()
        mPlayerType = ListenConst.PLAYER_NONE
        mPlayer = null
    }

    /**
     * 切换播放器解码方式
     * @param type 解码类型
     */
    fun switchPlayerType(type: Int) {
        // Calling with the current type keeps the existing player. For example, two
        // switchPlayerType(PLAYER_TTS) calls leave the first TTSPlayer in place.
        if (mPlayerType == type) return
        this.mPlayerType = type
        // The old engine is released before its replacement is created.
        mPlayer?.releaseSpeaking()
        mPlayer = null
        // Any other type, such as PLAYER_NONE, leaves mPlayer null while mPlayerType still records
        // that type.
        when (type) {
            ListenConst.PLAYER_TTS -> {
                mPlayer = TTSPlayer(mVoice, mVoiceSpeed)
            }

            ListenConst.PLAYER_EXO -> {
                mPlayer = ListenExoPlayer(mVoice, mVoiceSpeed)
            }
        }
        // New players start with the stored listener along with the current voice and speed.
        mPlayer?.setListenServiceListener(mStateListener)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY asks the system to recreate the service after killing it; the restart
        // intent may then be null.
        return START_STICKY
    }

    /**
     * An inner class, so getService can hand back the enclosing service instance to an in-process
     * client.
     */
    inner class ListenBookBinder : Binder() {
        fun getService(): ListenBookService = this@ListenBookService
    }
}
