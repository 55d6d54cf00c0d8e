/*
 * Shows a full-height end-of-chapter screen that plays an embedded ad with a countdown and offers
 * a button that requests a full ad. Construction inflates the layout and creates the presenter,
 * and changeAdTheme recolours it. renderVideoView places the ad, blocks chapter sliding and starts
 * the once-per-second run loop, which eventually lets a title tap re-enable sliding. showView arms
 * the button, which registers app-wide activity callbacks so onActivityResumed can inflate a
 * waiting overlay into a matching activity. Callbacks are removed after that overlay is added or
 * when this view leaves the window.
 */
package com.daltedex.readerad.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.daltedex.readerad.InfoManager
import com.daltedex.readerad.R
import com.daltedex.readerad.ads.listener.IAdListener
import com.daltedex.readerad.ads.presenter.EmbededAdPresenter
import com.daltedex.readerad.ads.view.AdChapterEndFullMaterailView
import com.daltedex.readerad.ads.view.AdContainer
import com.daltedex.readerad.constant.ViewHeight
import com.daltedex.readerad.eventbut.BaseThemeEvent
import com.daltedex.readerad.eventbut.EndFragmentTheme
import com.daltedex.readerad.interfaces.IReaderCall
import com.daltedex.readerad.model.StateBean
import com.daltedex.readerad.util.DimentionUtil
import com.daltedex.readerad.util.UIUtils
import com.mobutils.android.mediation.api.IMaterial
import com.tool.matrix_magicring.PreferenceNames

