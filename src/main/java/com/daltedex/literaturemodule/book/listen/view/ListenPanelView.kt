/*
 * Drives the listening control panel: playback progress, play/pause, chapter skip, the
 * seekNext15/seekPrev15 buttons, voice and speed pickers, and a timing sub-panel that can stop
 * listening after a chapter or a count-down. Clicks and seek-bar drags go out to
 * ListenBookManager, and the manager calls back through onProgressChanged and onStateChanged to
 * update the controls. The voice and speed rows are rebuilt from shared objects whose selected and
 * night-mode flags are set just before each adapter refresh. isNightMode picks every drawable and
 * color, and most user actions are also reported through usageRecord or Stat.record.
 */
package com.daltedex.literaturemodule.book.listen.view

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.daltedex.dialer.base.baseutil.LottieAnimUtils
import com.daltedex.library.stat.Stat
import com.daltedex.library.utils.ResUtil
import com.daltedex.library.utils.SPUtil
import com.daltedex.library.view.adapter.BaseAdapter
import com.daltedex.literaturemodule.R
import com.daltedex.literaturemodule.book.listen.ListenBookListener
import com.daltedex.literaturemodule.book.listen.VoiceSpeed
import com.daltedex.literaturemodule.book.listen.VoiceTiming
import com.daltedex.literaturemodule.book.listen.entity.Voice
import com.daltedex.literaturemodule.book.listen.helper.ListenHelper
import com.daltedex.literaturemodule.book.listen.manager.ListenBookManager
import com.daltedex.literaturemodule.book.listen.view.binder.SpeedViewBinder
import com.daltedex.literaturemodule.book.listen.view.binder.VoiceViewBinder
import com.daltedex.literaturemodule.global.log.Log
import com.daltedex.literaturemodule.utils.CommonUtil
import com.daltedex.literaturemodule.utils.DateUtils
import com.tool.matrix_magicring.PreferenceNames

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.layout_listen_panel.view.*

import me.drakeet.multitype.Items

/**
 * One instance is the click listener for the panel root and its controls, the listener for the
 * voice and speed row binders, and the ListenBookListener, so UI input and manager callbacks both
 * land here.
 */
class ListenPanelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener,
        ListenBookListener, VoiceViewBinder.VoiceSelectListener, SpeedViewBinder.SpeedSelectListener {

    private val TAG = ListenPanelView::class.java.simpleName

    /**
     * When true, the count-down keeps running but stops writing the remaining time into tv_timing;
     * only setIsBackground changes it.
     */
    private var isBackground: Boolean = false

    private var isNightMode: Boolean = false
    /**
     * True from onStartTrackingTouch to onStopTrackingTouch, so manager progress callbacks do not
     * move the thumb while the user drags it.
     */
    private var isSeeking = false

    /**
     * Current speed and voice picks; initData sets both before any update method reads them, and
     * the row callbacks replace them.
     */
    private lateinit var lastSpeed: VoiceSpeed
    private lateinit var lastVoice: Voice

    /**
     * Last progress accepted from the manager; a finished drag is compared with it to tell forward
     * from backward for stats.
     */
    private var mProgress: Int = 0
    private var mTimeClickListener: View.OnClickListener? = null
    /**
     * NOT_OPEN until setTiming changes it; setTiming ignores a repeat of the current value.
     */
    private var mTiming: VoiceTiming
    /**
     * Subscription of the running count-down; resetTiming disposes and clears it, so at most one
     * count-down runs at a time.
     */
    private var mTimingDisposable: Disposable? = null

    private val mAlphaInAnim: Animation by lazy { AnimationUtils.loadAnimation(context, android.R.anim.fade_in) }

    private val mAlphaOutAnim: Animation by lazy { AnimationUtils.loadAnimation(context, android.R.anim.fade_out) }

    /**
     * Slides the control panel from one full own-height below its place up to rest over 200 ms;
     * used by show.
     */
    private val mBottomInAnim: Animation by lazy {
        TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f).apply { duration = 200L }
    }

    /**
     * Reverse slide used by hide; its 200 ms matches the delay before mGoneRunnable hides the
     * whole view.
     */
    private val mBottomOutAnim: Animation by lazy {
        TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f).apply { duration = 200L }
    }

    /**
     * Bound to the looper of the thread that builds the view, so mGoneRunnable runs on that
     * thread.
     */
    private val mHandler: Handler = Handler()
    /**
     * Posted by hide after the slide-out and removed by show, so a quick show after hide is not
     * undone by a late GONE.
     */
    private val mGoneRunnable: Runnable = Runnable { visibility = View.GONE }

    /**
     * The selected and nightMode flags that updateSpeed writes are properties of the enum
     * constants themselves, so they are shared by every user of VoiceSpeed.
     */
    private val speedList: Array<VoiceSpeed> by lazy { VoiceSpeed.values() }
    private lateinit var speedAdapter: BaseAdapter

    /**
     * Captured on first use; onVoiceSelected still reads ListenHelper.mVoiceList directly to find
     * the index it sends to the manager.
     */
    private val voiceList by lazy { ListenHelper.mVoiceList }
    private lateinit var voiceAdapter: BaseAdapter

    /**
     * Each entry ties a label, its radio button and its timing; radio_group's listener searches
     * these entries to map a checked id back to a timing.
     */
    private lateinit var timingList: MutableList<Triple<TextView, RadioButton, VoiceTiming>>

    /**
     * mTiming has no initializer, so it is set here; inflate must come before initView so the
     * synthetic view properties find children, and initData must come first because registration
     * uses the adapters and timingList it creates.
     */
    init {
        mTiming = VoiceTiming.NOT_OPEN

        inflate(context, R.layout.layout_listen_panel, this)

        initData()
        initView()
    }

    private fun initData() {
        lastVoice = ListenHelper.getVoiceName()
        // a saved value that names no speed (the key is shared) reads as the default
        val savedSpeed = SPUtil.inst.getString(PreferenceNames.decode(""), VoiceSpeed.NORMAL.name)
        lastSpeed = VoiceSpeed.values().firstOrNull { it.name == savedSpeed } ?: VoiceSpeed.NORMAL

        voiceAdapter = BaseAdapter()
        speedAdapter = BaseAdapter()

        timingList = ArrayList()
    }

    /**
     * Every control shares onClick, which dispatches on view id; a click on the panel root falls
     * to its else branch and hides the panel.
     */
    private fun initView() {
        setOnClickListener(this)

        iv_action?.setOnClickListener(this)
        iv_prev?.setOnClickListener(this)
        iv_next?.setOnClickListener(this)
        iv_prev_15?.setOnClickListener(this)
        iv_next_15?.setOnClickListener(this)
        cl_timing?.setOnClickListener(this)
        iv_close?.setOnClickListener(this)
        cl_exit?.setOnClickListener(this)

        initProgress()
        initVoice()
        initSpeed()
        initTiming()
    }

    private fun initProgress() {
        seek_bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isSeeking = true
                seek_bar?.setPressedWhenTouch(true)
            }

            // The seek is sent only once the finger lifts, not per drag step; for example
            // releasing at 40000 with mProgress 30000 gives an offset of +10000, recorded as
            // forward.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isSeeking = false
                seek_bar?.setPressedWhenTouch(false)
                seekBar?.run {
                    val progress = this.progress
                    Log.d(TAG, PreferenceNames.decode("") + progress)
                    ListenBookManager.seekListenProgress(progress)
                    val record = progress - mProgress
                    recordProgress(record)
                }
            }

        })
    }

    private fun initVoice() {
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // Picks in the voice row come back through onVoiceSelected, since this view is the
        // binder's listener.
        voiceAdapter.register(Voice::class.java, VoiceViewBinder(this))
        recycler_view_voice.adapter = voiceAdapter
        recycler_view_voice.layoutManager = layoutManager
    }

    private fun initSpeed() {
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // Picks in the speed row come back through onSpeedSelected.
        speedAdapter.register(VoiceSpeed::class.java, SpeedViewBinder(this))
        recycler_view_speed.adapter = speedAdapter
        recycler_view_speed.layoutManager = layoutManager
    }

    private fun initTiming() {
        timingList.add(Triple(tv_no_timing, rb_no_timing, VoiceTiming.NOT_OPEN))
        timingList.add(Triple(tv_this_chapter, rb_this_chapter, VoiceTiming.AFTER_CHAPTER))
        timingList.add(Triple(tv_15_minutes, rb_15_minutes, VoiceTiming.MINUTE_15))
        timingList.add(Triple(tv_30_minutes, rb_30_minutes, VoiceTiming.MINUTE_30))
        timingList.add(Triple(tv_60_minutes, rb_60_minutes, VoiceTiming.MINUTE_60))
        timingList.add(Triple(tv_90_minutes, rb_90_minutes, VoiceTiming.MINUTE_90))

        // A label click only checks its radio button, so text and button both end in the same
        // radio_group callback.
        timingList.forEach { triple ->
            triple.first.setOnClickListener { triple.second.isChecked = true }
        }

        // Fires on any check change, including the one resetCloseTimingPanel triggers; the
        // matching entry's timing is applied and reported as its 1-based ordinal, then the labels
        // are recoloured and the sub-panel closes.
        radio_group.setOnCheckedChangeListener { _, checkedId ->
            timingList.forEach {
                if (it.second.id == checkedId) {
                    setTiming(it.third)
                    usageRecord(1, PreferenceNames.decode(""), it.third.ordinal + 1)
                }
            }
            updateTimingPanel()
            updateTiming()
        }
    }

    private fun addListenTime(view: View) {
        Log.d(TAG, PreferenceNames.decode(""))
        mTimeClickListener?.onClick(view)
        usageRecord(1, PreferenceNames.decode(""))
    }

    /**
     * The usage record is built before the skip, from whatever chapter the manager reports at that
     * moment.
     */
    private fun playNext() {
        Log.d(TAG, PreferenceNames.decode(""))
        usageRecord(1, PreferenceNames.decode(""))
        ListenBookManager.skipNextChapter()
    }

    private fun playNext15() {
        Log.d(TAG, PreferenceNames.decode(""))
        ListenBookManager.seekNext15()
        recordAdjust(true)
    }

    private fun playPrev() {
        Log.d(TAG, PreferenceNames.decode(""))
        usageRecord(1, PreferenceNames.decode(""))
        ListenBookManager.skipPreChapter()
    }

    private fun playPrev15() {
        Log.d(TAG, PreferenceNames.decode(""))
        ListenBookManager.seekPrev15()
        recordAdjust(false)
    }

    /**
     * isNext only chooses which target string is recorded; both buttons share the same stat path.
     */
    private fun recordAdjust(isNext: Boolean) {
        val target = PreferenceNames.decode(if (isNext) "" else "")
        Stat.record(PreferenceNames.decode(""), PreferenceNames.decode(""), target)
    }

    /**
     * Only a positive offset selects the first target, so a release at the starting point (offset
     * 0) counts as backward.
     */
    private fun recordProgress(offset: Int) {
        val target = PreferenceNames.decode(if (offset > 0) "" else "")
        Stat.record(PreferenceNames.decode(""), PreferenceNames.decode(""), target)
    }

    /**
     * Chooses pause or resume from the manager's started flag, not from local state; the button
     * icon itself changes later in onStateChanged.
     */
    private fun clickAction() {
        val started = ListenBookManager.isStarted()
        Log.d(TAG, PreferenceNames.decode("") + started)
        if (started) {
            usageRecord(1, PreferenceNames.decode(""))
            ListenBookManager.pause(PreferenceNames.decode(""))
        } else {
            usageRecord(1, PreferenceNames.decode(""))
            ListenBookManager.resume()
        }
    }

    /**
     * The control panel and the timing sub-panel swap visibility; these two methods show exactly
     * one of them.
     */
    private fun closeTimingPanel() {
        Log.d(TAG, PreferenceNames.decode(""))
        cl_control_panel?.visibility = View.VISIBLE
        cl_timing_panel?.visibility = View.GONE
    }

    private fun startTimingPanel() {
        Log.d(TAG, PreferenceNames.decode(""))
        cl_control_panel?.visibility = View.GONE
        cl_timing_panel?.visibility = View.VISIBLE
    }

    private fun exitListen() {
        Log.d(TAG, PreferenceNames.decode(""))
        ListenBookManager.stop(PreferenceNames.decode(""))
        usageRecord(1, PreferenceNames.decode(""))
    }

    /**
     * Clicking the no-timing label checks its radio button, which runs radio_group's listener and
     * so calls setTiming(NOT_OPEN); if that button is already checked, no change event fires.
     */
    private fun resetCloseTimingPanel() {
        Log.d(TAG, PreferenceNames.decode(""))
        tv_no_timing?.callOnClick()
    }

    /**
     * Clears both kinds of timing, the after-chapter flag in the manager and the local count-down,
     * whichever was active.
     */
    private fun resetTiming() {
        Log.d(TAG, PreferenceNames.decode(""))
        ListenBookManager.setVoiceTimingAfterChapter(false)

        mTimingDisposable?.dispose()
        mTimingDisposable = null

        mTiming = VoiceTiming.NOT_OPEN
    }

    /**
     * The same timing twice is a no-op, so reselecting a running minute option does not restart
     * the count-down; a change first clears the old timing, and NOT_OPEN then hits the empty
     * branch, leaving everything cleared.
     */
    internal fun setTiming(timing: VoiceTiming) {
        Log.d(TAG, PreferenceNames.decode(""))
        if (timing != mTiming) {
            resetTiming()

            mTiming = timing
            when (mTiming) {
                VoiceTiming.AFTER_CHAPTER -> {
                    ListenBookManager.setVoiceTimingAfterChapter(true)
                }
                VoiceTiming.MINUTE_15, VoiceTiming.MINUTE_30, VoiceTiming.MINUTE_60, VoiceTiming.MINUTE_90 -> {
                    startCountTiming(mTiming.value)
                }
                else -> {
                }
            }
        }
    }

    /**
     * With a value of 3, intervalRange emits 0 to 3, mapped to 3, 2, 1, 0: four ticks, the first
     * at once, then completion after the 0 tick. Disposing in resetTiming stops the completion
     * action, so a cleared count-down never stops playback.
     */
    private fun startCountTiming(value: Long) {
        Log.d(TAG, PreferenceNames.decode(""))
        // Emits the remaining seconds once per second and stops listening when the count-down completes
        mTimingDisposable = io.reactivex.Flowable.intervalRange(0L, value + 1, 0L, 1L, TimeUnit.SECONDS)
                .map(Function<Long, Long> { value - it })
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Long> { t ->
                    if (!isBackground && visibility == View.VISIBLE) {
                        // The lookup runs on every tick; while hidden or in the background the
                        // text is not written, but the count keeps going.
                        val tv_timing = findViewById<TextView>(R.id.tv_timing)
                        tv_timing?.text = DateUtils.formatCountDown(t)
                    }
                }, Consumer<Throwable> { t ->
                    Log.d(TAG, PreferenceNames.decode("") + t)
                }, Action {
                    // Runs only on natural completion, after the 0 tick.
                    ListenBookManager.stop(PreferenceNames.decode(""))
                })
    }

    /**
     * Speeds are matched by rate, not identity; if several share a rate the last index is scrolled
     * to, and with no match position stays 0.
     */
    private fun updateSpeed(needScroll: Boolean) {
        var position = 0
        speedList.forEachIndexed { index, voiceSpeed ->
            if (voiceSpeed.rate == lastSpeed.rate) {
                voiceSpeed.selected = true
                position = index
            } else {
                voiceSpeed.selected = false
            }

            voiceSpeed.nightMode = isNightMode
        }

        // A fresh Items list is handed over each time, and notifyDataSetChanged rebinds every row
        // so the new flags show.
        val list = Items()
        list.addAll(speedList)
        speedAdapter.items = list
        speedAdapter.notifyDataSetChanged()

        // Only show passes true, so picking a row does not jump the list.
        if (needScroll) {
            recycler_view_speed.scrollToPosition(position)
        }
    }

    /**
     * Minute options take the empty branch, so tv_timing keeps the count-down text that
     * startCountTiming writes.
     */
    internal fun updateTiming() {
        closeTimingPanel()
        when (mTiming) {
            VoiceTiming.NOT_OPEN -> {
                tv_timing?.setText(R.string.listen_timing)
            }
            VoiceTiming.AFTER_CHAPTER -> {
                tv_timing?.setText(R.string.listen_after_chapter)
            }
            else -> {
            }
        }
    }

    /**
     * The checked entry's label gets the accent colour, every other label a muted one, and all
     * radio drawables follow the theme.
     */
    internal fun updateTimingPanel() {
        timingList.forEach {
            if (isNightMode) {
                if (it.second.isChecked) {
                    it.first.setTextColor(ResUtil.parseColor(PreferenceNames.decode(""), R.color.listen_accent_night))
                } else {
                    it.first.setTextColor(ResUtil.getColor(R.color.white_transparency_500))
                }
                it.second.buttonDrawable = ResUtil.getDrawable(R.drawable.bg_listen_book_radio_night)
            } else {
                if (it.second.isChecked) {
                    it.first.setTextColor(ResUtil.parseColor(PreferenceNames.decode(""), R.color.listen_accent))
                } else {
                    it.first.setTextColor(ResUtil.getColor(R.color.black_transparency_850))
                }
                it.second.buttonDrawable = ResUtil.getDrawable(R.drawable.bg_listen_book_radio)
            }
        }
    }

    /**
     * Voices are matched by id against lastVoice; with no match nothing is selected and the scroll
     * target stays 0.
     */
    private fun updateVoice(needScroll: Boolean) {
        var position = 0
        voiceList.forEachIndexed { index, voice ->
            if (voice.id == lastVoice.id) {
                voice.isSelected = true
                position = index
            } else {
                voice.isSelected = false
            }

            voice.isNightMode = isNightMode
        }

        val list = Items()
        list.addAll(voiceList)
        voiceAdapter.items = list
        voiceAdapter.notifyDataSetChanged()

        if (needScroll) {
            recycler_view_voice.scrollToPosition(position)
        }
    }

    /**
     * Picks among four icons from theme and whether a previous chapter exists; getNextResources
     * mirrors it for the next chapter.
     */
    private fun getPreResources(hasPreChapter: Boolean): Int {
        return if (isNightMode) {
            if (hasPreChapter) R.drawable.ic_listen_prev_night else R.drawable.ic_listen_prev_disable_night
        } else {
            if (hasPreChapter) R.drawable.ic_listen_prev else R.drawable.ic_listen_prev_disable
        }
    }

    private fun getNextResources(hasNextChapter: Boolean): Int {
        return if (isNightMode) {
            if (hasNextChapter) R.drawable.ic_listen_next_night else R.drawable.ic_listen_next_disable_night
        } else {
            if (hasNextChapter) R.drawable.ic_listen_next else R.drawable.ic_listen_next_disable
        }
    }

    /**
     * Getters rather than stored values, so each read follows the current isNightMode.
     */
    private val prev15Resources: Int
        get() = if (isNightMode) R.drawable.ic_listen_prev_15_night else R.drawable.ic_listen_prev_15

    private val next15Resources: Int
        get() = if (isNightMode) R.drawable.ic_listen_next_15_night else R.drawable.ic_listen_next_15

    private fun getActionResources(isPlaying: Boolean): Int {
        return if (isNightMode) {
            if (isPlaying) R.drawable.ic_listen_pause_night else R.drawable.ic_listen_start_night
        } else {
            if (isPlaying) R.drawable.ic_listen_pause else R.drawable.ic_listen_start
        }
    }

    private val actionBackground: Int
        get() = if (isNightMode) R.drawable.bg_listen_panel_action_night else R.drawable.bg_listen_panel_action

    /**
     * Sends nothing while the manager has no current book. The base map holds action, book id and
     * chapter id; only action 1 adds the location, and result is kept only for the three locations
     * in the when, so other locations drop it. show passes action 0.
     */
    internal fun usageRecord(action: Int, location: String = "", result: Any = 0) {
        val listenBook = ListenBookManager.getListenBook()
        listenBook?.run {
            val map = mutableMapOf<String, Any>(
                    PreferenceNames.decode("") to action,
                    PreferenceNames.decode("") to bookId,
                    PreferenceNames.decode("") to currentChapterId
            )
            if (action == 1) {
                map[PreferenceNames.decode("")] = location
                when (location) {
                    PreferenceNames.decode("") -> map[PreferenceNames.decode("")] = result
                    PreferenceNames.decode("") -> map[PreferenceNames.decode("")] = result
                    PreferenceNames.decode("") -> map[PreferenceNames.decode("")] = result
                }
            }
            Stat.record(PreferenceNames.decode(""), map)
        }
    }

    /**
     * Passing null clears the stored listener.
     */
    fun addListenTimeClickListener(listener: View.OnClickListener?) {
        Log.d(TAG, PreferenceNames.decode(""))
        mTimeClickListener = listener
    }

    /**
     * Returns early when the theme is unchanged, so repeated calls cost nothing; prev/next icons
     * read enablement from hasOnClickListeners, which onStateChanged sets for state 2.
     */
    fun changeTheme(nightMode: Boolean) {
        Log.d(TAG, PreferenceNames.decode("") + nightMode)
        if (isNightMode == nightMode)
            return

        isNightMode = nightMode
        iv_prev_15?.setImageResource(prev15Resources)
        iv_prev?.setImageResource(getPreResources(iv_prev.hasOnClickListeners()))
        iv_next?.setImageResource(getNextResources(iv_next.hasOnClickListeners()))
        iv_next_15?.setImageResource(next15Resources)
        iv_action?.setBackgroundResource(actionBackground)
        iv_action?.setImageResource(getActionResources(ListenBookManager.isStarted()))
        lav_loading?.setBackgroundResource(actionBackground)
        updateVoice(false)
        updateSpeed(false)
        updateTimingPanel()

        if (isNightMode) {
            cl_control_panel?.setBackgroundColor(ResUtil.parseColor(PreferenceNames.decode(""), R.color.listen_panel_night))
            cl_timing_panel?.setBackgroundResource(R.drawable.bg_listen_timing_panel_night)

            tv_progress?.setTextColor(ResUtil.parseColor(PreferenceNames.decode(""), R.color.white_transparency_500))
            tv_duration?.setTextColor(ResUtil.parseColor(PreferenceNames.decode(""), R.color.white_transparency_500))

            // The old progress drawable's bounds are copied to the new one so it draws at the same
            // size before the next layout pass.
            val rect = seek_bar?.progressDrawable?.bounds
            seek_bar?.thumb = ResUtil.getDrawable(R.drawable.ic_listen_seek_bar_thumb_night)
            seek_bar?.progressDrawable = ResUtil.getDrawable(R.drawable.bg_listen_seek_bar_night)
            rect?.run {
                seek_bar?.progressDrawable?.bounds = rect
            }
            guide_line?.setBackgroundColor(ResUtil.getColor(R.color.white_transparency_100))

            cl_timing?.setBackgroundResource(R.drawable.bg_listen_panel_button_night)
            cl_exit?.setBackgroundResource(R.drawable.bg_listen_panel_button_night)

            tv_timing?.setTextColor(ResUtil.parseColor(PreferenceNames.decode(""), R.color.listen_text_night))
            iv_timing?.setImageResource(R.drawable.ic_timing_night)
            tv_exit?.setTextColor(ResUtil.getColor(R.color.white_transparency_400))

            iv_close?.setImageResource(R.drawable.ic_timing_close_night)
        } else {
            cl_control_panel?.setBackgroundColor(ResUtil.getColor(R.color.white))
            cl_timing_panel?.setBackgroundResource(R.drawable.bg_listen_timing_panel)

            tv_progress?.setTextColor(ResUtil.parseColor(PreferenceNames.decode(""), R.color.black_transparency_500))
            tv_duration?.setTextColor(ResUtil.parseColor(PreferenceNames.decode(""), R.color.black_transparency_500))
            tv_timing?.setTextColor(ResUtil.parseColor(PreferenceNames.decode(""), R.color.color_33))

            // Same bounds carry-over as in the night branch.
            val rect = seek_bar?.progressDrawable?.bounds
            seek_bar?.thumb = ResUtil.getDrawable(R.drawable.ic_listen_seek_bar_thumb)
            seek_bar?.progressDrawable = ResUtil.getDrawable(R.drawable.bg_listen_seek_bar)
            rect?.run {
                seek_bar?.progressDrawable?.bounds = rect
            }
            guide_line?.setBackgroundColor(ResUtil.getColor(R.color.black_transparency_100))

            cl_timing?.setBackgroundResource(R.drawable.bg_listen_panel_button)
            cl_exit?.setBackgroundResource(R.drawable.bg_listen_panel_button)

            iv_timing?.setImageResource(R.drawable.ic_timing)
            tv_exit?.setTextColor(ResUtil.getColor(R.color.black_transparency_500))

            iv_close?.setImageResource(R.drawable.ic_timing_close)
        }
    }

    /**
     * Speed and timing are reported as 1-based ordinals, the same numbering usageRecord uses for
     * them.
     */
    fun getSetting(): Triple<Int, String, Int> {
        return Triple(lastSpeed.ordinal + 1, lastVoice.id, mTiming.ordinal + 1)
    }

    /**
     * Does nothing once GONE; otherwise slides out and hides 200 ms later. Calling twice posts the
     * runnable twice, and show's removeCallbacks removes every pending post.
     */
    fun hide() {
        Log.d(TAG, PreferenceNames.decode(""))
        if (visibility != View.GONE) {
            cl_control_panel.startAnimation(mBottomOutAnim)
            mHandler.postDelayed(mGoneRunnable, 200)
        }
    }

    /**
     * iv_prev and iv_next reach here only while onStateChanged(2) has left this view as their
     * listener.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_action -> clickAction()
            R.id.iv_prev -> playPrev()
            R.id.iv_next -> playNext()
            R.id.iv_prev_15 -> playPrev15()
            R.id.iv_next_15 -> playNext15()
            R.id.cl_timing -> startTimingPanel()
            R.id.iv_close -> closeTimingPanel()
            R.id.cl_exit -> exitListen()
            else -> {
                hide()
            }
        }
    }

    /**
     * Ignored while the user drags; negative progress or progress past duration is rejected, so
     * 5000 of 4000 leaves the bar untouched.
     */
    override fun onProgressChanged(progress: Int, duration: Int) {
        if (isSeeking) return

        Log.d(TAG, PreferenceNames.decode("") + progress + PreferenceNames.decode("") + duration)
        if (progress < 0 || duration < progress) {
            return
        }

        mProgress = progress

        // max is set before progress because SeekBar clamps progress to the current max, so a
        // longer new duration must be in place first.
        seek_bar.max = duration
        seek_bar.progress = progress

        tv_progress?.text = CommonUtil.stringForTime(progress)
        tv_duration?.text = CommonUtil.stringForTime(duration)
    }

    /**
     * The manager is told first, then the local pick and row flags follow, and the speed is
     * reported 1-based.
     */
    override fun onSpeedSelected(speed: VoiceSpeed) {
        Log.d(TAG, PreferenceNames.decode("") + speed)
        ListenBookManager.setVoiceSpeed(speed)
        lastSpeed = speed
        updateSpeed(false)
        usageRecord(1, PreferenceNames.decode(""), speed.ordinal + 1)
    }

    /**
     * States -1, 3 and 4 restore the play/pause button from the manager's started flag and stop
     * the loading animation; 1 shows the loading animation in place of the button, with INVISIBLE
     * keeping its layout space; 2 refreshes the chapter buttons; any other value is ignored.
     */
    override fun onStateChanged(state: Int) {
        Log.d(TAG, PreferenceNames.decode("") + state)
        when (state) {
            -1 -> {
                iv_action.setImageResource(getActionResources(ListenBookManager.isStarted()))
                iv_action?.visibility = View.VISIBLE

                lav_loading?.cancelAnimation()
                lav_loading?.visibility = View.GONE
            }
            2 -> {
                val listenBook = ListenBookManager.getListenBook()
                listenBook?.run {
                    iv_prev.setImageResource(getPreResources(hasPreChapter))
                    // Removing the listener disables the button, and changeTheme later reads
                    // hasOnClickListeners to choose the enabled or disabled icon.
                    iv_prev.setOnClickListener(if (hasPreChapter) this@ListenPanelView else null)

                    iv_next.setImageResource(getNextResources(hasNextChapter))
                    iv_next.setOnClickListener(if (hasNextChapter) this@ListenPanelView else null)
                }
            }
            3, 4 -> {
                iv_action.setImageResource(getActionResources(ListenBookManager.isStarted()))
                iv_action?.visibility = View.VISIBLE

                lav_loading?.cancelAnimation()
                lav_loading?.visibility = View.GONE
            }
            1 -> {
                LottieAnimUtils.startLottieAnim(lav_loading, PreferenceNames.decode(""), true)
                lav_loading?.visibility = View.VISIBLE

                iv_action?.visibility = View.INVISIBLE
            }
            else -> {
            }
        }
    }

    override fun onVoiceSelected(voice: Voice) {
        Log.d(TAG, PreferenceNames.decode("") + voice)
        // The manager receives the voice's index in ListenHelper.mVoiceList; indexOf gives -1 when
        // the voice is not in that list.
        ListenBookManager.setVoiceName(ListenHelper.mVoiceList.indexOf(voice))
        lastVoice = voice
        updateVoice(false)
        usageRecord(1, PreferenceNames.decode(""), voice.id)
    }

    /**
     * Returns the timing to none through the no-timing label, with the same already-checked caveat
     * as resetCloseTimingPanel.
     */
    fun reset() {
        Log.d(TAG, PreferenceNames.decode(""))
        resetCloseTimingPanel()
    }

    fun setIsBackground(isBackground: Boolean) {
        Log.d(TAG, PreferenceNames.decode("") + isBackground)
        this.isBackground = isBackground
    }

    /**
     * A pending GONE from hide is cancelled first; the view becomes visible before the slide-in so
     * the animation is drawn, and the lists are rebuilt with a scroll to the current picks.
     */
    fun show() {
        Log.d(TAG, PreferenceNames.decode(""))
        mHandler.removeCallbacks(mGoneRunnable)

        usageRecord(0)
        visibility = View.VISIBLE
        cl_control_panel.startAnimation(mBottomInAnim)

        updateVoice(true)
        updateSpeed(true)
        updateTimingPanel()
        updateTiming()
    }

    /**
     * listenTime is multiplied by 1000 before stringForTime, the same helper onProgressChanged
     * uses for the seek bar's values.
     */
    fun updateListenTime(listenTime: Int, isListenVip: Boolean) {
        context?.run {
            Log.d(TAG, PreferenceNames.decode("") + isListenVip)
            val progress = CommonUtil.stringForTime(listenTime * 1000)
            String.format(getString(R.string.listen_count_time), progress)
        }
    }
}
