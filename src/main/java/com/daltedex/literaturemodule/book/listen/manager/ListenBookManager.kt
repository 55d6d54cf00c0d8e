/*
 * Runs a book read-aloud session from one shared object. enterListen builds the resource, page and
 * focus helpers. startSpeaking records chapter info and asks for chapter audio, and
 * onFetchResource picks the player type and then starts, or first starts and binds,
 * ListenBookService. The service reports back through onStateChanged and onProgress. These drive
 * listen-time counting, the notification, audio-focus receivers and automatic chapter advance, and
 * relay state to registered ListenBookListener instances and the ListenControlListener.
 * mChapterSwitching holds pause and resume off from a chapter skip until the next start, and stop
 * tears the service down.
 */
package com.daltedex.literaturemodule.book.listen.manager

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.SystemClock

import androidx.core.content.ContextCompat

import com.daltedex.library.app.AppMaster
import com.daltedex.literaturemodule.book.listen.ListenBookListener
import com.daltedex.literaturemodule.book.listen.ListenBookService
import com.daltedex.literaturemodule.book.listen.ListenControlListener
import com.daltedex.literaturemodule.book.listen.ListenNotificationBar
import com.daltedex.literaturemodule.book.listen.ListenServiceListener
import com.daltedex.literaturemodule.book.listen.ListenTimeHandler
import com.daltedex.literaturemodule.book.listen.VoiceSound
import com.daltedex.literaturemodule.book.listen.VoiceSpeed
import com.daltedex.literaturemodule.book.listen.entity.ListenBook
import com.daltedex.literaturemodule.book.listen.helper.ListenFocusHelper
import com.daltedex.literaturemodule.book.listen.helper.ListenHelper
import com.daltedex.literaturemodule.book.listen.helper.ListenPageHelper
import com.daltedex.literaturemodule.book.listen.helper.ListenResourceHelper
import com.daltedex.literaturemodule.book.listen.listener.IFocusListener
import com.daltedex.literaturemodule.book.listen.listener.IPageListener
import com.daltedex.literaturemodule.book.listen.listener.IResourceListener
import com.daltedex.literaturemodule.data.db.entity.Book
import com.daltedex.literaturemodule.data.net.module.book.ChapterAudioResult
import com.daltedex.literaturemodule.global.log.Log
import com.dalmeria.readerlib.page.ReaderState
import com.tool.matrix_magicring.PreferenceNames

/**
 * Implements the service, page, resource and focus callbacks itself, so the helpers and the
 * service are all handed this object as their listener.
 */
object ListenBookManager : ListenServiceListener, IPageListener, IResourceListener, IFocusListener {
    private val TAG = this.javaClass.simpleName
    /**
     * Lazy, so the application context is looked up on first use; it backs service start, bind and
     * stop, and every notification call.
     */
    private val mContext by lazy { AppMaster.getInstance().mainAppContext }
    /**
     * A plain list, so registering the same listener twice makes it notified twice, and unregister
     * removes only the first occurrence.
     */
    private val mListenBookListener: MutableList<ListenBookListener> by lazy { mutableListOf<ListenBookListener>() }
    private var mListenControlListener: ListenControlListener? = null
    private var mService: ListenBookService? = null
    private var mResourceHelper: ListenResourceHelper? = null
    private var mPageHelper: ListenPageHelper? = null
    private var mFocusHelper: ListenFocusHelper? = null
    private var mChapterAudioResult: ChapterAudioResult? = null

    var bookListening = false
    /**
     * When true, reaching the end of a chapter stops the session with exit code 1 instead of
     * moving to the next chapter.
     */
    private var isTimingAfterChapter = false
    // 1: text-to-speech, 3: chapter audio
    private var mPlayerType: Int = 0
    /**
     * elapsedRealtime mark of when counting began; 0 means no span is being counted.
     */
    private var mListenTime = 0L
    /**
     * Milliseconds accumulated by addListenDuration, handed out and reset by getListenDuration.
     */
    private var mListenDuration = 0L
    /**
     * Set by the skip methods and cleared at the end of a successful start(); while set, pause and
     * resume return at once.
     */
    private var mChapterSwitching = false
    /**
     * Passed to the control listener's exit; set by the error mapping and by timing-after-chapter,
     * reset by exitListen.
     */
    private var mExitCode = 0

    private var mPauseType: String = PreferenceNames.decode("")
    private var mExitType: String = PreferenceNames.decode("")
    /**
     * True until the first state 3, which triggers initialized and the first notification; it also
     * gates forwarding of states to the control listener.
     */
    private var hasFirstListen = true

    fun isBookListening(): Boolean = bookListening

