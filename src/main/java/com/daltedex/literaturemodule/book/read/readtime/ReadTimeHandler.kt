/*
 * Measures how long the reader stays on each page and adds the capped seconds to running totals
 * kept in PrefUtil for the current day. Once a minute it uploads the stored total to the server.
 * Callers begin with doTimeStart, then call recordPageTime at each page turn and timeEnd when
 * reading stops; both hand doRecordPageTime to a single-thread executor, which charges the time
 * since mStartReadTime and then restarts or clears the timer. mCurrentDate ties the totals to one
 * formatted day, and once the date changes the totals start fresh.
 */
package com.daltedex.literaturemodule.book.read.readtime

import android.annotation.SuppressLint
import android.util.Log

import com.daltedex.dialer.base.pref.PrefUtil
import com.daltedex.library.utils.RetryWithDelay
import com.daltedex.library.utils.SPUtil
import com.daltedex.library.utils.rxbus.RxBus
import com.daltedex.literaturemodule.data.net.NetHandler
import com.daltedex.literaturemodule.data.net.module.user.SyncReadTimeResponse
import com.tool.matrix_magicring.PreferenceNames

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object ReadTimeHandler {
    private val TAG = ReadTimeHandler::class.java.simpleName

    /**
     * Epoch milliseconds when timing of the current page began; 0 means no timing is running, and
     * doRecordPageTime then does nothing.
     */
    private var mStartReadTime: Long = 0

    /**
     * Formatted date the stored totals belong to; empty means not yet known, and isSameDay then
     * adopts today.
     */
    private var mCurrentDate: String = ""

    private var mTimeStart = false

    /**
     * Upper bound, in seconds, on what one page record may add.
     */
    private var MAX_PAGE_TIME = 60L
    private var mExecutorService: ExecutorService = Executors.newSingleThreadExecutor()
    private var dateFormat = SimpleDateFormat(PreferenceNames.get(""), Locale.CHINA)

    /**
     * Runs on first access to the object: it restores the persisted day and starts the periodic
     * upload.
     */
    init {
        mCurrentDate = PrefUtil.getKeyString(PreferenceNames.get(""), "")
        syncReadingTime()
    }

    internal fun doRecordPageTime(pageEnd: Boolean) {
        if (mStartReadTime > 0) {
            // Example: 95,400 ms elapsed gives 95.4 s, which rounds to 95 and is capped to 60;
            // 2,600 ms gives 3.
            val startTime = System.currentTimeMillis() - mStartReadTime
            val readTime = startTime.toDouble().div(1000)
            val pageTime = Math.round(readTime)
            var min = Math.min(pageTime, MAX_PAGE_TIME)
            Log.d(TAG, PreferenceNames.get("") + pageTime + PreferenceNames.get("") + min)
            if (isSameDay()) {
                //always update read time
                var t = PrefUtil.getKeyLong(PreferenceNames.get(""), 0) + min
                PrefUtil.setKey(PreferenceNames.get(""), t)

                var currenFragmentReadTime = PrefUtil.getKeyLong(PreferenceNames.get(""), 0) + min
                PrefUtil.setKey(PreferenceNames.get(""), currenFragmentReadTime)

                //make sure today matches currentDate
                PrefUtil.setKey(PreferenceNames.get(""), mCurrentDate)
            } else {
                // On a new day the totals are overwritten with this page's seconds instead of
                // being added to, and the new date is stored with them.
                PrefUtil.setKey(PreferenceNames.get(""), min)
                PrefUtil.setKey(PreferenceNames.get(""), min)

                mCurrentDate = dateFormat.format(Date())
                PrefUtil.setKey(PreferenceNames.get(""), mCurrentDate)
            }
            // pageEnd also clears the date, so the next isSameDay reseeds it from today; otherwise
            // timing of the next page starts now.
            if (pageEnd) {
                mStartReadTime = 0
                mCurrentDate = ""
            } else {
                mStartReadTime = System.currentTimeMillis()
            }
        }
    }

    private fun isSameDay(): Boolean {
        // This has the side effect of seeding mCurrentDate, so an unknown day counts as today.
        if (mCurrentDate.isEmpty()) {
            mCurrentDate = dateFormat.format(Date())
            return true
        }
        return dateFormat.format(Date()) == mCurrentDate
    }

    /**
     * Sync reading time from local repository to server.
     */
    @SuppressLint("CheckResult")
    private fun syncReadingTime() {

        // The Disposable is not kept, so the minute ticks run for as long as the process lives.
        // onSubscribe checks once right away, and an upload happens only when the stored total
        // exceeds 10.
        Observable.interval(1, TimeUnit.MINUTES)
                .observeOn(Schedulers.io())
                .subscribe(object : Observer<Long> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                        val readTime = getCurrentReadTime()
                        if (readTime > 10) {
                            uploadReadTimeToServer(readTime)
                        }
                    }

                    override fun onNext(tick: Long) {
                        val readTime = getCurrentReadTime()
                        if (readTime > 10) {
                            uploadReadTimeToServer(readTime)
                        }
                    }

                    override fun onError(e: Throwable) {

                    }
                })


    }

    /**
     * Upload reading time to server.
     */
    @SuppressLint("CheckResult")
    internal fun uploadReadTimeToServer(readTime: Long) {
        NetHandler.Inst
                .syncReadingTime(readTime)
                .retryWhen(RetryWithDelay(3, 3000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<SyncReadTimeResponse> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(response: SyncReadTimeResponse) {
                        if (response.resultCode == 2000) {
                            response.result?.let {
                                SPUtil.getInst().putInt(PreferenceNames.get(""), it.today_reading_time)
                                // Time recorded while the request was in flight is kept: for
                                // example, 45 uploaded and 60 now stored leaves 15. A negative
                                // difference, as after a day change makes getCurrentReadTime
                                // return 0, is clamped to 0.
                                val currentReadTime = getCurrentReadTime() - readTime
                                if (currentReadTime >= 0) {
                                    PrefUtil.setKey(PreferenceNames.get(""), currentReadTime)
                                } else {
                                    PrefUtil.setKey(PreferenceNames.get(""), 0)
                                }
                                RxBus.getIns().post(PreferenceNames.get(""), PreferenceNames.get(""))
                                return
                            }
                        }

                        // A 2000 reply with a null result falls through to here and changes
                        // nothing.
                        if (response.resultCode == 2004) {
                            PrefUtil.setKey(PreferenceNames.get(""), 0)
                        }

                    }

                    override fun onError(e: Throwable) {
                        Log.d(PreferenceNames.get(""), e.message ?: "")
                    }
                })
    }

    /**
     * Start timing from now.
     */
    fun doTimeStart() {
        Log.d(TAG, PreferenceNames.get(""))
        mTimeStart = true
        mStartReadTime = System.currentTimeMillis()
    }


    fun getCurrentFragmentReadTime(): Long {
        // Returns 0 on a different day without clearing the stored value.
        return if (isSameDay()) {
            PrefUtil.getKeyLong(PreferenceNames.get(""), 0)
        } else {
            0
        }
    }

    fun getCurrentReadTime(): Long {
        return if (isSameDay()) {
            PrefUtil.getKeyLong(PreferenceNames.get(""), 0)
        } else {
            0
        }
    }

    /**
     * Record page time.
     */
    fun recordPageTime() {
        Log.d(TAG, PreferenceNames.get(""))
        // Tasks submitted here run one at a time in submission order, so successive page records
        // do not interleave their read-and-add updates.
        mExecutorService.execute { doRecordPageTime(false) }
    }

    fun resetCurrentFragmentReadTime() {
        PrefUtil.setKey(PreferenceNames.get(""), 0)
    }

    fun resetReadTime() {
        PrefUtil.setKey(PreferenceNames.get(""), 0)
    }

    /**
     * Stop timing and record the time of the current page.
     */
    fun timeEnd() {
        Log.d(TAG, PreferenceNames.get(""))
        mTimeStart = false
        // Records the last page with pageEnd true, which stops timing until doTimeStart is called
        // again.
        mExecutorService.execute { doRecordPageTime(true) }
    }
}
