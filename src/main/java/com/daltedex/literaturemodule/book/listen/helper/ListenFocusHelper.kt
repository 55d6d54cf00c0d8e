/*
 * Connects Android audio-focus changes and a broadcast receiver to an IFocusListener, so listening
 * playback can be paused and resumed. The focus callback is registered when isFocusGranted
 * requests focus, and removed by releaseAudioFocus. isPausedByUser, set through setPauseByUser,
 * keeps a focus regain from restarting playback the user paused. Receiver registration is guarded
 * by isRegister, so register and unregister calls may repeat without effect.
 */
package com.daltedex.literaturemodule.book.listen.helper

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import com.daltedex.library.app.AppMaster
import com.daltedex.literaturemodule.book.listen.SimpleBroadcastReceiver
import com.daltedex.literaturemodule.book.listen.listener.IFocusListener
import com.daltedex.literaturemodule.book.listen.manager.ListenBookManager
import com.daltedex.literaturemodule.global.log.Log
import com.tool.matrix_magicring.PreferenceNames

class ListenFocusHelper(val listener: IFocusListener) {

    /**
     * True between a registerNoisyReceiver call and the matching unregisterNoisyReceiver call; it
     * keeps the receiver from being registered twice or unregistered while not registered.
     */
    private var isRegister = false

    /** 是否被用户手动暂停 */
    private var isPausedByUser = false

    private val TAG = ListenFocusHelper::class.java.simpleName

    /**
     * Resolved on first use, so AppMaster must be ready before the first focus request or receiver
     * registration.
     */
    private val mContext: Context by lazy {
        AppMaster.getInstance().mainAppContext
    }

    // 音频焦点处理监听
    private val mAfListener: AudioManager.OnAudioFocusChangeListener by lazy {
        AudioManager.OnAudioFocusChangeListener {
            when (it) {
                AudioManager.AUDIOFOCUS_GAIN -> {
                    Log.d(TAG, "${PreferenceNames.decode("")}${ListenBookManager.isPaused()}${PreferenceNames.decode("")}$isPausedByUser")
                    // If a transient loss paused playback and focus then returns, listening
                    // resumes; if the user pressed pause, it stays paused.
                    if (ListenBookManager.isPaused() && !isPausedByUser) {
                        listener.onFocusGain()
                    }
                }

                // Permanent and transient loss are handled the same way, and any other focus
                // change, such as a loss that allows ducking, does nothing.
                AudioManager.AUDIOFOCUS_LOSS,
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    Log.d(TAG, "${PreferenceNames.decode("")}${ListenBookManager.isStarted()}")
                    // Notifies only while ListenBookManager reports started, so a loss during a
                    // pause is ignored.
                    if (ListenBookManager.isStarted()) {
                        listener.onFocusLoss()
                    }
                }
            }

        }
    }

    // 耳机插拔监听
    private val mNoisyReceiver: SimpleBroadcastReceiver = object : SimpleBroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // Broadcasts with any other action are ignored.
            if (PreferenceNames.decode("") == intent.action)
                listener.onFocusLoss()
        }
    }

    /**
     * Each call makes a fresh request for permanent gain on the music stream, so isFocusGranted
     * has this side effect every time it is checked.
     */
    private fun requestAudioFocus(): Int {
        val mAudioManager = mContext
            .getSystemService(PreferenceNames.decode("")) as AudioManager
        return mAudioManager.requestAudioFocus(mAfListener,
                        AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN)
    }

    /** 当前状态是否能播放 */
    fun isFocusGranted(): Boolean =
            AudioManager.AUDIOFOCUS_REQUEST_GRANTED == requestAudioFocus()

    /** 注册插拔监听广播 */
    fun registerNoisyReceiver() {
        if (!isRegister) {
            mNoisyReceiver.register(mContext, IntentFilter(PreferenceNames.decode("")))
            isRegister = true
        }
    }

    /** 移除焦点监听 */
    fun releaseAudioFocus(): Int {
        val mAudioManager = mContext
                .getSystemService(PreferenceNames.decode("")) as AudioManager
        // Returns the AudioManager result code, and no further focus callbacks reach the listener
        // afterwards.
        return mAudioManager.abandonAudioFocus(mAfListener)
    }


    /** 设置是否被用户暂停 */
    fun setPauseByUser(isPauseByUser: Boolean) {
        this.isPausedByUser = isPauseByUser
    }

    fun unregisterNoisyReceiver(){
        if (isRegister) {
            mNoisyReceiver.unregister(mContext)
            isRegister = false
        }
    }
}