    fun isPaused(): Boolean =
        mService?.isPaused() ?: false

    fun isStarted(): Boolean =
        mService?.isStarted() ?: false


    fun getListenBook(): ListenBook? =
        mListenBook

    private var mListenBook: ListenBook? = null

    fun setVoiceTimingAfterChapter(isTimingAfterChapter: Boolean) {
        Log.d(TAG, PreferenceNames.decode("") + isTimingAfterChapter)
        this.isTimingAfterChapter = isTimingAfterChapter
    }

    /**
     * Flushes the running span first. With a mark at 10000, the time at 25000 and the service
     * started, 15000 is added, the mark moves to 25000 and the total is returned and zeroed, so
     * consecutive calls never count the same time twice.
     */
    fun getListenDuration(): Long {
        addListenDuration()
        val result = mListenDuration
        mListenDuration = 0L
        return result
    }

    fun registerListenBookListener(listener: ListenBookListener): Boolean {
        return mListenBookListener.add(listener)
    }

    fun unregisterListenBookListener(listener: ListenBookListener) {
        if (mListenBookListener.contains(listener)) {
            mListenBookListener.remove(listener)
        }
    }

    /**
     * Rebuilds all three helpers, replacing any earlier ones, but starts no playback; a null title
     * or cover makes the !! throw NullPointerException.
     */
    fun enterListen(book: Book, listener: ListenControlListener) {
        Log.d(TAG, PreferenceNames.decode("") + book.bookTitle + PreferenceNames.decode("") + book.bookId)
        bookListening = true
        mResourceHelper = ListenResourceHelper(this)
        mPageHelper = ListenPageHelper(this)
        mFocusHelper = ListenFocusHelper(this)
        mListenBook = ListenBook(book.bookId, book.bookTitle!!, book.bookCoverImage!!)
        mListenBook?.loadBookCover(mContext)
        mListenControlListener = listener
    }

    /**
     * Resets session flags and drops the helpers but leaves the service alone; stop is what
     * unbinds and stops it.
     */
    fun exitListen() {
        Log.d(TAG, PreferenceNames.decode(""))
        bookListening = false
        hasFirstListen = true
        isTimingAfterChapter = false
        mResourceHelper = null
        mPageHelper = null
        mFocusHelper = null
        mListenControlListener = null
        mExitCode = 0
    }

    /**
     * The pause runs before the flag is set, because pause returns early once mChapterSwitching is
     * true; afterwards pause and resume are ignored until start() clears the flag.
     */
    fun skipPreChapter() {
        Log.d(TAG, PreferenceNames.decode(""))
        if (mListenBook?.hasPreChapter == true) {
            pause(PreferenceNames.decode(""))
            mChapterSwitching = true
            mListenControlListener?.skipPreChapter()
        }
    }

    fun skipNextChapter() {
        Log.d(TAG, PreferenceNames.decode(""))
        if (mListenBook?.hasNextChapter == true) {
            pause(PreferenceNames.decode(""))
            mChapterSwitching = true
            mListenControlListener?.skipNextChapter()
        }
    }

    /**
     * Refetches audio only when the service accepted the voice and no chapter switch is pending,
     * since onFetchResource discards results whose tone differs from the current voice.
     */
    fun setVoiceName(index: Int) {
        Log.d(TAG, PreferenceNames.decode("") + index)
        val voice = ListenHelper.getVoiceNameByIndex(index)
        if (mService?.setVoiceName(voice) == true) {
            mPageHelper?.setVoiceName(voice)
            if (!mChapterSwitching) {
                mResourceHelper?.fetchChapterAudio(mListenBook)
            }
        }
    }

    /**
     * For chapter audio a paused player is resumed; for text-to-speech the current unit is spoken
     * again from the start through startTTS.
     */
    fun setVoiceSpeed(speed: VoiceSpeed) {
        Log.d(TAG, PreferenceNames.decode("") + speed.rate)
        if (mService?.setVoiceSpeed(speed) == true) {
            if (!mChapterSwitching) {
                when (mPlayerType) {
                    3 -> {
                        if (isPaused()) {
                            resume()
                        }
                    }
                    1 -> {
                        startTTS()
                    }
                }
            }
        }
    }

    /**
     * Chapter id and title come from the last page in the list, so an empty list makes last()
     * throw NoSuchElementException.
     */
    fun startSpeaking(pageList: MutableList<ReaderState>, startPageIndex: Int, hasPre: Boolean, hasNext: Boolean) {
        Log.d(TAG, PreferenceNames.decode(""))
        mListenBook?.apply {
            currentChapterId = pageList.last().selectedIndex.toLong()
            currentChapterTitle = pageList.last().title
            hasPreChapter = hasPre
            hasNextChapter = hasNext
        }
        mPageHelper?.initPageInfo(pageList, startPageIndex)
        mResourceHelper?.fetchChapterAudio(mListenBook)
    }

