/*
 * Plays a chapter's audio from a URL through ExoPlayer and reports state, progress and statistics
 * through BasePlayer. startSpeaking creates the player if needed, prepares an HLS or progressive
 * source and sets state 2. onPlayerStateChanged then waits for READY: if a start position is saved
 * it holds playback and seeks first, and on the next READY it calls doStartPlayer, which plays,
 * records the startup delay and starts a 300 ms progress poll. On a playback error while the
 * network is up, a backup URL from the chapter result is tried once, resuming at the last polled
 * position. Pause, stop and the ended state cancel the poll, and the ended state also releases the
 * player.
 */
package com.daltedex.literaturemodule.book.listen.player

import android.net.Uri

import com.daltedex.library.app.AppMaster
import com.daltedex.library.stat.Stat
import com.daltedex.library.utils.NetUtil
import com.daltedex.library.utils.rx.RxUtils
import com.daltedex.literaturemodule.book.listen.VoiceSpeed
import com.daltedex.literaturemodule.book.listen.entity.Voice
import com.daltedex.literaturemodule.book.listen.manager.ListenBookManager
import com.daltedex.literaturemodule.data.net.module.book.ChapterAudioResult
import com.daltedex.literaturemodule.global.log.Log
import com.daltedex.literaturemodule.utils.NetworkUtil
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.util.Util
import com.tool.matrix_magicring.PreferenceNames

