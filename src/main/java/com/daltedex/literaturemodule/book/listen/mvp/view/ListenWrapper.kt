/*
 * Connects the reader activity to listen mode, in which ListenBookManager reads the current
 * chapter aloud while the reader pages along. onGetBookSuccess decides whether the book supports
 * listening and wires the entry views. An entry click passes network and page-load checks, then
 * calls startListen, which enters ListenBookManager with mListenControlListener and calls
 * startSpeaking to hand over the loaded page list. ListenBookManager then calls back through that
 * listener to turn pages, skip chapters, update the startup overlay and exit. mWaitListenChapter,
 * the two posted runnables and the background flag are the state these paths share.
 */
package com.daltedex.literaturemodule.book.listen.mvp.view

import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.cloud.noveltracer.EffectiveListenTracker
import com.cloud.noveltracer.NtuAction
import com.cloud.noveltracer.NtuModelFactory
import com.cloud.noveltracer.NtuTracer
import com.daltedex.base.tplog.TLog
import com.daltedex.dialer.base.baseutil.LottieAnimUtils
import com.daltedex.library.stat.Stat
import com.daltedex.library.utils.NetUtil
import com.daltedex.library.utils.SPUtil
import com.daltedex.library.utils.ToastUtil
import com.daltedex.literaturemodule.R
import com.daltedex.literaturemodule.book.listen.ListenControlListener
import com.daltedex.literaturemodule.book.listen.VoiceSound
import com.daltedex.literaturemodule.book.listen.dialog.ListenModeQuitDialog
import com.daltedex.literaturemodule.book.listen.helper.ListenHelper
import com.daltedex.literaturemodule.book.listen.manager.ListenBookManager
import com.daltedex.literaturemodule.book.listen.manager.ListenSoundManager
import com.daltedex.literaturemodule.book.listen.view.ListenPanelView
import com.daltedex.literaturemodule.book.read.view.ReadGuideView
import com.daltedex.literaturemodule.data.db.entity.Book
import com.daltedex.literaturemodule.global.log.Log
import com.daltedex.literaturemodule.young.ui.YoungReadActivity
import com.dalmeria.readerlib.page.PageStatus
import com.tool.matrix_magicring.PreferenceNames
import java.lang.ref.WeakReference

/**
 * The activity drives this class through onCreate, onGetBookSuccess, onOpenChapter and the
 * lifecycle methods, and every method that needs the activity returns quietly once it is gone.
 */
class ListenWrapper(readerActivity: YoungReadActivity) {
    private val TAG = ListenWrapper::class.java.simpleName

    /**
     * The activity is held only weakly; onDestroy clears it, so later posted runnables and manager
     * callbacks get null and return.
     */
    internal var weakRef = WeakReference(readerActivity)

    /**
     * Set by onGetBookSuccess; while null, startListen does not enter ListenBookManager and the
     * tracking calls either skip or use book id 0.
     */
    internal var mBook: Book? = null
    private var mAcquireListenTime = 0
    /**
     * onBegin is called at most once per wrapper (guarded by mIsListenBegin), onStart on every
     * startListen, and onExit in exitListenBook.
     */
    private var mEffectiveListen = EffectiveListenTracker()

    /**
     * Only ever set to true, so LISTEN_BEGIN is recorded at most once per wrapper instance.
     */
    private var mIsListenBegin = false
    private var mIsListenVipClicked = false
    /**
     * Set by onPause and cleared by onResume; turnPrevPage and turnNextPage use it to pick between
     * index jumps and ordinary page turns.
     */
    private var mIsBackground = false

    /**
     * Computed in onGetBookSuccess; theme changes, button show and hide, the entry click and sound
     * release in onDestroy all depend on it.
     */
    internal var isSupportListen = false

    /**
     * Posted by startSpeaking after a chapter it will not read aloud; it speaks again only if the
     * reader really moved to the next chapter. The skip and exit callbacks remove it so it cannot
     * fire after the user has moved on.
     */
    private val mAutoNextRunnable = Runnable {
        val activity = weakRef.get() ?: return@Runnable
        if (activity.readFactory.skipNextChapter()) {
            startSpeaking()
        }
    }

    /**
     * Posted 1000 ms after an automatic start; it rechecks isBookListening because listening may
     * have been exited during that delay.
     */
    private val mAutoListenRunnable = Runnable {
        if (ListenBookManager.isBookListening()) {
            startSpeaking()
        }
    }

    /**
     * Shared by btn_listen, the continue tip, and onOpenChapter, which calls it with a null view
     * for an automatic start.
     */
    private val mListenEntranceClick = View.OnClickListener { v ->

        // 统计点击事件
        Stat.record(PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""))