    fun seekListenProgress(progress: Int?) {
        Log.d(TAG, PreferenceNames.decode("") + progress)
        // A null progress is ignored.
        progress?.let {
            mPageHelper?.seekListenProgress(it)
        }
    }

    fun seekPrev15() {
        Log.d(TAG, PreferenceNames.decode(""))
        mPageHelper?.seekPrev15()
    }

    fun seekNext15() {
        Log.d(TAG, PreferenceNames.decode(""))
        mPageHelper?.seekNext15()
    }

    /**
     * The type is stored so that the next state 4 can forward it to the control listener, and it
     * also decides the flag given to the focus helper's setPauseByUser.
     */
    fun pause(type: String) {
        Log.d(TAG, PreferenceNames.decode("") + type + PreferenceNames.decode("") + mChapterSwitching)
        if (mChapterSwitching) return
        mPauseType = type
        mService?.pauseSpeaking()
        mFocusHelper?.setPauseByUser(type != PreferenceNames.decode(""))
    }

    fun resume() {
        Log.d(TAG, PreferenceNames.decode("") + mChapterSwitching)
        if (mChapterSwitching) return
        // Without granted focus nothing happens; focus is not requested here.
        if (mFocusHelper?.isFocusGranted() == true) {
            mService?.resumeSpeaking()
        }
    }

    /**
     * The exit type is kept for the later exit callback. Clearing mService means the next accepted
     * onFetchResource starts and binds a fresh service.
     */
    fun stop(type: String) {
        Log.d(TAG, PreferenceNames.decode("") + type)
        mExitType = type
        mService?.stopSpeaking()
        unbindAndStopPlayService()
        mService = null
    }

    override fun onFocusGain() {
        Log.d(TAG, PreferenceNames.decode(""))
        resume()
    }

    override fun onFocusLoss() {
        Log.d(TAG, PreferenceNames.decode(""))
        pause(PreferenceNames.decode(""))
    }

    /**
     * Every registered ListenBookListener sees every state before it is handled here.
     */
    override fun onStateChanged(state: Int, errorCode: Int) {
        Log.d(TAG, PreferenceNames.decode("") + state)
        mListenBookListener.forEach {
            it.onStateChanged(state)
        }
        when (state) {
            -1 -> {
                addListenDuration()
                // Error 4 maps to exit code 4 and error 11200 to exit code 3. Any other error
                // except 5 plays the network-error sound and maps to exit code 2, and all of these
                // then run the teardown below.
                when (errorCode) {
                    4 -> mExitCode = 4
                    5 -> {
                        // fall back from chapter audio to text-to-speech
                        mResourceHelper?.changeAudioToTTS(mListenBook)
                        // Returning here skips the teardown, and also the setPauseByUser reset and
                        // the forwarding at the end of the method.
                        return
                    }
                    11200 -> mExitCode = 3
                    else -> {
                        ListenSoundManager.play(VoiceSound.NET_ERROR)
                        mExitCode = 2
                    }
                }
                mFocusHelper?.unregisterNoisyReceiver()
                mFocusHelper?.releaseAudioFocus()
                stop("$errorCode")
                ListenTimeHandler.stopListen()
                cancelNotification()
                mListenControlListener?.exit(mExitCode, mExitType)
            }
            4 -> {
                addListenDuration()
                mListenBook?.isPlaying = false
                // A pending pause type is forwarded once and then cleared, so a later state 4
                // without a new pause call forwards nothing.
                if (mPauseType != PreferenceNames.decode("")) {
                    mListenControlListener?.pause(mPauseType)
                    mPauseType = PreferenceNames.decode("")
                }
                mFocusHelper?.unregisterNoisyReceiver()
                ListenTimeHandler.stopListen()
                updateNotification()
            }
            3 -> {
                // Starts a new counting span, which the next addListenDuration call closes.
                mListenTime = SystemClock.elapsedRealtime()
                mListenBook?.isPlaying = true
                if (hasFirstListen) {
                    mListenControlListener?.initialized()
                    hasFirstListen = false
                    showNotification()
                } else {
                    updateNotification()
                }
                mFocusHelper?.registerNoisyReceiver()
                ListenTimeHandler.startListen()
                mPageHelper?.setStarted()
            }
            5 -> {
                addListenDuration()
                mFocusHelper?.unregisterNoisyReceiver()
                mFocusHelper?.releaseAudioFocus()
                // Counted time and focus are released before autoNextChapter decides whether to
                // continue.
                autoNextChapter()
                ListenTimeHandler.stopListen()
            }
            // Also reached from onServiceDisconnected with error code 0.
            6 -> {
                addListenDuration()
                mFocusHelper?.unregisterNoisyReceiver()
                mFocusHelper?.releaseAudioFocus()
                mListenControlListener?.exit(mExitCode, mExitType)
                ListenTimeHandler.stopListen()
                cancelNotification()
            }
        }
        // Every state except 4 clears the pause-by-user flag.
        if (state != 4) {
            mFocusHelper?.setPauseByUser(false)
        }
        if (!hasFirstListen) {
            mListenControlListener?.onStateChanged(state)
        }
    }

