/*
 * Plays short spoken prompts for listening mode from one shared SoundPool. init builds the pool
 * once and loads all six VoiceSound samples, keeping each returned sample ID in its own field.
 * play maps a VoiceSound to its sample ID and records both that ID and the stream it starts.
 * stopChapter uses those records to stop only the chapter prompt. release unloads everything and
 * drops the pool, so init must run again before play succeeds.
 */
package com.daltedex.literaturemodule.book.listen.manager

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import com.daltedex.library.app.AppMaster
import com.daltedex.literaturemodule.book.listen.VoiceSound

object ListenSoundManager {

    /**
     * Resolved lazily, on first load, from AppMaster's main app context.
     */
    private val mContext: Context by lazy {
        AppMaster.getInstance().getMainAppContext()
    }

    private var mSoundPool: SoundPool? = null

    /**
     * This and the next five fields hold sample IDs from SoundPool.load; they are 0 before init
     * and keep their old values after release.
     */
    private var mSourceChapter: Int = 0

    private var mSourceVipExpired: Int = 0

    private var mSourceNetError: Int = 0

    private var mSourceTimeOver: Int = 0

    private var mSourceNewUserReward: Int = 0

    private var mSourceExclusiveReward: Int = 0

    /**
     * Set true by the first load-complete callback, for any sample and whatever its status, and
     * reset in release; play does nothing while it is false.
     */
    private var hasLoaded: Boolean = false

    /**
     * Sample ID of the last requested sound, compared with mSourceChapter in stopChapter.
     */
    private var mLastPlay: Int? = null

    /**
     * Stream ID returned by SoundPool.play, kept because stop works on streams, not on sample IDs.
     */
    private var mLastPlaySource: Int? = null

    /**
     * 初始化
     */
    fun init() {
        if (mSoundPool == null) {
            mSoundPool = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val audioAttributes = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build()
                // With one stream and equal priorities, starting a new prompt stops the one
                // already playing.
                SoundPool.Builder().setMaxStreams(1).setAudioAttributes(audioAttributes).build()
            } else {
                // Pre-Lollipop constructor: one stream, music stream type, srcQuality 0.
                SoundPool(1, AudioManager.STREAM_MUSIC, 0)
            }

            mSoundPool?.apply {
                with(VoiceSound.CHAPTER_REVIEW) {
                    mSourceChapter = load(mContext, resourcesId, 1)
                }
                with(VoiceSound.NET_ERROR) {
                    mSourceNetError = load(mContext, resourcesId, 1)
                }
                with(VoiceSound.TIME_OVER) {
                    mSourceTimeOver = load(mContext, resourcesId, 1)
                }
                with(VoiceSound.NEW_USER_REWARD) {
                    mSourceNewUserReward = load(mContext, resourcesId, 1)
                }
                with(VoiceSound.EXCLUSIVE_REWARD) {
                    mSourceExclusiveReward = load(mContext, resourcesId, 1)
                }
                with(VoiceSound.VIP_EXPIRED) {
                    mSourceVipExpired = load(mContext, resourcesId, 1)
                }
                setOnLoadCompleteListener { _, _, _ ->
                    hasLoaded = true
                }
            }
        }
    }

    /**
     * 播放语音
     */
    fun play(sound: VoiceSound): Boolean {
        if (!hasLoaded) return false
        // Used as an expression, this when must cover every VoiceSound value, so a new value needs
        // its own branch here.
        when (sound) {
            VoiceSound.CHAPTER_REVIEW -> {
                mSourceChapter
            }
            VoiceSound.NET_ERROR -> {
                mSourceNetError
            }
            VoiceSound.TIME_OVER -> {
                mSourceTimeOver
            }
            VoiceSound.NEW_USER_REWARD -> {
                mSourceNewUserReward
            }
            VoiceSound.EXCLUSIVE_REWARD -> {
                mSourceExclusiveReward
            }
            VoiceSound.VIP_EXPIRED -> {
                mSourceVipExpired
            }
        }.let {
            mLastPlay = it
            // Full volume on both channels, priority 1, no loop (0) and normal rate (1F); the
            // stream ID is 0 if playback fails and null if there is no pool.
            mLastPlaySource = mSoundPool?.play(it, 1F, 1F, 1, 0, 1F)
        }

        // Reports true once loaded, even if no stream actually started.
        return true
    }

    fun release() {
        mSoundPool?.apply {
            unload(mSourceChapter)
            unload(mSourceNetError)
            unload(mSourceTimeOver)
            unload(mSourceNewUserReward)
            unload(mSourceExclusiveReward)
            unload(mSourceVipExpired)

            release()
        }
        // A null pool lets a later init rebuild and reload; mLastPlaySource is not reset here.
        mSoundPool = null
        hasLoaded = false
        mLastPlay = null
    }

    fun stopChapter() {
        // Example: after play(NET_ERROR), mLastPlay holds mSourceNetError, which differs from
        // mSourceChapter, so nothing is stopped.
        if(hasLoaded && mLastPlay == mSourceChapter) {
            mLastPlaySource?.let {
                mSoundPool?.stop(it)
            }
        }
    }

}