        // A click while already listening is ignored, so the session is not entered twice; the
        // click event above is still recorded.
        if (ListenBookManager.isBookListening()) {
            return@OnClickListener
        }

        val activity = weakRef.get() ?: return@OnClickListener

        // The source view decides which event is recorded; a null view matches neither branch.
        if (v == activity.findViewById<ImageView>(R.id.btn_listen)) {
            recordListenBtn(1)
        } else if (v == activity.findViewById<TextView>(R.id.read_tv_listen_tip)) {
            recordListenContinue(1)
        }
        // The continue tip is hidden on every click that gets past the listening check, even if a
        // later check rejects it.
        activity.findViewById<TextView>(R.id.read_tv_listen_tip).visibility = View.GONE

        // The network check runs before the page-status check, so offline users get the network
        // toast even while the page is still loading.
        if (!NetUtil.isNetworkAvailable()) {
            ToastUtil.s(activity.getString(R.string.listen_error_net))
            return@OnClickListener
        }

        // Listening needs the current chapter fully laid out, because startSpeaking hands over its
        // page list.
        if (activity.readFactory.pageStatus != PageStatus.STATUS_FINISH) {
            ToastUtil.s(activity.getString(R.string.listen_error_loading))
            return@OnClickListener
        }

        // For a book without listen support the click ends here, after tracking and hiding the
        // tip.
        if (isSupportListen) {
            // Only the button records LISTEN_CLICK here; clicks on the tip are reported through
            // recordListenContinue above.
            if (v == activity.findViewById<ImageView>(R.id.btn_listen)) {
                val model = NtuModelFactory.INSTANCE.create(PreferenceNames.decode("")).build()
                mBook?.run {
                    NtuTracer.INSTANCE.recordAction(NtuAction.LISTEN_CLICK, this.bookId, model)
                }
            }
            // A null view means an automatic start, so startListen(true) delays speaking by 1000
            // ms.
            startListen(v == null)
        }

    }

    /**
     * Passed to ListenBookManager.enterListen; the manager calls it to keep the reader's pages and
     * chapters in step with speech and to report state and exit.
     */
    private val mListenControlListener = object : ListenControlListener {
        // Compares the selectedIndex of the last page in the current page list with the manager's
        // chapter. Example: last page selectedIndex 5 and curChapter 6 gives true. With no
        // activity or no page list the answer is false.
        override fun needCorrection(curChapter: Int): Boolean {
            val activity = weakRef.get() ?: return false
            return activity.readFactory?.curPageList?.let {
                it[it.size - 1].selectedIndex != curChapter
            } ?: false
        }

        // Re-runs startSpeaking, which hands the reader's current chapter to the manager again.
        override fun correction() {
            startSpeaking()
        }

        // Pending auto-advance and the chapter sound are cancelled first, so a delayed
        // next-chapter jump cannot land after this jump. Speaking restarts only if skipPreChapter
        // reports that the reader moved.
        override fun skipPreChapter() {
            mHandler.removeCallbacks(mAutoNextRunnable)
            ListenSoundManager.stopChapter()

            val activity = weakRef.get() ?: return
            activity.readFactory?.run {
                if (skipPreChapter()) {
                    startSpeaking()
                }
            }
        }

        // Same order as skipPreChapter, moving forward instead.
        override fun skipNextChapter() {
            mHandler.removeCallbacks(mAutoNextRunnable)
            ListenSoundManager.stopChapter()

            val activity = weakRef.get() ?: return
            activity.readFactory?.run {
                if (skipNextChapter()) {
                    startSpeaking()
                }
            }
        }

        // In the background the page is changed by an explicit jump to currentIndex - 1; in the
        // foreground the reader's own previous-page turn is used.
        override fun turnPrevPage() {
            if (mIsBackground) {
                weakRef.get()?.readFactory?.curPage?.run {
                    weakRef.get()?.readFactory?.skipToPage(currentIndex - 1)
                }
            } else {
                weakRef.get()?.readFactory?.skipToPrePage()
            }
        }

        // Mirror of turnPrevPage, with currentIndex + 1 or the reader's next-page turn.
        override fun turnNextPage() {
            if (mIsBackground) {
                weakRef.get()?.readFactory?.curPage?.run {
                    weakRef.get()?.readFactory?.skipToPage(currentIndex + 1)
                }
            } else {
                weakRef.get()?.readFactory?.skipToNextPage()
            }
        }

        // Indexes outside the page list are ignored. Example: 10 pages accept 0 to 9, so index 10
        // does nothing. With no page list the count is 0 and every index is ignored.
        override fun turnPage(index: Int) {
            val count = weakRef.get()?.readFactory?.curPageList?.size ?: 0
            if (index in 0 until count) {
                weakRef.get()?.readFactory?.skipToPage(index)
            }
        }

        // State 1 shows the loading overlay, states 3, 4 and -1 hide it, state 3 also records an
        // event, and any other state changes nothing.
        override fun onStateChanged(state: Int) {
            val activity = weakRef.get() ?: return

            if (state == 1) {
                // The overlay is shown only while the listen panel is hidden, so it never appears
                // over an open panel.
                if (activity.findViewById<ListenPanelView>(R.id.ac_listen_panel)?.visibility == View.GONE) {
                    activity.findViewById<TextView>(R.id.read_tv_listen_init)?.setText(R.string.listen_load)
                    activity.findViewById<TextView>(R.id.read_tv_listen_init)?.visibility = View.VISIBLE
                    activity.findViewById<LottieAnimationView>(R.id.lottie_listen_startup)?.visibility = View.VISIBLE
                    playListenStartupLottie()
                }
            } else if (state == 3 || state == 4 || state == -1) {
                activity.findViewById<TextView>(R.id.read_tv_listen_init)?.visibility = View.GONE
                activity.findViewById<LottieAnimationView>(R.id.lottie_listen_startup)?.visibility = View.GONE
                activity.findViewById<LottieAnimationView>(R.id.lottie_listen_startup)?.cancelAnimation()
            }

            if (state == 3) {
                // 统计事件
                Stat.record(PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""))
            }
        }

        // Hides the startup overlay once the manager reports it is ready, stopping the animation
        // before hiding it.
        override fun initialized() {
            weakRef.get()?.findViewById<TextView>(R.id.read_tv_listen_init)?.visibility = View.GONE
            weakRef.get()?.findViewById<LottieAnimationView>(R.id.lottie_listen_startup)?.cancelAnimation()
            weakRef.get()?.findViewById<LottieAnimationView>(R.id.lottie_listen_startup)?.visibility = View.GONE
        }

        // Both runnables and the chapter sound are stopped before teardown, so nothing can restart
        // speech after exit. isDestroy is true only when type equals a decoded key.
        override fun exit(code: Int, type: String) {
            mHandler.removeCallbacks(mAutoNextRunnable)
            mHandler.removeCallbacks(mAutoListenRunnable)
            ListenSoundManager.stopChapter()

            exitListenBook(code, PreferenceNames.decode("") == type)
            recordListen(type, PreferenceNames.decode(""))
        }

        // Pausing only records the listen event; the UI and the runnables are left as they are.
        override fun pause(type: String) {
            recordListen(type, PreferenceNames.decode(""))
        }
    }

    /**
     * Created on first use; the no-argument Handler binds to the Looper of the thread that first
     * touches it.
     */
    private val mHandler: Handler by lazy {
        Handler()
    }

    /**
     * -1 means no chapter is waiting. startSpeaking stores the chapter position here when its page
     * is not loaded yet, and onOpenChapter speaks once that chapter has loaded.
     */
    private var mWaitListenChapter: Int = -1

    private var mFrom: String = ""

    /**
     * Lets the auto-listen and tip logic in onOpenChapter run only once, on the first loaded
     * chapter of a supported book.
     */
    private var triggerAutoListen = false

    private var mHasShowToast = true

    fun onCreate(from: String) {
        mFrom = from
    }

    /**
     * Does nothing for books without listen support; otherwise it restyles the entry views, the
     * panel and the note animation.
     */
    fun changeTheme(isNightMode: Boolean) {
        if (isSupportListen) {
            changeListenViewTheme(isNightMode)
            changeListenPanelTheme(isNightMode)
            changeListenAnimTheme(isNightMode)
        }
    }

    /**
     * The note animation is always cancelled, but it restarts with the night or day asset only if
     * it is visible, so a hidden animation stays stopped.
     */
    private fun changeListenAnimTheme(isNightMode: Boolean) {
        val activity = weakRef.get() ?: return

        val lottieAnimView = activity.findViewById<LottieAnimationView>(R.id.lottie_listen_note)
        lottieAnimView?.let {
            it.cancelAnimation()
            val animName = if (isNightMode) PreferenceNames.decode("") else PreferenceNames.decode("")
            if (it.visibility == View.VISIBLE) {
                LottieAnimUtils.startLottieAnim(activity.findViewById(R.id.lottie_listen_note), animName, true)
            }
        }
    }

    private fun changeListenPanelTheme(isNightMode: Boolean) {
        weakRef.get()?.findViewById<ListenPanelView>(R.id.ac_listen_panel)?.changeTheme(isNightMode)
    }

    /**
     * Swaps the drawables of the button, the startup text and the continue tip between the night
     * and day sets.
     */
    private fun changeListenViewTheme(isNightMode: Boolean) {
        weakRef.get()?.let {
            if (isNightMode) {
                it.findViewById<ImageView>(R.id.btn_listen)?.setBackgroundResource(R.drawable.bg_btn_listen_night)
                it.findViewById<ImageView>(R.id.btn_listen)?.setImageResource(R.drawable.icon_listen_night)
                it.findViewById<TextView>(R.id.read_tv_listen_init)?.setBackgroundResource(R.drawable.bg_listen_startup_night)
                it.findViewById<TextView>(R.id.read_tv_listen_tip)?.setBackgroundResource(R.drawable.bg_listen_continue_tip_night)
            } else {
                it.findViewById<ImageView>(R.id.btn_listen)?.setBackgroundResource(R.drawable.bg_btn_listen)
                it.findViewById<ImageView>(R.id.btn_listen)?.setImageResource(R.drawable.icon_listen_light)
                it.findViewById<TextView>(R.id.read_tv_listen_init)?.setBackgroundResource(R.drawable.bg_listen_startup)
                it.findViewById<TextView>(R.id.read_tv_listen_tip)?.setBackgroundResource(R.drawable.bg_listen_continue_tip)
            }
        }
    }

    /**
     * Tears down the UI first. The panel is unregistered from manager updates before it is reset
     * and hidden. The manager and trackers are then told to exit, and activity.onExitListen runs
     * last.
     */
    private fun exitListenBook(code: Int, isDestroy: Boolean) {
        Log.d(TAG, PreferenceNames.decode(""))
        val activity = weakRef.get() ?: return

        activity.findViewById<TextView>(R.id.read_tv_listen_init).visibility = View.GONE
        activity.findViewById<LottieAnimationView>(R.id.lottie_listen_startup).cancelAnimation()
        activity.findViewById<LottieAnimationView>(R.id.lottie_listen_startup).visibility = View.GONE
        ListenBookManager.unregisterListenBookListener(activity.findViewById<ListenPanelView>(R.id.ac_listen_panel))
        activity.findViewById<ListenPanelView>(R.id.ac_listen_panel).reset()
        activity.findViewById<ListenPanelView>(R.id.ac_listen_panel).hide()

        // Example: code 3 shows listen_error_expired, while any code other than 2, 3 or 4, such as
        // 0, shows the plain listen_exit text.
        val tip = when (code) {
            2 -> R.string.listen_error_discontinue
            3 -> R.string.listen_error_expired
            4 -> R.string.listen_error_loading
            else -> R.string.listen_exit
        }

        ToastUtil.s(activity.getString(tip))

        ListenBookManager.exitListen()
        NtuTracer.INSTANCE.onListenExit()
        mEffectiveListen.onExit()

        activity.onExitListen(code, isDestroy)
    }

    /**
     * Wires the guide view to the shared entry listener, prepares ListenSoundManager and applies
     * the theme. Called only from onGetBookSuccess for supported books.
     */
    private fun initListenBook(isNightMode: Boolean) {
        val activity = weakRef.get() ?: return
        activity.findViewById<ReadGuideView>(R.id.act_read_guide)
                .setListenOnClickListener(mListenEntranceClick)
        activity.findViewById<ReadGuideView>(R.id.act_read_guide)
                .setListenDataCollectListener(object : ReadGuideView.ListenDataCollectListener {
                    override fun onListenGuideRecord(action: Int) {
                        recordListenGuide(action)
                    }
                })
        activity.findViewById<ReadGuideView>(R.id.act_read_guide).setSupportListen(isSupportListen)
        ListenSoundManager.init()
        changeTheme(isNightMode)
        initListenPanelListener()

        // If the menu is already open when the book arrives, the button is shown here at full
        // alpha without the fade that showListenButton uses.
        if (activity.isMenuOn) {
            recordListenBtn(0)
            activity.findViewById<ImageView>(R.id.btn_listen).alpha = 1f
            activity.findViewById<ImageView>(R.id.btn_listen).visibility = View.VISIBLE
            activity.findViewById<LottieAnimationView>(R.id.lottie_listen_note).visibility = View.VISIBLE
            activity.findViewById<LottieAnimationView>(R.id.lottie_listen_note).playAnimation()
        }


    }

    private fun initListenPanelListener() {
        val activity = weakRef.get() ?: return
        activity.findViewById<ListenPanelView>(R.id.ac_listen_panel).addListenTimeClickListener(ListenTimeClickListener)
    }

    private fun playListenStartupLottie() {
         val activity = weakRef.get() ?: return
        LottieAnimUtils.startLottieAnim(activity.findViewById(R.id.lottie_listen_startup), PreferenceNames.decode(""), true)
    }

    /**
     * The event is recorded only while the preference flag read here is false, and then a flag is
     * written back as true.
     */
    private fun recordFirstTriggerListen() {
        val key = PreferenceNames.decode("")
        if (!SPUtil.inst.getBoolean(key, false)) {

            Stat.record(PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""))
            SPUtil.inst.putBoolean(PreferenceNames.decode(""), true)
        }
    }

    /**
     * Returns without recording if the activity is gone. Otherwise it gathers the listen duration,
     * the book id (0 without a book), the chapter id and the panel's setting triple, and records
     * two events with the same fields. The second event has one extra leading pair, and only the
     * first is followed by realTimeSend.
     */
    private fun recordListen(type: String, action: String) {
        val activity = weakRef.get() ?: return

        val time = ListenBookManager.getListenDuration()
        val bookId = mBook?.bookId ?: 0L
        val listenSetting = activity.findViewById<ListenPanelView>(R.id.ac_listen_panel).getSetting()

        // The setting triple goes in as first, third, second, each under its own key.
        val paramsPairs = mutableMapOf<String, Any>(
                PreferenceNames.decode("") to time,
                PreferenceNames.decode("") to type,
                PreferenceNames.decode("") to action,
                PreferenceNames.decode("") to bookId,
                PreferenceNames.decode("") to activity.mCurrentChapterId,
                PreferenceNames.decode("") to listenSetting.first,
                PreferenceNames.decode("") to listenSetting.third,
                PreferenceNames.decode("") to listenSetting.second
        )

        Stat.record(PreferenceNames.decode(""), paramsPairs)
        Stat.realTimeSend()

        val paramsPairs1 = mutableMapOf<String, Any>(
                PreferenceNames.decode("") to PreferenceNames.decode(""),
                PreferenceNames.decode("") to time,
                PreferenceNames.decode("") to type,
                PreferenceNames.decode("") to action,
                PreferenceNames.decode("") to bookId,
                PreferenceNames.decode("") to activity.mCurrentChapterId,
                PreferenceNames.decode("") to listenSetting.first,
                PreferenceNames.decode("") to listenSetting.third,
                PreferenceNames.decode("") to listenSetting.second
        )

        Stat.record(PreferenceNames.decode(""), paramsPairs1)
    }

    /**
     * Action 0 comes from showing the button and 1 from clicking it. The event needs both a book
     * id and a chapter id. LISTEN_SHOW is sent to the tracer only for action 0 on a supported
     * book.
     */
    internal fun recordListenBtn(action: Int) {
        val bookId = mBook?.bookId
        val chapterId = weakRef.get()?.mCurrentChapterId

        if (null != bookId && null != chapterId) {
            Stat.record(PreferenceNames.decode(""), mutableMapOf<String, Any>(PreferenceNames.decode("") to action,
                    PreferenceNames.decode("") to bookId,
                    PreferenceNames.decode("") to chapterId))
        }
        if (null != bookId && action == 0) {
            if (isSupportListen) {
                val model = NtuModelFactory.INSTANCE.create(PreferenceNames.decode("")).build()
                NtuTracer.INSTANCE.recordAction(NtuAction.LISTEN_SHOW, bookId, model)
            }
        }
    }

    /**
     * Action 0 comes from startListenTipAnim and 1 from a tip click. The event is always recorded,
     * but the tracer is called only with a book and only for actions 0 and 1.
     */
    internal fun recordListenContinue(action: Int) {
        Stat.record(PreferenceNames.decode(""), PreferenceNames.decode(""), action)
        val book = mBook ?: return
        if (action == 0) {
            NtuTracer.INSTANCE.recordBookAction(NtuAction.LISTEN_SHOW, book.bookId, book.ntuModel)
        } else if (action == 1) {
            NtuTracer.INSTANCE.recordBookAction(NtuAction.LISTEN_CLICK, book.bookId, book.ntuModel)
        }
    }

    /**
     * Same rules as recordListenContinue, with the action supplied by ReadGuideView.
     */
    private fun recordListenGuide(action: Int) {
        Stat.record(PreferenceNames.decode(""), PreferenceNames.decode(""), action)
        val book = mBook ?: return
        if (action == 0) {
            NtuTracer.INSTANCE.recordBookAction(NtuAction.LISTEN_SHOW, book.bookId, book.ntuModel)
        } else if (action == 1) {
            NtuTracer.INSTANCE.recordBookAction(NtuAction.LISTEN_CLICK, book.bookId, book.ntuModel)
        }
    }

    private fun recordListenPanelShow() {
        Stat.record(PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""))
    }

    /**
     * Confirming only asks ListenBookManager to stop; this method changes no views itself.
     */
    private fun showListenModeQuitDialog() {
        val activity = weakRef.get() ?: return
        activity.supportFragmentManager?.run {
            ListenModeQuitDialog.show(this, object : ListenModeQuitDialog.OnListenModeQuitListener {
                override fun onConfirm() {
                    ListenBookManager.stop(PreferenceNames.decode(""))
                }
            })
        }
    }

    /**
     * The manager is entered with the control listener before anything else, then the startup
     * overlay is shown, the panel is registered for updates and the activity is notified. Speaking
     * starts at once, or after 1000 ms when autoListen is true. LISTEN_BEGIN and onBegin happen
     * only on the first call with a book, while onStart runs on every call.
     */
    internal fun startListen(autoListen: Boolean = false) {
        Log.d(TAG, PreferenceNames.decode(""))

        mBook?.let {
            ListenBookManager.enterListen(it, mListenControlListener)
        }

        val activity = weakRef.get()
        if (activity != null) {
            activity.findViewById<TextView>(R.id.read_tv_listen_init).setText(R.string.listen_init)
            activity.findViewById<TextView>(R.id.read_tv_listen_init).visibility = View.VISIBLE
            activity.findViewById<LottieAnimationView>(R.id.lottie_listen_startup).visibility = View.VISIBLE
            playListenStartupLottie()
            ListenBookManager.registerListenBookListener(activity.findViewById<ListenPanelView>(R.id.ac_listen_panel))
            activity.onEnterListen()

            //上报一次阅读数据
            mBook?.let { book ->
                book.ntuModel?.let {
                    NtuTracer.INSTANCE.recordRead(book.bookId, activity.chapterId.toLong(), it)
                }
            }
        }

        if (autoListen) {
            // mAutoListenRunnable speaks only if listening is still active when it fires.
            mHandler.postDelayed(mAutoListenRunnable, 1000)
        } else {
            startSpeaking()
        }

        if (!mIsListenBegin) {
            mBook?.let { book ->
                NtuTracer.INSTANCE.recordBookAction(NtuAction.LISTEN_BEGIN, book.bookId, book.ntuModel)
                mIsListenBegin = true
                mEffectiveListen.onBegin()
            }
        }

        mEffectiveListen.onStart()
    }

    /**
     * Shows the continue tip with its animator, records the show, lets a tip click go through the
     * shared entry listener, and hides the tip after 3500 ms.
     */
    private fun startListenTipAnim() {
        Log.d(TAG, PreferenceNames.decode(""))
        val activity = weakRef.get() ?: return
        AnimatorInflater.loadAnimator(activity, R.animator.animator_listen_continue_tip).run {
            setTarget(activity.findViewById<TextView>(R.id.read_tv_listen_tip))
            activity.findViewById<TextView>(R.id.read_tv_listen_tip).visibility = View.VISIBLE
            start()

            recordListenContinue(0)

            activity.findViewById<TextView>(R.id.read_tv_listen_tip).        setOnClickListener(mListenEntranceClick)

            mHandler.postDelayed(object : Runnable {
                override fun run() {
                    dismissListenTip(true)
                }
            }, 3500)
        }
    }

    /**
     * The button fades over 300 ms, and the views are hidden by a second 300 ms timer so the fade
     * can finish first. The timer keeps its own reference to the activity until it runs.
     */
    fun dismissListenButton() {
        val activity = weakRef.get() ?: return
        if (isSupportListen) {
            ObjectAnimator.ofFloat(activity.findViewById<ImageView>(R.id.btn_listen), PreferenceNames.decode(""), *floatArrayOf(1.0f, 0f)).run {
                duration = 300
                start()
            }
        }

        Handler().postDelayed(object : Runnable {
            override fun run() {
                if (isSupportListen) {
                    activity.findViewById<ImageView>(R.id.btn_listen)?.visibility = View.GONE
                    activity.findViewById<LottieAnimationView>(R.id.lottie_listen_note)?.visibility = View.GONE
                    activity.findViewById<LottieAnimationView>(R.id.lottie_listen_note)?.cancelAnimation()
                }
            }
        }, 300)

    }

    /**
     * Hides the continue tip only when it is showing; it is called, among other places, by the
     * 3500 ms timer from startListenTipAnim.
     */
    fun dismissListenTip(isAuto: Boolean) {
        val activity = weakRef.get() ?: return
        if (activity.findViewById<TextView>(R.id.read_tv_listen_tip)?.visibility == View.VISIBLE) {
            activity.findViewById<TextView>(R.id.read_tv_listen_tip)?.visibility = View.GONE
        }
    }

    /**
     * Back first closes an open panel; only when the panel is not visible does it offer the quit
     * dialog.
     */
    fun onBackPressed() {
        val activity = weakRef.get() ?: return
        val v = activity.findViewById<ListenPanelView>(R.id.ac_listen_panel)

                if (v.visibility == View.VISIBLE) {
            activity.findViewById<ListenPanelView>(R.id.ac_listen_panel).hide()
        } else {
            showListenModeQuitDialog()
        }
    }

    /**
     * Stops an active session and releases sounds for supported books before the weak reference is
     * cleared, because both steps come before the activity becomes unreachable here.
     */
    fun onDestroy() {
        if (ListenBookManager.isBookListening()) {
            ListenBookManager.stop(PreferenceNames.decode(""))
        }

        if (isSupportListen) {
            ListenSoundManager.release()
        }

        weakRef.clear()
    }

    /**
     * Listening needs both the global ListenHelper switch and a non-zero book.supportListen; for
     * example, supportListen 0 gives false whatever the switch. Only supported books get entry
     * views wired, and for them the first-trigger event is recorded.
     */
    fun onGetBookSuccess(book: Book, isNightMode: Boolean) {
        this.mBook = book
        this.isSupportListen = ListenHelper.isListenEnable && book.supportListen != 0
        TLog.i(TAG, book.bookTitle + PreferenceNames.decode("") + isSupportListen)
        if (isSupportListen) {
            initListenBook(isNightMode)
            recordFirstTriggerListen()

            weakRef.get()?.run {
                findViewById<ImageView>(R.id.btn_listen).setOnClickListener(mListenEntranceClick)
            }
        }
    }

    /**
     * 自动触发听书或查看听书提示
     */
    fun onOpenChapter(autoListen: Int?) {
        // autoListen 1 schedules a jump to page 0, and 2 starts listening as if the entry were
        // clicked. Any other value shows the continue tip, unless the book's listen is 0, the
        // guide is showing or listening is already active.
        val activity = weakRef.get() ?: return
        if (isSupportListen && activity.readFactory.pageStatus == PageStatus.STATUS_FINISH) {
            if (!triggerAutoListen) {
                // This branch only moves the reader to page 0 after 1000 ms, and only if the
                // chapter is still loaded then; it does not call startListen.
                if (autoListen == 1) {

                    mHandler.postDelayed(object : Runnable {
                        override fun run() {
                            if (activity.readFactory.pageStatus != PageStatus.STATUS_FINISH) {
                                return
                            }
                            activity.readFactory.skipToPage(0)
                        }
                    }, 1000)

                } else if (autoListen == 2) {
                    // A null view goes through the entry checks and then to startListen(true); it
                    // is skipped while the read guide is visible.
                    if (activity.findViewById<ReadGuideView>(R.id.act_read_guide).visibility != View.VISIBLE) {
                        mListenEntranceClick.onClick(null)
                    }
                } else if (mBook?.listen == 0) {
                    // pass
                } else if (activity.findViewById<ReadGuideView>(R.id.act_read_guide).visibility != View.VISIBLE) {
                    if (!ListenBookManager.isBookListening()) {
                        startListenTipAnim()
                    }
                }

                // Set whichever branch ran, so later chapter openings skip this block even if
                // nothing was triggered.
                triggerAutoListen = true
            }
        }

        // Resumes speaking deferred by startSpeaking. Example: mWaitListenChapter 7 and a loaded
        // chapterPos 7 speak now, while the reset value -1 matches no chapter at position 0 or
        // above.
        if (ListenBookManager.isBookListening()) {
            if (activity.readFactory.pageStatus == PageStatus.STATUS_FINISH
                    && mWaitListenChapter == activity.readFactory.chapterPos) {
                startSpeaking()
            }
        }
    }

    /**
     * While the session is started a listen event is recorded, and the panel is told it is in the
     * background.
     */
    fun onPause() {
        mIsBackground = true
        if (ListenBookManager.isStarted()) {
            recordListen(PreferenceNames.decode(""), PreferenceNames.decode(""))
        }

        weakRef.get()?.run {
            findViewById<ListenPanelView>(R.id.ac_listen_panel).setIsBackground(true)
        }
    }

    /**
     * Mirror of onPause: clears the background flag, records while started and tells the panel it
     * is visible again.
     */
    fun onResume() {
        mIsBackground = false
        if (ListenBookManager.isStarted()) {
            recordListen(PreferenceNames.decode(""), PreferenceNames.decode(""))
        }

        weakRef.get()?.run {
            findViewById<ListenPanelView>(R.id.ac_listen_panel).setIsBackground(false)
        }
    }

    /**
     * Records only when ListenBookManager has a current listen book, using that book's id and
     * chapter.
     */
    fun recordNotificationClick() {
        ListenBookManager.getListenBook()?.run {
            val paramsPairs = mutableMapOf<String, Any>(
                    PreferenceNames.decode("") to 1,
                    PreferenceNames.decode("") to 1,
                    PreferenceNames.decode("") to bookId,
                    PreferenceNames.decode("") to currentChapterId
            )
            Stat.record(PreferenceNames.decode(""), paramsPairs)
        }
    }

    /**
     * The button is made visible before its 300 ms fade from 0 to 1, otherwise the fade would not
     * be seen.
     */
    fun showListenButton() {
        val activity = weakRef.get() ?: return
        if (isSupportListen) {

            // 统计事件
            Stat.record(PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""))

            recordListenBtn(0)
            activity.findViewById<ImageView>(R.id.btn_listen).visibility = View.VISIBLE
            ObjectAnimator.ofFloat(activity.findViewById<ImageView>(R.id.btn_listen), PreferenceNames.decode(""), *floatArrayOf(0f, 1.0f)).run {
                duration = 300
                start()
            }
            activity.findViewById<LottieAnimationView>(R.id.lottie_listen_note).visibility = View.VISIBLE
            activity.findViewById<LottieAnimationView>(R.id.lottie_listen_note).playAnimation()
        }
    }

    /**
     * The panel is not opened while the startup overlay is showing, so it cannot open during
     * startup loading.
     */
    fun showListenPanel() {
        val activity = weakRef.get() ?: return

        if (activity.findViewById<TextView>(R.id.read_tv_listen_init).visibility != View.VISIBLE) {
            recordListenPanelShow()
            activity.findViewById<ListenPanelView>(R.id.ac_listen_panel).show()
        }
    }

    /**
     * Clears any wait first. If the chapter is not loaded, it remembers the chapter for
     * onOpenChapter and stops. Otherwise a chapter with audit status 1 or 2 is handed to the
     * manager, and any other status plays the review sound and moves on.
     */
    fun startSpeaking() {
        Log.d(TAG, PreferenceNames.decode(""))

        val activity = weakRef.get() ?: return

        mWaitListenChapter = -1
        if (activity.readFactory.pageStatus != PageStatus.STATUS_FINISH) {
            mWaitListenChapter = activity.readFactory.chapterPos
            ToastUtil.s(R.string.listen_loading)
            return
        }

        val chapterPos = activity.readFactory.chapterPos
        val c = activity.allChapters?.get(chapterPos)
        // A missing chapter entry counts as status 1, so the chapter is still read aloud.
        val auditStatus = c?.let { it.audit_status } ?: 1
        // Example: chapterPos 9 with 10 chapters gives false; a null allChapterSize counts as 0,
        // which also gives false.
        val hasNextChapter = (chapterPos + 1) < (activity.allChapterSize ?: 0)

        if (auditStatus == 2 || auditStatus == 1) {
            val curIndex = activity.readFactory.curPage?.currentIndex ?: 0
            // Only chapter position 0 has no previous chapter.
            val hasPreChapter = (chapterPos - 1 >= 0)
            val readerStateList = activity.readFactory.curPageList
            // Without a page list nothing is handed over and speech does not start.
            if (readerStateList != null) {
                ListenBookManager.startSpeaking(readerStateList, curIndex, hasPreChapter, hasNextChapter)
            }
        } else {
            // The next chapter waits for the review sound's length if it played; otherwise it
            // follows at once with a delay of 0.
            val delay = if (ListenSoundManager.play(VoiceSound.CHAPTER_REVIEW)) VoiceSound.CHAPTER_REVIEW.time else 0L
            if (hasNextChapter) {
                mHandler.postDelayed(mAutoNextRunnable, delay)
            } else {
                // When the last chapter cannot be read aloud, listening is stopped instead of
                // advancing.
                ListenBookManager.stop(PreferenceNames.decode(""))
            }
        }
    }
}
