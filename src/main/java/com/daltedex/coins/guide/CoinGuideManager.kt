/*
 * Runs a one-at-a-time sequence of highlight guides on the coins screen, each pointing at a view
 * and showing a tip image. startGuide stores the root view and posts loop, which looks at the head
 * of mTaskQueue, drops guides whose feature is off or blocked, and hands a ready one to
 * tryGuideTask. tryGuideTask shows it through showCoinGuide unless a guide is already on screen
 * (mLighter not null), or loops on if the guide has already worked. A tap on the tip marks the
 * guide worked and clears mLighter, and release resets all mutable state and refills the queue.
 */
package com.daltedex.coins.guide

import android.util.Pair
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import com.daltedex.base.tplog.TLog
import com.daltedex.base.utils.ContextUtil
import com.daltedex.benefit.common.BenefitEffectiveManager
import com.daltedex.coins.common.CoinsStatRecorder
import com.daltedex.coins.tasks.envelope.EnveplopEffectiveManager
import com.daltedex.coins.tasks.newer.NewerTaskView
import com.daltedex.dialer.base.pref.PrefUtil
import com.daltedex.lottery.R
import com.game.baseutil.ScreenUtil
import com.tool.matrix_magicring.PreferenceNames
import me.samlss.lighter.a.c_2
import me.samlss.lighter.a_2
import me.samlss.lighter.b.b_2
import java.util.ArrayDeque

object CoinGuideManager {

    @JvmField
    val TAG: String = PreferenceNames.decode("")

    @JvmField
    val KEY_AUTO_CHECK_IN_COMPLETE: String = PreferenceNames.decode("")
    /**
     * Space left above the newer-task section when scrolling to it: the target is its top minus
     * this, so at 3x density a top of 900px gives 900 - 120 = 780.
     */
    private val NEWER_TASK_VIEW_OFFSET_Y = ScreenUtil.dpToPx(40)

    /**
     * Non-null from the moment showCoinGuide builds a guide until its tip is tapped or release
     * runs; while set, tryGuideTask and the posted start in startGuide refuse to show another
     * guide.
     */
    private var mLighter: a_2? = null
    /**
     * Pending guides in display order; loop only peeks until a guide is ready, so a guide that
     * cannot be shown yet stays at the head and holds back the ones behind it.
     */
    private val mTaskQueue = ArrayDeque<CoinGuide>()
    private var rootView: View? = null
    /**
     * True between starting a scroll to the newer-task section and the posted callback that checks
     * where it landed; loop returns early while it is set so the scroll is not started twice.
     */
    private var mIsNewerTaskScrolling = false

    /**
     * Fills the queue once, when the object is first used.
     */
    init {
        initTaskQueue()
    }

    private fun initTaskQueue() {
        mTaskQueue.offer(CoinGuide.HUNDRED_ENVELOPE)
        mTaskQueue.offer(CoinGuide.BENEFIT)
        mTaskQueue.offer(CoinGuide.WHEEL)
    }

    /**
     * Checks the window y of the given view: its top must lie between 5dp and the screen height
     * minus the view height minus 150dp. At 3x density on a 2000px screen with a 200px view, top
     * must be from 15 to 2000 - 200 - 450 = 1350.
     */
    internal fun isNewerTaskVisible(viewPairNewTaskView: View): Boolean {
        val intArray = IntArray(2)
        viewPairNewTaskView.getLocationInWindow(intArray)
        val top = intArray[1]
        val maxBottom = ScreenUtil.getScreenHeight() - viewPairNewTaskView.height - ScreenUtil.dpToPx(150)
        TLog.i(TAG, PreferenceNames.decode("") + viewPairNewTaskView + PreferenceNames.decode("") + top + PreferenceNames.decode("") + maxBottom)
        return ScreenUtil.dpToPx(5) <= top && maxBottom >= top
    }

