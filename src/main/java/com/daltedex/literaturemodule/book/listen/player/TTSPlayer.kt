/*
 * Plays book text aloud through the speech SDK's SpeechSynthesizer and turns its callbacks into
 * listen states via setListenState. startSpeaking either speaks at once when the synthesizer is
 * ready or creates one, and then onInit loads the voice parameters and speaks the pending text.
 * Errors from starting or finishing speech go to retry, which re-runs mRetryBean after 1100 ms
 * while retries remain and otherwise sets state -1. mSpeakerContent holds text that has not begun
 * playing: onSpeakBegin, pause and release clear it, so onInit and retries only replay unstarted
 * text.
 */
package com.daltedex.literaturemodule.book.listen.player

import android.os.Bundle
import android.os.Handler
import com.daltedex.library.app.AppMaster
import com.daltedex.library.stat.Stat
import com.daltedex.library.utils.rx.RxUtils
import com.daltedex.literaturemodule.book.config.ConfigModel
import com.daltedex.literaturemodule.book.listen.VoiceSpeed
import com.daltedex.literaturemodule.book.listen.entity.Voice
import com.daltedex.literaturemodule.book.listen.manager.ListenBookManager
import com.daltedex.literaturemodule.global.log.Log
import com.iflytek.cloud.InitListener
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechSynthesizer
import com.iflytek.cloud.SpeechUtility
import com.iflytek.cloud.SynthesizerListener
import com.tool.matrix_magicring.PreferenceNames
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class TTSPlayer(voice: Voice, voiceSpeed: VoiceSpeed) : BasePlayer(voice, voiceSpeed), InitListener, SynthesizerListener {
    private var mSynthesizer: SpeechSynthesizer? = null

    private var mSpeakerContent: String? = null
    private var mNextSpeakerContent: String? = null

    /**
     * Last percent passed to the listener; -1 lets the first report through even when it is 0.
     */
    private var filterProgress = -1

    /**
     * mStartTime marks the startSpeaking call and feeds recordStartTime; mStartSpeakingTime marks
     * the SDK start call and feeds usageRecord.
     */
    private var mStartTime = 0L
    private var mStartSpeakingTime = 0L
    private val mHandler = Handler()
    /**
     * Retries left for the current text; startSpeaking resets it, so each text gets at most two
     * retries.
     */
    private var mRetryTimes = 2

    private val mConfigModel: ConfigModel by lazy { ConfigModel() }

    // listen states 1 through 5 mean the synthesizer is ready for use
    private fun hasInitialized(): Boolean = this.mSynthesizer != null && mState >= 1 && mState < 6

    private fun initSynthesizer() {
        // When state -1 came from a missing SpeechUtility, no synthesizer exists yet and the
        // destroy call does nothing.
        if (mState == -1) {
            // a synthesizer left by an error is made anew
            this.mSynthesizer?.destroy()
            this.mSynthesizer = null
        }
        // If a synthesizer exists but is still at state 0 waiting for onInit, nothing happens here
        // and onInit speaks whatever mSpeakerContent holds by then.
        if (this.mSynthesizer == null) {
            val context = AppMaster.getInstance().mainAppContext
            if (SpeechUtility.getUtility() == null) {
                // On this path the call returns with state -1 and code 4 and no synthesizer, so
                // speech only starts after a later startSpeaking reaches createSynthesizer.
                SpeechUtility.createUtility(context, PreferenceNames.get(""))
                setListenState(-1, 4)
                return
            }
            this.mSynthesizer = SpeechSynthesizer.createSynthesizer(context, this)
            setListenState(0)
        }
    }

    private fun loadParameters() {
        // Runs from onInit, so the voice and speed chosen before initialization are applied here.
        val synthesizer = this.mSynthesizer ?: return
        synthesizer.setParameter(PreferenceNames.get(""), null)
        synthesizer.setParameter(PreferenceNames.get(""), PreferenceNames.get(""))
        synthesizer.setParameter(PreferenceNames.get(""), mVoice.id)
        synthesizer.setParameter(PreferenceNames.get(""), mVoiceSpeed.value)
        synthesizer.setParameter(PreferenceNames.get(""), mVoice.volume)
        synthesizer.setParameter(PreferenceNames.get(""), PreferenceNames.get(""))
    }

    /**
     * Reads mSpeakerContent when it runs, not when it was posted, so a pause or a new
     * startSpeaking in the 1100 ms gap changes or cancels what is retried.
     */
    private val mRetryBean = object : Runnable {
        override fun run() {
            mSpeakerContent?.run {
                realStartSpeaking(this)
            }
        }
    }

    private fun realStartSpeaking(content: String) {
        Log.d(TAG, PreferenceNames.get(""))
        val synthesizer = this.mSynthesizer ?: return
        // The following text is passed before each start and may be null when startSpeaking got no
        // String extra.
        synthesizer.setParameter(PreferenceNames.get(""), mNextSpeakerContent)
        val code = synthesizer.startSpeaking(content, this)
        // Both reports are sent on every start attempt, failed ones and retries included.
        recordListenQps()
        uploadListenInfo()
        // Set after the start call, so a failure logged by usageRecord in the else branch records
        // a duration of about 0 seconds.
        mStartSpeakingTime = System.currentTimeMillis()
        if (code == 0) {
            setListenState(2)
        } else {
            Log.d(TAG, PreferenceNames.get("") + code)
            usageRecord(code)
            if (!retry(code)) {
                setListenState(-1, code)
            }
        }
    }

    override fun resumeSpeaking() {
        Log.d(TAG, PreferenceNames.get(""))
        this.mSynthesizer?.run {
            resumeSpeaking()
        }
    }

    override fun pauseSpeaking() {
        Log.d(TAG, PreferenceNames.get(""))
        mSpeakerContent = null
        this.mSynthesizer?.run {
            pauseSpeaking()
        }
    }

    override fun releaseSpeaking() {
        Log.d(TAG, PreferenceNames.get(""))
        // Drops any pending retry so a released player does not speak again.
        mHandler.removeCallbacks(mRetryBean)
        this.mSynthesizer?.run {
            stopSpeaking()
            destroy()
            usageRecord(-1)
        }
        // Unlike stopSpeaking, this sets no listen state; the null synthesizer still makes
        // hasInitialized false, so the next startSpeaking builds a new one.
        mSpeakerContent = null
        this.mSynthesizer = null
    }

    override fun stopSpeaking() {
        Log.d(TAG, PreferenceNames.get(""))
        mHandler.removeCallbacks(mRetryBean)
        this.mSynthesizer?.run {
            stopSpeaking()
            destroy()
            usageRecord(-1)
        }
        // State 6 lies outside the ready range, and the synthesizer is dropped, so the next
        // startSpeaking goes through initSynthesizer.
        setListenState(6)

        this.mSynthesizer = null
    }

    override fun seekByPercent(percent: Float) {
        Log.d(TAG, PreferenceNames.get(""))
    }

    override fun setVoiceName(voice: Voice): Boolean {
        Log.d(TAG, PreferenceNames.get("") + voice.id)
        super.setVoiceName(voice)
        // Applies to the live synthesizer only; without one, the stored voice reaches the SDK
        // through loadParameters in onInit.
        this.mSynthesizer?.setParameter(PreferenceNames.get(""), voice.id)
        this.mSynthesizer?.setParameter(PreferenceNames.get(""), voice.volume)
        return true
    }

    override fun setVoiceSpeed(speed: VoiceSpeed): Boolean {
        Log.d(TAG, PreferenceNames.get("") + speed.rate)
        super.setVoiceSpeed(speed)
        this.mSynthesizer?.setParameter(PreferenceNames.get(""), speed.value)
        return true
    }

    override fun startSpeaking(content: String, extra: Any?) {
        Log.d(TAG, PreferenceNames.get(""))
        mStartTime = System.currentTimeMillis()
        // Resets retry and progress state so a pending retry or the previous text's progress
        // cannot affect the new text.
        mHandler.removeCallbacks(mRetryBean)
        filterProgress = -1
        mRetryTimes = 2
        mSpeakerContent = content
        mNextSpeakerContent = if (extra is String) extra else null
        if (hasInitialized()) {
            realStartSpeaking(content)
        } else {
            initSynthesizer()
        }
    }

    private fun recordStartTime() {
        // Counts from the startSpeaking call to speech start, so initialization and retry delays
        // are included.
        val duration = (System.currentTimeMillis() - mStartTime)

        val book = ListenBookManager.getListenBook()
        val bookId = if (book == null) {
            ""
        } else {
            "${book.bookId}${book.currentChapterId}"
        }

        Stat.record(PreferenceNames.get(""), mutableMapOf<String, Any>(
                Pair(PreferenceNames.get(""), bookId),
                Pair(PreferenceNames.get(""), duration),
                Pair(PreferenceNames.get(""), mVoice.id),
                Pair(PreferenceNames.get(""), PreferenceNames.get(""))
        ))
    }

    private fun recordListenQps() {
        this.mConfigModel.recordListenQps()
                .compose(RxUtils.schedulerIO2Main())
                .subscribe(object : Observer<Any> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: Any) {
                        Log.d(TAG, PreferenceNames.get(""))
                    }

                    override fun onError(e: Throwable) {
                        Log.d(TAG, PreferenceNames.get("") + e)
                    }
                })
    }

    private fun uploadListenInfo() {
        // Missing book or chapter ids are sent as 0.
        val bookId = ListenBookManager.getListenBook()?.bookId ?: 0L
        val chapterId = ListenBookManager.getListenBook()?.currentChapterId ?: 0L

        this.mConfigModel.uploadListenInfo(bookId, chapterId)
                .compose(RxUtils.schedulerIO2Main())
                .subscribe(object : Observer<Any> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: Any) {
                        Log.d(TAG, PreferenceNames.get(""))
                    }

                    override fun onError(e: Throwable) {
                        Log.d(TAG, PreferenceNames.get("") + e)
                    }
                })
    }

    private fun retry(code: Int): Boolean {
        // Only code 11200 is retried, and only while unstarted text remains, so an error in
        // onCompleted after onSpeakBegin cleared the text goes straight to state -1.
        if (code == 11200 && mSpeakerContent != null && mRetryTimes > 0) {
            mRetryTimes -= 1
            mHandler.postDelayed(mRetryBean, 1100)
            return true
        }
        return false
    }

    private fun usageRecord(code: Int = 0) {
        // Zeroing the start mark below limits this to one record per start; after onSpeakBegin
        // records, a later stop's call with -1 returns here.
        if (mStartSpeakingTime <= 0) {
            return
        }
        val time = System.currentTimeMillis()
        // Whole seconds, truncated: 2500 ms gives 2.
        val duration = (time - mStartSpeakingTime) / 1000
        mStartSpeakingTime = 0

        val book = ListenBookManager.getListenBook()
        val bookId = if (book == null) {
            ""
        } else {
            "${book.bookId}${book.currentChapterId}"
        }
        Stat.record(PreferenceNames.get(""), mutableMapOf<String, Any>(
                Pair(PreferenceNames.get(""), code),
                Pair(PreferenceNames.get(""), bookId),
                Pair(PreferenceNames.get(""), mVoiceSpeed.value),
                Pair(PreferenceNames.get(""), mVoice.id),
                Pair(PreferenceNames.get(""), duration))
        )
    }

    override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {
    }

    override fun onBufferProgress(percent: Int, beginPos: Int, endPos: Int, info: String?) {
    }

    override fun onSpeakProgress(percent: Int, beginPos: Int, endPos: Int) {
        // The SDK can repeat a percent; only changes reach the listener.
        if (filterProgress != percent) {
            Log.d(TAG, PreferenceNames.get("") + percent + PreferenceNames.get("") + beginPos + PreferenceNames.get("") + endPos)
            filterProgress = percent
            this.mStateListener?.onProgress(percent, beginPos, endPos)
        }
    }

    override fun onSpeakBegin() {
        Log.d(TAG, PreferenceNames.get(""))
        recordStartTime()
        usageRecord()
        setListenState(3)
        // Clearing the text here marks it as started, so onInit and retry will not replay it.
        mSpeakerContent = null
    }

    override fun onSpeakResumed() {
        Log.d(TAG, PreferenceNames.get(""))
        setListenState(3)
    }

    override fun onSpeakPaused() {
        Log.d(TAG, PreferenceNames.get(""))
        setListenState(4)
    }

    override fun onCompleted(error: SpeechError?) {
        Log.d(TAG, PreferenceNames.get(""))
        // A null error means the text finished normally (state 5); otherwise the error code is
        // logged and may trigger a retry.
        if (error == null) {
            setListenState(5)
        } else {
            Log.d(TAG, PreferenceNames.get("") + error.errorCode)
            usageRecord(error.errorCode)
            if (!retry(error.errorCode)) {
                setListenState(-1, error.errorCode)
            }
        }
    }

    override fun onInit(code: Int) {
        if (code == 0) {
            loadParameters()
            setListenState(1)
            // Speaks text stored by a startSpeaking call that arrived before initialization
            // finished.
            mSpeakerContent?.run {
                realStartSpeaking(this)
            }
        } else {
            Log.d(TAG, PreferenceNames.get("") + code)
            setListenState(-1, code)
        }
    }
}