class ChapterEndFullFragmentView(
    context: Context,
    viewType: Int,
    viewTag: String,
) : FullBaseAdView(context, viewType, viewTag), Runnable, Application.ActivityLifecycleCallbacks {


    /**
     * Countdown state, decremented once per tick by run; starting at 6, the title shows 5, 4, 3,
     * 2, 1, then 0 over six seconds.
     */
    private var startCount = 6
    private var newTheme: EndFragmentTheme? = null
    private var application: Application? = null
    /**
     * Created in init and used by renderVideoView to fetch the material and show the embedded ad.
     */
    private var adPresenter: EmbededAdPresenter?



    init {
        // Set before renderVideoView, which derives both aspect ratios from this height.
        mViewHeight = ViewHeight.FULL
        adPresenter = EmbededAdPresenter().apply {
            setPfLog(context)
        }
        // Attaches the layout to this view, so every later findViewById call depends on this
        // inflation.
        LayoutInflater.from(context).inflate(R.layout.layout_chapter_end_full_fragment, this)
    }


    override fun changeAdTheme(theme: BaseThemeEvent?) {
        // Theme events of any other type leave the view unchanged.
        if (theme !is EndFragmentTheme) return

        newTheme = theme

        // Throws if the theme has no main colour.
        setBackgroundResource(theme.mainColor!!)
        findViewById<AppCompatTextView>(R.id.tv_tips_tired).setTextColor(ContextCompat.getColor(context, theme.textDarkColor))
        findViewById<AppCompatTextView>(R.id.tv_tips_watch_video).setTextColor(ContextCompat.getColor(context, theme.textDarkColor))
        findViewById<TextView>(R.id.tv_count_down).setTextColor(ContextCompat.getColor(context, theme.textTintColor))
        findViewById<TextView>(R.id.tv_scroll_tips).setTextColor(ContextCompat.getColor(context, theme.textTintColor))

        // Rebuilds the button background as a top-to-bottom gradient from the theme's start colour
        // to its end colour.
        findViewById<FrameLayout>(R.id.view_btn).background = UIUtils.createColorsShape(
            GradientDrawable.Orientation.TOP_BOTTOM,
            ContextCompat.getColor(context, theme.bgStartColor),
            ContextCompat.getColor(context, theme.bgEndColor),
            20
        )

    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Two animators on the same button, each going 1 to 1.1 to 1, played together.
        val translation = ObjectAnimator.ofFloat(findViewById<FrameLayout>(R.id.view_btn), PreferenceNames.decode(""), 1F, 1.1F, 1F).apply {
            repeatCount = 5
        }
        val translation2 = ObjectAnimator.ofFloat(findViewById<FrameLayout>(R.id.view_btn), PreferenceNames.decode(""), 1F, 1.1F, 1F).apply {
            repeatCount = 5
        }
        // The set's 1200 ms applies to each child pass; repeatCount 5 gives six passes, so about
        // 7.2 seconds of bouncing in total.
        AnimatorSet().apply {
            play(translation).with(translation2)
            duration = 1200
            interpolator = BounceInterpolator()
        }.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes the app-level callbacks, so the Application stops holding this view once it is
        // off screen.
        unRegisterActivity()
        findViewById<FrameLayout>(R.id.view_btn).clearAnimation()
    }

    /**
     * Registering on the Application delivers callbacks for every activity in the app, not just
     * the one hosting this view.
     */
    fun registerActivity() = (context.applicationContext as Application).registerActivityLifecycleCallbacks(this)

    fun renderVideoView(tu: Int) {
        // With no material, nothing is shown, no countdown starts and sliding is not blocked.
        val material = (adPresenter as EmbededAdPresenter).fetchMaterial(tu) ?: return
        // The material gets height divided by width, while the custom view gets the inverse, width
        // divided by height.
        material.setHeightWithRatio((this.mViewHeight.toFloat() / DimentionUtil.getFullWidth()))
        mCustomRootView = AdChapterEndFullMaterailView(
            R.layout.rest_draw_layout,
            DimentionUtil.getFullWidth().toFloat() / mViewHeight
        )
        // The material view's root fills video_frame, the same container handed to the presenter
        // below.
        findViewById<AdContainer>(R.id.video_frame).addView(
            mCustomRootView?.getRootView(), ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        adPresenter?.showEmbeded(
            material,
            findViewById<AdContainer>(R.id.video_frame),
            mCustomRootView,
            object : IAdListener {
                override fun onAdClick() {
                }

                override fun onFetchAdFailed() {
                }

                override fun onFetchAdSuccess(material: IMaterial?) {
                }

            })

        // The title appears now, but its first countdown text only appears after the first tick
        // one second later.
        findViewById<TextView>(R.id.title_view)?.visibility = View.VISIBLE
        postDelayed(this, 1000)
        (context as IReaderCall).setChapterEndIsAllowSlide(false)
    }
    /**
     * Runs once per second on the view's handler, posted first by renderVideoView and then by
     * itself while the count is above zero.
     */
    override fun run() {
        startCount--
        findViewById<TextView>(R.id.title_view)?.text = "$startCount${PreferenceNames.decode("")}"
        if (startCount > 0) {
            postDelayed(this, 1000)
        } else {
            // When the count reaches zero, posting stops and a title tap re-enables sliding;
            // without a tap, sliding stays blocked.
            findViewById<TextView>(R.id.title_view)?.setOnClickListener {
                (context as IReaderCall).setChapterEndIsAllowSlide(true)
            }
        }
    }

    /**
     * Only arms the button; nothing is shown until it is tapped.
     */
    fun showView() {
        InfoManager.linkInterface!!.getTu().resetFullTu
        findViewById<FrameLayout>(R.id.view_btn).setOnClickListener {
            registerActivity()
            showFullAd(ShowFullAdCallback(this))
            // Any exception from recording is swallowed, so it cannot affect the tap after the
            // full ad has already been requested.
            try {
                if (context is IReaderCall) {
                    InfoManager.linkInterface?.record(PreferenceNames.decode(""), StateBean(PreferenceNames.decode(""), PreferenceNames.decode("")))
                }
            } catch (e: Exception) {
            }
        }
    }


    fun unRegisterActivity() = (context.applicationContext as Application).unregisterActivityLifecycleCallbacks(this)

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity?) {
    }

    // Adds the waiting overlay to a matching activity once it resumes, then stops listening.
    override fun onActivityResumed(activity: Activity?) {
        // Null activities are ignored and the callbacks stay registered.
        if (activity == null) return
        if (activity.javaClass.simpleName.contains(PreferenceNames.decode("")) || activity.javaClass.simpleName.contains(PreferenceNames.decode(""))) {
            (activity.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0).run {
                LayoutInflater.from(activity).inflate(R.layout.full_ad_wait_view, this as ViewGroup, true)
            }
            // Unregistering here means only the first matching resume gets an overlay; later
            // resumes add no second copy.
            unRegisterActivity()
        }
    }

    override fun onActivityPaused(activity: Activity?) {
    }

    override fun onActivityStopped(activity: Activity?) {
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity?) {
    }
}