    /**
     * Calls itself after every dropped guide, so each call either drops guides until one can go
     * on, returns with the head still queued, or polls one guide and passes it to tryGuideTask.
     */
    internal fun loop() {
        if (mTaskQueue.isEmpty()) {
            TLog.w(TAG, PreferenceNames.decode(""))
            return
        }
        var task = mTaskQueue.peek()
        TLog.i(TAG, PreferenceNames.decode("") + task.name)
        if (task == CoinGuide.HUNDRED_ENVELOPE && !EnveplopEffectiveManager.isEnveplopEnable()) {
            TLog.w(TAG, task.name + PreferenceNames.decode(""))
            mTaskQueue.poll()
            loop()
            return
        }
        if (task == CoinGuide.BENEFIT && !BenefitEffectiveManager.isBenefitEnable()) {
            TLog.w(TAG, task.name + PreferenceNames.decode(""))
            mTaskQueue.poll()
            loop()
            return
        }
        // WITHDRAW has three states: a null blockFlag leaves the guide waiting at the head, true
        // drops it, and false lets it continue.
        if (task == CoinGuide.WITHDRAW) {
            val blockFlag = task.blockFlag
            if (blockFlag == null) {
                TLog.w(TAG, task.name + PreferenceNames.decode(""))
                return
            } else if (blockFlag) {
                TLog.w(TAG, task.name + PreferenceNames.decode(""))
                mTaskQueue.poll()
                loop()
                return
            } else {
                TLog.i(TAG, task.name + PreferenceNames.decode(""))
            }
        }
        val guideView = rootView?.findViewById<View>(task.highlightedViewId)
        TLog.i(TAG, task.name + PreferenceNames.decode("") + guideView + PreferenceNames.decode("") + guideView?.visibility)
        // A guide that has already worked goes on even if its view is hidden, because tryGuideTask
        // will then just loop past it.
        if (guideView?.visibility == View.VISIBLE || task.hasWorked()) {
            if (mIsNewerTaskScrolling) {
                TLog.w(TAG, PreferenceNames.decode(""))
                return
            }
            // BUBBLE_VIDEO is shown only when its view is visible and inside the bounds of
            // isNewerTaskVisible; otherwise the page is scrolled or the attempt ends, and the
            // guide stays queued.
            if (task == CoinGuide.BUBBLE_VIDEO && !task.hasWorked()) {
                if (guideView != null && guideView.visibility == View.VISIBLE) {
                    val scrollView = rootView?.findViewById<ScrollView>(R.id.coin_scroll_view)
                    val newerTaskView: LinearLayout? = rootView?.findViewById<NewerTaskView>(R.id.view_newer_task)
                    TLog.i(TAG, task.name + PreferenceNames.decode("") + newerTaskView + PreferenceNames.decode("") + newerTaskView?.visibility)
                    // A newer-task view with top 0 ends this attempt and keeps the guide queued.
                    if (newerTaskView != null && newerTaskView.top == 0) {
                        TLog.w(TAG, newerTaskView.toString() + PreferenceNames.decode(""))
                        return
                    }
                    // Scroll the newer-task section into view first, then retry once the scroll has settled
                    if (!isNewerTaskVisible(guideView)) {
                        if (newerTaskView != null && newerTaskView.visibility == View.VISIBLE) {
                            TLog.w(TAG, PreferenceNames.decode("") + (newerTaskView.top - NEWER_TASK_VIEW_OFFSET_Y) + PreferenceNames.decode("") + scrollView?.scrollY)
                            scrollView?.scrollTo(0, newerTaskView.top - NEWER_TASK_VIEW_OFFSET_Y)
                            mIsNewerTaskScrolling = true
                            // Runs after the scroll request; the head is polled and shown only if
                            // the view now lies inside the bounds, otherwise it stays queued for a
                            // later loop.
                            scrollView?.post {
                                mIsNewerTaskScrolling = false
                                TLog.w(PreferenceNames.decode(""), PreferenceNames.decode("") + scrollView?.scrollY)
                                if (isNewerTaskVisible(guideView)) {
                                    TLog.w(PreferenceNames.decode(""), PreferenceNames.decode(""))
                                    task = mTaskQueue.poll()
                                    tryGuideTask(task)
                                }
                            }
                        }
                        return
                    }
                } else {
                    TLog.w(TAG, task.name + PreferenceNames.decode(""))
                    return
                }
            }
            // Only here is the guide removed from the queue, so any guide not handed on above is
            // still the head on the next loop.
            task = mTaskQueue.poll()
            tryGuideTask(task)
        } else {
            TLog.w(TAG, task.name + PreferenceNames.decode(""))
        }
    }