import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class ListenExoPlayer(voice: Voice, voiceSpeed: VoiceSpeed) : BasePlayer(voice, voiceSpeed), Player.EventListener {

    private val context by lazy {
        AppMaster.getInstance().mainAppContext
    }
    /**
     * Backup stream taken from ChapterAudioResult.mp3Url. It is cleared after one use, so a second
     * error is reported instead of retried.
     */
    private var mBackupUrl: String? = null
    /**
     * Wall-clock ms when preparing began; nonzero means the startup delay for this prepare has not
     * been recorded yet.
     */
    private var mStartTime: Long = 0L
    private var mPlayer: ExoPlayer? = null
    /**
     * Position to seek to on the first READY; zero means play from the start without seeking.
     */
    private var mStartPosition: Long = 0L
    private var mCurrentUrl: String = ""
    /**
     * Set to 1 by resumeSpeaking and 0 by startSpeaking, and sent with error statistics.
     */
    private var mIsResume: Int = 0
    /**
     * Last position from the progress poll, or -1 when no tick has run since the last reset.
     */
    private var mCurrentPosition: Int = -1
    /**
     * Duration from ChapterAudioResult, used only in error statistics.
     */
    private var mDuration: Long = 0L

    private val bandWidthMeter by lazy {
        DefaultBandwidthMeter.Builder(context)
                .build()
    }

    private val userAgent: String by lazy {
        Util.getUserAgent(context, PreferenceNames.a(""))
    }

    private val mediaDataSourceFactory by lazy {
        DefaultDataSourceFactory(context, bandWidthMeter, DefaultHttpDataSourceFactory(userAgent, bandWidthMeter))
    }

    /**
     * A minimum retry count of 0 on both factories lets a load failure reach onPlayerError without
     * retries, so the backup URL can take over.
     */
    private val hlsMediaSourceFactory by lazy {
        HlsMediaSource.Factory(mediaDataSourceFactory).setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy(0))
    }

    private val progressiveMediaSourceFactory by lazy {
        val factory = ProgressiveMediaSource.Factory(mediaDataSourceFactory)
        factory.setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy(0))
        factory
    }

    private var mProgressDisposable: Disposable? = null

    /**
     * Shared by the READY handler and resumeSpeaking. mStartTime is zeroed after recording, so a
     * resume after a pause does not record a second startup delay.
     */
    private fun doStartPlayer() {
        Log.d(TAG, PreferenceNames.a(""))
        mPlayer?.playWhenReady = true
        if (mStartTime != 0L) {
            recordStartTime()
            mStartTime = 0L
        }
        setListenState(3)
        setProgressChange()
    }

    /**
     * URLs that start with the tested prefix go to the HLS factory, and every other URL goes to
     * the progressive factory.
     */
    private fun getMediaSource(s: String): MediaSource {
        return if (s.startsWith(PreferenceNames.a(""))) {
            hlsMediaSourceFactory.createMediaSource(Uri.parse(s))
        } else {
            progressiveMediaSourceFactory.createMediaSource(Uri.parse(s))
        }
    }

    private fun seekTo(position: Long) {
        Log.d(TAG, PreferenceNames.a("") + position)
        mPlayer?.seekTo(position)
    }

    private fun initPlayer() {
        if (mPlayer == null) {
            mPlayer = SimpleExoPlayer.Builder(context)
                    .setBandwidthMeter(bandWidthMeter)
                    .build()
                    .apply {
                        // Repeat mode 0 is off, so a finished chapter reaches state 4 (ended)
                        // instead of looping.
                        setRepeatMode(0)
                        addListener(this@ListenExoPlayer)
                    }
        }
        // An existing player is reused. Only the poll is cancelled before the new source is
        // prepared.
        resetProgressDisposable()
        setListenState(1)
    }

    /**
     * Keeps the current player and restarts at the last polled position. For example, a failure at
     * 42000 ms restarts the backup at 42000. If no tick has run (-1), the previous mStartPosition
     * stays in place.
     */
    private fun playBackupUrl(url: String) {
        Log.d(TAG, PreferenceNames.a("") + url)
        mStartTime = System.currentTimeMillis()
        mCurrentUrl = url
        if (mCurrentPosition != -1) {
            mStartPosition = mCurrentPosition.toLong()
        }
        val mediaSource = getMediaSource(url)
        mPlayer?.prepare(mediaSource)
        setSpeed()
        setListenState(2)
    }

    private fun recordStartTime() {
        // Milliseconds from prepare to the moment playback is requested.
        val now = System.currentTimeMillis() - mStartTime
        val listenBook = ListenBookManager.getListenBook()
        // Joins the book id and chapter id as one key, or uses an empty key when there is no
        // current book.
        val currentId = listenBook?.run { bookId.toString() + currentChapterId.toString() } ?: ""
        Stat.record(PreferenceNames.a(""),
        mutableMapOf<String, Any>(PreferenceNames.a("") to currentId,
        PreferenceNames.a("") to now,
        PreferenceNames.a("") to mVoice.id,
        PreferenceNames.a("") to PreferenceNames.a("")))
    }

    /**
     * errorCode is 1001 for no backup, 1002 for a switch to the backup and 1003 for no network.
     * what carries the ExoPlaybackException type when it is given.
     */
    private fun recordSwitch(errorCode: Int, isResume: Int, progress: Int, what: Int? = null) {
        val listenBook = ListenBookManager.getListenBook()
        val currentId = listenBook?.run { bookId.toString() + currentChapterId.toString() } ?: ""
        val networkClass = NetworkUtil.getNetworkClass()
        val map = mutableMapOf<String, Any>(PreferenceNames.a("") to currentId,
        PreferenceNames.a("") to mVoice.id,
        PreferenceNames.a("") to errorCode,
        PreferenceNames.a("") to isResume,
        PreferenceNames.a("") to progress,
        PreferenceNames.a("") to networkClass,
        PreferenceNames.a("") to mCurrentUrl,
        PreferenceNames.a("") to mDuration,
        PreferenceNames.a("") to PreferenceNames.a(""))

        if (what != null) {
            map[PreferenceNames.a("")] = what
        }
        Stat.record(PreferenceNames.a(""), map)
    }

    private fun resetProgressDisposable() {
        mProgressDisposable?.run {
            dispose()
        }
        // Cleared so a later reset does not dispose the same subscription twice.
        mProgressDisposable = null
    }

    private fun resetStatus(isResume: Boolean) {
        mCurrentPosition = -1
        mIsResume = if (isResume) 1 else 0
    }

    private fun setProgressChange() {
        Log.d(TAG, PreferenceNames.a(""))
        resetProgressDisposable()
        // Ticks every 300 ms and is delivered on the main thread. Each tick stores the position so
        // an error handler or backup switch can use it.
        mProgressDisposable = io.reactivex.Observable.interval(300, TimeUnit.MILLISECONDS)
                .compose(RxUtils.schedulerIO2Main())
                .subscribe({
                    val position = getPosition()
                    val duration = getDuration()
                    // Integer percentage. For example, position 30000 and duration 120000 give
                    // 3000000 / 120000 = 25.
                    val percent = position * 100 / duration
                    mCurrentPosition = position
                    mStateListener?.onProgress(percent, position, duration)
                    Log.d(TAG, PreferenceNames.a("") + position + PreferenceNames.a("") + duration + PreferenceNames.a("") + percent)
                }, {
                    Log.d(TAG, PreferenceNames.a("") + it)
                })
    }

    private fun getPosition(): Int {
        // Returns 0 when no player exists, for example after the ended state releases it.
        return mPlayer?.currentPosition?.toInt() ?: 0
    }

    private fun getDuration(): Int {
        return mPlayer?.duration?.toInt() ?: 0
    }

    private fun setSpeed() {
        val n = PlaybackParameters(mVoiceSpeed.rate)
        mPlayer?.setPlaybackParameters(n)
    }

    override fun pauseSpeaking() {
        val isStarted = isStarted()
        Log.d(TAG, PreferenceNames.a("") + isStarted)
        // The player is paused only when BasePlayer reports it started. The poll stops so no
        // progress is sent while paused.
        if (isStarted) {
            mPlayer?.playWhenReady = false
            setListenState(4)
            resetProgressDisposable()
        }
    }

    override fun releaseSpeaking() {
        Log.d(TAG, PreferenceNames.a(""))
        mPlayer?.release()
        // Nulling the player makes the next initPlayer build a new one.
        mPlayer = null
    }

    override fun resumeSpeaking() {
        val isPaused = isPaused()
        Log.d(TAG, PreferenceNames.a("") + isPaused)
        if (isPaused()) {
            doStartPlayer()
            // Runs after doStartPlayer, so the position is -1 until the next poll tick, and later
            // errors report isResume 1.
            resetStatus(true)
        }
    }

    override fun seekByPercent(percent: Float) {
        // percent is multiplied directly by the duration, so 0.5 with a duration of 200000 seeks
        // to 100000.
        val value = (percent * getDuration()).toLong()
        seekTo(value)
    }

    override fun setVoiceName(voice: Voice): Boolean {
        Log.d(TAG, PreferenceNames.a("") + voice)
        super.setVoiceName(voice)
        return true
    }

    override fun setVoiceSpeed(speed: VoiceSpeed): Boolean {
        super.setVoiceSpeed(speed)
        Log.d(TAG, PreferenceNames.a("") + speed)
        setSpeed()
        return true
    }

    override fun startSpeaking(content: String, extra: Any?) {
        Log.d(TAG, PreferenceNames.a("") + content + PreferenceNames.a("") + extra)
        mStartTime = System.currentTimeMillis()
        mCurrentUrl = content
        initPlayer()
        resetStatus(false)
        // Without a ChapterAudioResult, the start position, backup URL and duration keep their
        // earlier values.
        if (extra is ChapterAudioResult) {
            mStartPosition = extra.seekPosition
            mBackupUrl = extra.mp3Url
            mDuration = extra.duration.toLong()
        }
        val mediaSource = getMediaSource(content)
        mPlayer?.prepare(mediaSource)
        setSpeed()
        setListenState(2)
    }

    override fun stopSpeaking() {
        Log.d(TAG, PreferenceNames.a(""))
        mPlayer?.stop()
        setListenState(6)
        resetProgressDisposable()
    }

    override fun onPlayerError(exception: ExoPlaybackException) {
        super.onPlayerError(exception)
        val isNetworkAvailable = NetUtil.isNetworkAvailable()
        val type = exception.type
        Log.d(TAG, PreferenceNames.a("") + exception.type + PreferenceNames.a("") + isNetworkAvailable)
        // With network, the backup is tried once if present. Without network, state -1 is set with
        // reason 2 and no retry is made.
        if (isNetworkAvailable) {
            if (mBackupUrl.isNullOrBlank()) {
                setListenState(-1, 5)
                recordSwitch(1001, mIsResume, mCurrentPosition, type)
            } else {
                mBackupUrl?.run {
                    playBackupUrl(this)
                }
                // Cleared after the switch, so a failure of the backup takes the 1001 branch.
                mBackupUrl = null
                recordSwitch(1002, mIsResume, mCurrentPosition, type)
            }
        } else {
            setListenState(-1, 2)
            recordSwitch(1003, mIsResume, mCurrentPosition, type)
        }
    }

    override fun onSeekProcessed() {
        super.onSeekProcessed()
        Log.d(TAG, PreferenceNames.a(""))
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        super.onPlayerStateChanged(playWhenReady, playbackState)
        Log.d(TAG, PreferenceNames.a("") + playWhenReady + PreferenceNames.a("") + playbackState)
        when (playbackState) {
            1 -> {
                //idle
                Log.d(TAG, PreferenceNames.a(""))
            }
            2 -> {
                //buffering
                Log.d(TAG, PreferenceNames.a(""))
            }
            3 -> {
                //ready
                Log.d(TAG, PreferenceNames.a("") + isStarted())
                // The seek sends the player back through buffering to READY. mStartPosition is
                // zero by then, so that second READY starts playback.
                if (!isStarted()) {
                    if (mStartPosition > 0L) {
                        mPlayer?.playWhenReady = false//暂停播放
                        seekTo(mStartPosition)
                        mStartPosition = 0L
                    } else {
                        doStartPlayer()
                    }
                }
            }
            // The chapter finished. The player is released before state 5 is reported, and the
            // next startSpeaking builds a new player.
            4 -> {
                //end
                Log.d(TAG, PreferenceNames.a(""))
                releaseSpeaking()
                setListenState(5)
            }
        }

    }

}