    /**
     * A result is used only when its chapter is the current chapter and its tone is the current
     * voice id; otherwise audio for the current chapter is fetched again.
     */
    override fun onFetchResource(result: ChapterAudioResult) {
        Log.d(TAG, PreferenceNames.decode("") + result)
        val chapterId = result.chapterId
        if (mListenBook != null && chapterId == mListenBook?.currentChapterId) {
            if (result.tone == ListenHelper.getVoiceName().id) {
                // Chapter audio needs useAudio and a non-blank url; anything else falls back to
                // text-to-speech.
                mPlayerType = if (result.useAudio && result.url.isNotBlank()) 3 else 1
                // Resumes at the page helper's listen percent, e.g. a 600000 duration at 0.25
                // gives a seek position of 150000, or 0 with no page helper.
                result.seekPosition = (result.duration * (mPageHelper?.getListenPercent() ?: 0f)).toLong()
                mChapterAudioResult = result
                if (mService == null) {
                    // With no service yet, start() runs later from onServiceConnected.
                    startAndBindPlayService()
                } else {
                    start()
                }
            } else {
                mResourceHelper?.fetchChapterAudio(mListenBook)
            }
        } else {
            mResourceHelper?.fetchChapterAudio(mListenBook)
        }
    }

    /**
     * Text-to-speech first moves through the chapter's remaining listen units. Once they run out,
     * or for chapter audio, the session stops when timing-after-chapter is set, goes to the next
     * chapter when there is one, and stops otherwise. This path asks for the next chapter without
     * setting mChapterSwitching.
     */
    private fun autoNextChapter() {
        Log.d(TAG, PreferenceNames.decode(""))
        if (mPlayerType == 1) {
            if (mPageHelper?.hasNextListenUnit() == true) {
                mPageHelper?.changeToNextListenUnit()
                startTTS()
                return
            }
        }
        if (isTimingAfterChapter) {
            mExitCode = 1
            stop(PreferenceNames.decode(""))
        } else {
            if (mListenBook?.hasNextChapter == true) {
                mListenControlListener?.skipNextChapter()
            } else {
                stop(PreferenceNames.decode(""))
            }
        }
    }

    override fun onProgress(percent: Int, beginPos: Int, endPos: Int) {
        when (mPlayerType) {
            3 -> {
                // Chapter audio reports positions, turned into a fraction, e.g. 30000 of 120000
                // gives 0.25; text-to-speech passes its percent through.
                mPageHelper?.updatePositionForAudio(beginPos / endPos.toFloat())
            }
            1 -> {
                mPageHelper?.updatePositionForTTS(percent)
            }
        }
    }

    override fun onAutoNextChapter() {
        Log.d(TAG, PreferenceNames.decode(""))
        autoNextChapter()
    }

    override fun turnPrevPage() {
        Log.d(TAG, PreferenceNames.decode(""))
        mListenControlListener?.turnPrevPage()
    }

    override fun turnNextPage() {
        Log.d(TAG, PreferenceNames.decode(""))
        mListenControlListener?.turnNextPage()
    }

    override fun onListenProgressChanged(progress: Int, duration: Int) {
        mListenBookListener.forEach {
            it.onProgressChanged(progress, duration)
        }
    }

    override fun turnPage(index: Int) {
        Log.d(TAG, PreferenceNames.decode("") + index)
        mListenControlListener?.turnPage(index)
    }

    override fun onSeekByPercent(percent: Float) {
        Log.d(TAG, PreferenceNames.decode("") + percent)
        when (mPlayerType) {
            3 -> {
                mService?.seekByPercent(percent)
            }
            1 -> {
                // Text-to-speech cannot seek inside an utterance, so the current unit is spoken
                // again from its start.
                startTTS()
            }
        }
    }