    /**
     * Returns null and resets all state when the activity is gone. The tip image reuses its
     * drawable id as its view id.
     */
    private fun showCoinGuide(guide: CoinGuide): a_2? {
        val activity = ContextUtil.getActivityFromView(rootView)
        if (!ContextUtil.activityIsAlive(activity)) {
            TLog.e(TAG, activity?.javaClass?.simpleName + PreferenceNames.decode(""))
            release()
            return null
        }
        TLog.i(TAG, guide.name + PreferenceNames.decode(""))

        val imageHelp = ImageView(activity)
        imageHelp.setImageResource(guide.tipDrawableId)
        imageHelp.id = guide.tipDrawableId

        val lighter = a_2.a(activity)

        lighter.a(true)
        // On a tap of the tip: record the event, mark the guide worked and clear mLighter so the
        // next tryGuideTask is not refused, then pass the tap on to the real control. Nothing here
        // calls loop, so the next guide waits for another startGuide or loop call.
        lighter.a(object : me.samlss.lighter.a.b_2 {
            override fun onClick(view: View?) {
                TLog.i(PreferenceNames.decode(""), guide.name + PreferenceNames.decode(""))
                CoinsStatRecorder.recordEventPair(PreferenceNames.decode(""), PreferenceNames.decode(""),
                        Pair(PreferenceNames.decode(""), guide.name)
                )
                mLighter?.a()
                guide.work()
                mLighter = null
                val pairNewTaskView = rootView?.findViewById<View>(guide.highlightedViewId)
                // The envelope guide forwards its tap to tv_unlock_withdraw instead of to its
                // highlighted view.
                when (guide) {
                    (CoinGuide.HUNDRED_ENVELOPE) -> {
                        rootView?.findViewById<View>(R.id.tv_unlock_withdraw)?.performClick()
                    }
                    else -> {
                        pairNewTaskView?.performClick()
                    }
                }
            }
        })
        lighter.a(ContextCompat.getColor(activity, R.color.coin_guide_bg))
        lighter.a(object : c_2 {
            override fun onDismiss() {
                TLog.i(PreferenceNames.decode(""), guide.name + PreferenceNames.decode(""))
            }

            override fun onShow(selectPosition: Int) {
                TLog.i(PreferenceNames.decode(""), guide.name + PreferenceNames.decode(""))
                CoinsStatRecorder.recordEventPair(PreferenceNames.decode(""), PreferenceNames.decode(""),
                        Pair(PreferenceNames.decode(""), guide.name)
                )
            }
        })
        val optionBuilder = b_2.a_2()
        optionBuilder.a(guide.highlightedViewId)
        optionBuilder.a(guide.lighterShape)
        optionBuilder.a(guide.xOffset)
        optionBuilder.b(guide.yOffset)
        optionBuilder.b(imageHelp)
        optionBuilder.c(guide.tipViewRelativeDirection)
        optionBuilder.a(guide.marginOffset)
        val option = optionBuilder.a()
        lighter.a(option)
        // Set before the post, so a call arriving before the guide appears is already refused.
        mLighter = lighter
        try {
            rootView?.post {
                mLighter?.c()
            }
        } catch (ignored: Exception) {
            TLog.e(TAG, guide.name + PreferenceNames.decode("") + ignored.message)
            ignored.printStackTrace()
        }
        return mLighter
    }

    /**
     * Receives a guide that has already been taken off the queue.
     */
    internal fun tryGuideTask(task: CoinGuide) {
        TLog.i(TAG, task.name + PreferenceNames.decode("") + task.hasWorked())
        if (mLighter != null) {
            TLog.w(TAG, PreferenceNames.decode(""))
            return
        }
        if (!task.hasWorked()) {
            showCoinGuide(task)
        } else {
            loop()
        }
    }

    /**
     * Returns the manager to its first-use state with the envelope, benefit and wheel guides
     * queued again, so a later startGuide offers again any of them whose hasWorked is false.
     */
    fun release() {
        TLog.w(TAG, PreferenceNames.decode(""))
        mLighter = null
        mIsNewerTaskScrolling = false
        rootView = null
        mTaskQueue.clear()
        initTaskQueue()
    }

    /**
     * Does nothing until the page is visible and the auto check-in preference is true (false by
     * default); a dead activity also resets all state.
     */
    fun startGuide(rootView: View?, isVisible: Boolean) {
        val activity = ContextUtil.getActivityFromView(rootView)
        if (!ContextUtil.activityIsAlive(activity)) {
            TLog.e(TAG, activity?.javaClass?.simpleName + PreferenceNames.decode(""))
            release()
            return
        }
        if (!isVisible) {
            TLog.w(TAG, PreferenceNames.decode(""))
            return
        }
        if (!PrefUtil.getKeyBoolean(KEY_AUTO_CHECK_IN_COMPLETE, false)) {
            TLog.w(TAG, PreferenceNames.decode(""))
            return
        }
        CoinGuideManager.rootView = rootView
        // Posted so loop runs later on the root view's thread; a guide already on screen is left
        // as it is.
        rootView?.post {
            if (mLighter == null) {
                loop()
            } else {
                TLog.w(PreferenceNames.decode(""), PreferenceNames.decode(""))
            }
        }
    }
}
