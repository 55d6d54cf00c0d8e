/*
 * A full-screen translucent overlay that guides a reader. It starts hidden and shows itself on
 * attach only while a stored preference flag is still false. Taps walk through up to two panels:
 * the read panel first, then the listen panel when listening has been enabled through
 * setSupportListen. Each step and each dismissal is reported to the optional ReadGuideListener and
 * ListenDataCollectListener callbacks, which must be set before the taps they are meant to
 * observe.
 */
package com.daltedex.literaturemodule.book.read.view

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.daltedex.library.utils.SPUtil
import com.daltedex.literaturemodule.R
import com.tool.matrix_magicring.PreferenceNames

import kotlinx.android.synthetic.main.layout_read_guide.view.*

class ReadGuideView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {
    // These values are passed as guideType to onGuideDismiss, and GUIDE_TYPE_READ is also passed
    // as the action to onListenGuideRecord.
    companion object {
        const val GUIDE_TYPE_READ = 0
        const val GUIDE_TYPE_LISTEN = 1
    }

    private var mReadGuideListener: ReadGuideListener? = null
    private var mListenDataCollectListener: ListenDataCollectListener? = null
    private var mListenOnClickListener: OnClickListener? = null
    // Decides whether a tap on the read panel moves on to the listen panel or closes the overlay;
    // it is set by setSupportListen.
    private var mSupportListen: Boolean = false

    init {
        View.inflate(context, R.layout.layout_read_guide, this)
        // The overlay stays hidden until onAttachedToWindow or setSupportListen decides to show
        // it, and the root click listener drives the step sequence in onClick.
        visibility = View.GONE
        setOnClickListener(this)

        setBackgroundColor(ContextCompat.getColor(context, R.color.black_transparency_850))

        // Tapping the listen icon closes the overlay at once, records action 1, forwards the
        // click, then reports a final dismissal with isAutoListen true.
        iv_listen_guide.setOnClickListener { v ->
            rl_listen_guide.visibility = View.GONE
            visibility = View.GONE
            mListenDataCollectListener?.onListenGuideRecord(1)
            mListenOnClickListener?.onClick(v)
            mReadGuideListener?.onGuideDismiss(GUIDE_TYPE_LISTEN, true, true)
        }

        iv_listen_guide.setOnClickListener { v ->
            rl_listen_guide.visibility = View.GONE
            visibility = View.GONE
            mListenDataCollectListener?.onListenGuideRecord(1)
            mListenOnClickListener?.onClick(v)
            mReadGuideListener?.onGuideDismiss(GUIDE_TYPE_LISTEN, true, true)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The guide is shown only while the stored flag is false. The view becomes visible at
        // once, but the 0-to-1 property animation starts 300 ms later.
        visibility = if (SPUtil.getInst()!!.getBoolean(PreferenceNames.decode(""), false)) {
            View.GONE
        } else {
            Handler().postDelayed({
                ObjectAnimator.ofFloat(this, PreferenceNames.decode(""), 0f, 1f).start()
            }, 300)
            View.VISIBLE
        }
        // Writes a preference flag to true whenever the overlay was made visible here.
        if (visibility == View.VISIBLE) SPUtil.getInst()!!.putBoolean(PreferenceNames.decode(""), true)
    }

    override fun onClick(v: View) {
        // With listening supported, the first tap swaps the read panel for the listen panel and
        // reports a non-final dismissal. A later tap on the listen panel closes everything with
        // isLast true.
        if (mSupportListen) {
            if (ll_read_guide.visibility == View.VISIBLE) {
                ll_read_guide.visibility = View.GONE
                rl_listen_guide.visibility = View.VISIBLE
                SPUtil.getInst().putBoolean(PreferenceNames.decode(""), true)
                mListenDataCollectListener?.onListenGuideRecord(GUIDE_TYPE_READ)
                mReadGuideListener?.onGuideDismiss(GUIDE_TYPE_READ, false, false)
            } else if (rl_listen_guide.visibility == View.VISIBLE) {
                rl_listen_guide.visibility = View.GONE
                visibility = View.GONE
                mReadGuideListener?.onGuideDismiss(GUIDE_TYPE_LISTEN, true, false)
            }
        } else {
            // Without listen support, a single tap closes the guide and reports it as final.
            visibility = View.GONE
            mReadGuideListener?.onGuideDismiss(GUIDE_TYPE_READ, true, false)
        }
    }

    fun setListenDataCollectListener(listener: ListenDataCollectListener) {
        mListenDataCollectListener = listener
    }

    fun setListenOnClickListener(listener: OnClickListener) {
        mListenOnClickListener = listener
    }

    fun setReadGuideListener(listener: ReadGuideListener?) {
        mReadGuideListener = listener
    }

    /**
     * 返回是否弹出听书引导
     */
    fun setSupportListen(support: Boolean): Boolean {
        mSupportListen = support
        // Returns false without showing anything while this stored flag is still false; the
        // support value is kept either way.
        if (!SPUtil.getInst().getBoolean(PreferenceNames.decode(""), false)) return false

        // The listen panel appears only when listening is supported, the overlay is not already
        // visible and a second stored flag is false. Visibility and animation are applied 300 ms
        // later, but the flag is written and true is returned immediately.
        if (mSupportListen && visibility != View.VISIBLE && !SPUtil.getInst().getBoolean(PreferenceNames.decode(""), false)) {
            ll_read_guide.visibility = View.GONE
            rl_listen_guide.visibility = View.VISIBLE
            Handler().postDelayed({
                visibility = View.VISIBLE
                ObjectAnimator.ofFloat(this, PreferenceNames.decode(""), 0f, 1f).start()
            }, 300)
            SPUtil.getInst().putBoolean(PreferenceNames.decode(""), true)
            mListenDataCollectListener?.onListenGuideRecord(GUIDE_TYPE_READ)
            return true
        }
        return false
    }

    interface ReadGuideListener {
        /**
         * isLast tells whether the whole overlay closed; isAutoListen is true only when the listen
         * icon was tapped.
         */
        fun onGuideDismiss(guideType: Int, isLast: Boolean = false, isAutoListen: Boolean = false)
    }

    interface ListenDataCollectListener {
        fun onListenGuideRecord(action: Int)
    }
}
