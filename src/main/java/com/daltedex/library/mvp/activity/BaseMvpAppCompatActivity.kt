/*
 * Base activity for MVP screens. onCreate runs a fixed setup sequence that subclasses hook into:
 * window setup, the layout from getLayoutId, optional status-bar tinting, then init, initView and
 * initData. onResume and onPause report timing statistics through Stat, and mInTime carries the
 * resume time across to pause. showLoading places a loading image at the centre of the window's
 * decor view, and dismissLoading fades it out and removes it. Clicks on views registered through
 * setOnClickListener pass to onViewClick.
 */
package com.daltedex.library.mvp.activity

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.daltedex.library.R
import com.daltedex.library.mvp.contract.IPresenterContract
import com.daltedex.library.mvp.view.MvpAppCompatActivity
import com.daltedex.library.stat.Stat
import com.daltedex.library.utils.ResUtil
import com.daltedex.library.utils.StatusBarUtil
import com.tool.matrix_magicring.PreferenceNames
import java.util.TimeZone

abstract class BaseMvpAppCompatActivity<P : IPresenterContract> : MvpAppCompatActivity<P>(), View.OnClickListener {

    protected val TAG = BaseMvpAppCompatActivity::class.java.simpleName
    /**
     * Set at each onResume and read in onPause to work out how long the screen stayed in front.
     */
    private var mInTime: Long = 0
    /**
     * Holds the view most recently created by showLoading. dismissLoading fades and removes the
     * view held here.
     */
    private var mLoadingView: AppCompatImageView? = null
    var alphaAnim: ObjectAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Keys are dropped only when a subclass makes removeSavedInstanceState return true and a
        // saved state exists. This runs before super.onCreate, so the superclass never sees those
        // keys.
        if (removeSavedInstanceState() && savedInstanceState != null) {
            savedInstanceState.remove(PreferenceNames.a(""))
            savedInstanceState.remove(PreferenceNames.a(""))
        }
        super.onCreate(savedInstanceState)
        initWindow()
        // The layout is set before immersive() and the init hooks, so those steps can look up
        // views.
        setContentView(getLayoutId())
        if (isOpenImmersive()) {
            immersive()
        }
        // init receives the bundle after any keys were removed. initView runs before initData, so
        // initData can rely on views being set up.
        init(savedInstanceState)
        initView()
        initData()
    }

    protected abstract fun getLayoutId(): Int

    open fun isOpenImmersive(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        mInTime = System.currentTimeMillis()
        val statLoadMap = HashMap<String, Any>()
        // Keyed by getStatTAG(), so a subclass that overrides it reports under its own key. The
        // class name recorded is always the base class, not the subclass.
        statLoadMap.put(getStatTAG(), System.currentTimeMillis())
        statLoadMap.put(PreferenceNames.a(""), BaseMvpAppCompatActivity::class.java.name)
        Stat.record(PreferenceNames.a(""), statLoadMap)
        Stat.recordActive(PreferenceNames.a(""), statLoadMap)
        Stat.recordPcuDrau(PreferenceNames.a(""), statLoadMap)
    }

    override fun onPause() {
        super.onPause()
        // The keyboard is hidden only when the activity is actually closing. A failure there is
        // printed and does not stop the statistics below.
        if (isFinishing) {
            try {
                hideKeyboard()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val statLoadMap = HashMap<String, Any>()
        statLoadMap.put(PreferenceNames.a(""), mInTime)
        statLoadMap.put(PreferenceNames.a(""), System.currentTimeMillis())
        statLoadMap.put(PreferenceNames.a(""), BaseMvpAppCompatActivity::class.java.name)
        statLoadMap.put(PreferenceNames.a(""), TimeZone.getDefault().rawOffset)

        val statPreLoadMap = HashMap<String, Any>()
        statPreLoadMap.put(getStatTAG(), System.currentTimeMillis())
        statPreLoadMap.put(PreferenceNames.a(""), BaseMvpAppCompatActivity::class.java.name)

        Stat.record(PreferenceNames.a(""), statLoadMap)
        Stat.record(PreferenceNames.a(""), statPreLoadMap)
        Stat.recordActive(PreferenceNames.a(""), statLoadMap)
        Stat.recordActive(PreferenceNames.a(""), statPreLoadMap)
        Stat.recordPcuDrau(PreferenceNames.a(""), statLoadMap)
        Stat.recordPcuDrau(PreferenceNames.a(""), statPreLoadMap)

        val statDurMap = HashMap<String, Any>()
        // Time in the foreground. For example, resuming at 1000 ms and pausing at 4500 ms gives
        // 3500.
        statDurMap.put(getStatTAG(), System.currentTimeMillis() - mInTime)
        statDurMap.put(PreferenceNames.a(""), BaseMvpAppCompatActivity::class.java.name)

        Stat.record(PreferenceNames.a(""), statDurMap)

        val statUserTimeMap = HashMap<String, Any>()
        statUserTimeMap.put(PreferenceNames.a(""), BaseMvpAppCompatActivity::class.java.name)
        statUserTimeMap.put(PreferenceNames.a(""), System.currentTimeMillis() - mInTime)

        Stat.record(PreferenceNames.a(""), statUserTimeMap)

        // Called last, after every record call made during this pause.
        Stat.realTimeSend()
    }

    open fun removeSavedInstanceState(): Boolean {
        return false
    }

    /**
     * The default is TAG, which is always the base class's simple name, because TAG is built from
     * BaseMvpAppCompatActivity::class rather than the runtime class.
     */
    open fun getStatTAG(): String {
        return TAG
    }

    protected open fun initWindow() {}

    protected open fun init(savedInstanceState: Bundle?) {}

    protected open fun initView() {}

    protected open fun initData() {}

    override fun showError(errMes: String) {

    }

    override fun showLoading() {
        // Each call creates and adds a new view, and mLoadingView keeps only the latest one.
        mLoadingView = AppCompatImageView(this@BaseMvpAppCompatActivity)
        mLoadingView?.apply {
            setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.novel_page_loading))
            // The decor view is cast to FrameLayout, so the cast throws if it is some other type.
            val frameLayout = window.decorView as FrameLayout
            val loadingParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
            )
            frameLayout.addView(this, loadingParams)
            val drawable = this.drawable
            // The frames play only if the drawable resource is an AnimationDrawable; otherwise a
            // still image is shown.
            if (drawable is AnimationDrawable) {
                drawable.start()
            }
        }
    }

    override fun dismissLoading() {
        mLoadingView?.let {
            // Animates the view from 1 to 0 over 600 ms. Nothing happens when showLoading has
            // never run.
            alphaAnim = ObjectAnimator.ofFloat(it, PreferenceNames.a(""), 1f, 0f)
            alphaAnim?.duration = 600
            alphaAnim?.start()
            alphaAnim?.addListener(object : Animator.AnimatorListener{
                override fun onAnimationRepeat(animation: Animator) {

                }

                // When the fade ends, the view held in mLoadingView is removed from the decor
                // view, unless the activity is finishing.
                override fun onAnimationEnd(animation: Animator) {
                    it.clearAnimation()
                    alphaAnim?.cancel()
                    if (!isFinishing) {
                        val frameLayout = window.decorView as FrameLayout
                        frameLayout.removeView(mLoadingView)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationStart(animation: Animator) {

                }
            })
        }
    }

    override fun onClick(v: View?) {
        // Views with no id (id 0) are ignored, so only views that have ids reach onViewClick.
        if (v != null && v.id != 0) {
            onViewClick(v)
        }
    }

    open fun onViewClick(v: View) {

    }

    /**
     * Makes this activity the click listener for each view passed in. An empty call does nothing.
     */
    protected fun setOnClickListener(vararg view: View) {
        if (view.isEmpty()) return
        for (v in view) {
            v.setOnClickListener(this)
        }
    }

    @SuppressLint("NewApi")
    fun showKeyboard(et: EditText) {
        val imm = getSystemService(PreferenceNames.a("")) as? InputMethodManager
        // The keyboard is requested only when some view in the window has focus, which need not be
        // et.
        if (imm != null && currentFocus != null) {
            imm.showSoftInput(et, InputMethodManager.SHOW_FORCED)
        }
    }

    @SuppressLint("NewApi")
    fun hideKeyboard() {
        // Does nothing when no view has focus or the focused view has no window token.
        val view = currentFocus ?: return
        val token = view.windowToken
        if (token != null) {
            val im = getSystemService(PreferenceNames.a("")) as? InputMethodManager
            if (im != null) {
                im.hideSoftInputFromWindow(token, 0)
            }
        }
    }

    fun isShowKeyboard(et: EditText): Boolean {
        val im = getSystemService(PreferenceNames.a("")) as InputMethodManager
        // hideSoftInputFromWindow returns true only when it actually hid a keyboard. In that case
        // the keyboard is shown again, so the method reports visibility while leaving the keyboard
        // as it was.
        if (im.hideSoftInputFromWindow(et.windowToken, 0)) {
            im.showSoftInput(et, 0)
            return true
        }
        return false
    }

    protected open fun goActivity(clazz: Class<*>) {
        goActivity(clazz, null)
    }

    /**
     * Starts clazz from this activity, copying the bundle's extras only when one is given.
     */
    protected open fun goActivity(clazz: Class<*>, bundle: Bundle?) {
        val intent = Intent(this@BaseMvpAppCompatActivity, clazz)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    open fun immersive() {
        // Default immersive mode tints the status bar with the white colour resource. Subclasses
        // can override this or turn it off through isOpenImmersive.
        StatusBarUtil.setColor(this, ResUtil.getColor(R.color.white), 0)
    }
}