    /**
     * If the control listener says the current chapter needs correction, it is told to correct and
     * nothing starts. mChapterSwitching then stays set, so pause and resume keep being ignored.
     * The chapter id is narrowed from Long to Int for that check.
     */
    private fun start() {
        Log.d(TAG, PreferenceNames.decode(""))
        val needCorrection = mListenBook?.currentChapterId?.let {
            mListenControlListener?.needCorrection(it.toInt())
        } ?: false
        if (needCorrection) {
            mListenControlListener?.correction()
            Log.d(TAG, PreferenceNames.decode(""))
            return
        }
        // The service is switched to the chosen player type before the matching start call.
        mService?.switchPlayerType(mPlayerType)
        when (mPlayerType) {
            3 -> {
                startAudio()
            }
            1 -> {
                startTTS()
            }
        }
        mChapterSwitching = false
    }

    private fun startAudio() {
        Log.d(TAG, PreferenceNames.decode(""))
        val chapterAudioResult = mChapterAudioResult
        // Needs both granted focus and a stored fetch result; otherwise it only logs.
        if (mFocusHelper?.isFocusGranted() == true && chapterAudioResult != null) {
            mService?.startSpeaking(chapterAudioResult.url, chapterAudioResult)
        } else {
            Log.d(TAG, PreferenceNames.decode(""))
        }
    }

    private fun startTTS() {
        Log.d(TAG, PreferenceNames.decode(""))
        val content = mPageHelper?.getCurrentListenUnitContent()
        val nextContent = mPageHelper?.getNextListenUnitContent()
        if (mFocusHelper?.isFocusGranted() == true && content != null) {
            // The next unit's content is passed along and may be null when there is none.
            mService?.startSpeaking(content, nextContent)
        } else {
            Log.d(TAG, PreferenceNames.decode(""))
        }
    }

    private fun startAndBindPlayService() {
        Log.d(TAG, PreferenceNames.decode(""))
        // Started as a foreground service and then bound; BIND_AUTO_CREATE creates it if needed,
        // and the binder arrives in mConnection.
        ContextCompat.startForegroundService(mContext, Intent(mContext, ListenBookService::class.java))
        mContext.bindService(Intent(mContext, ListenBookService::class.java), mConnection, Context.BIND_AUTO_CREATE)
    }

    private fun unbindAndStopPlayService() {
        Log.d(TAG, PreferenceNames.decode(""))
        // Unbinds only while a service reference is held, since unbinding a connection that is not
        // bound throws IllegalArgumentException; stopService is sent either way.
        mService?.let {
            mContext.unbindService(mConnection)
        }
        mContext.stopService(Intent(mContext, ListenBookService::class.java))
    }

    private fun showNotification() {
        Log.d(TAG, PreferenceNames.decode(""))
        ListenNotificationBar.showListenNotification(mContext, mListenBook, mService)
        // If the cover bitmap has not loaded yet, the notification is shown again when it arrives.
        if (mListenBook?.bookCoverBitmap == null) {
            // show the notification again once the cover has loaded
            mListenBook?.setOnCoverListener {
                ListenNotificationBar.showListenNotification(mContext, mListenBook, mService)
            }
        }
    }

    private fun updateNotification() {
        Log.d(TAG, PreferenceNames.decode(""))
        ListenNotificationBar.updateListenNotification(mContext, mListenBook)
    }

    private fun cancelNotification() {
        Log.d(TAG, PreferenceNames.decode(""))
        ListenNotificationBar.cancelListenNotification(mContext, mService)
    }

    /**
     * Closes the running span, e.g. a mark at 5000 and the time at 8000 adds 3000. The mark then
     * moves to now if the service is started, or to 0 so that idle time is not counted.
     */
    private fun addListenDuration() {
        val time = SystemClock.elapsedRealtime()
        // only time spent playing counts: the mark is cleared while not playing and set again when it starts
        if (mListenTime > 0) mListenDuration += (time - mListenTime)
        mListenTime = if (isStarted()) time else 0L
    }

    private val mConnection = object : ServiceConnection {
        // Casts the binder to ListenBookBinder, subscribes this object to service callbacks, and
        // begins playback unless the service has already started.
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Log.d(TAG, PreferenceNames.decode(""))
            mService = (service as ListenBookService.ListenBookBinder).getService()
            mService?.setListenServiceListener(this@ListenBookManager)
            if (!isStarted()) {
                start()
            }
        }

        // Reporting state 6 makes a lost service end the session the same way a normal finish
        // does.
        override fun onServiceDisconnected(name: ComponentName) {
            Log.d(TAG, PreferenceNames.decode(""))
            mService?.setListenServiceListener(null)
            mService = null
            onStateChanged(6, 0)
        }
    }
}
