/*
 * Provides a base fragment for MVP screens that inflates a layout by id, tracks whether it is the
 * current or user-visible page, and overlays a loading image on the activity's decor view. Android
 * lifecycle callbacks drive the flow: onCreate calls init, onCreateView inflates getLayoutId,
 * onViewCreated calls initView, and onActivityCreated marks the view ready, runs firstLoad if
 * already visible, then calls initData. setUserVisibleHint and onActivityCreated share the flags
 * mIsViewCreated, mIsVisibleToUser and mIsFirstLoad, so onFirstLoaded runs once per view,
 * whichever of the two arrives last. setCurrentFragment, onResume and onPause feed
 * onUserVisibleChange, which times how long the page stayed visible and records it through Stat.
 */
package com.daltedex.library.mvp.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView

import com.cloud.annotation.FullScreenFragment
import com.cloud.annotation.TrackFragment
import com.daltedex.library.R
import com.daltedex.library.mvp.contract.IPresenterContract
import com.daltedex.library.mvp.view.MvpFragment
import com.daltedex.library.stat.Stat
import com.daltedex.library.utils.LogUtils
import com.daltedex.library.utils.ResUtil
import com.daltedex.library.utils.rxbus.RxBus
import com.tool.matrix_magicring.PreferenceNames

import io.reactivex.disposables.Disposable

@TrackFragment
@FullScreenFragment
abstract class BaseMvpFragment<P : IPresenterContract> : MvpFragment<P>(),
        View.OnClickListener {

    /**
     * Animator created by dismissLoading; held so onDestroy can cancel it.
     */
    private var mAlphaAnim: ObjectAnimator? = null

    var TAG = javaClass.simpleName

    //当前是否是同一个fragment，用于多Fragment的情况下切换时调用，不适用Fragment和ViewPager结合的情况
    var mIsCurrentFragment: Boolean = false

    /**
     * Passed to RxBus.getIns().unRegister in onDestroyView, so anything added here is handed over
     * when the view is destroyed.
     */
    protected var mDisposables: MutableList<Disposable> = arrayListOf()

    /**
     * Visibility as last passed to onUserVisibleChange; separate from mIsVisibleToUser, which
     * follows setUserVisibleHint.
     */
    var isVisibleToUser: Boolean = false
        private set

    //Fragment的View加载完毕的标记
    protected var mIsViewCreated: Boolean = false

    //当前是否是显示状态
    protected var mIsVisibleToUser: Boolean = false

    //是否首次加载view数据
    protected var mIsFirstLoad: Boolean = false

    /**
     * Start time in milliseconds of the current visible period, set when onUserVisibleChange(true)
     * runs.
     */
    private var mTimestamp: Long = 0

    private var layout: View? = null

    /**
     * Layout resource to inflate; returning 0 leaves view creation to the superclass.
     */
    protected abstract fun getLayoutId(): Int


    /**
     * 初始化,主要是主线程的数据初始化和子线程数据预加载
     */
    protected open fun init(savedInstanceState: Bundle?) {}

    /**
     * 这里将onActivityCreated中的初始化代码移到initData中,
     * 保证在view初始化完成后进行
     */
    protected open fun initData() {}

    protected open fun initView() {

    }

    /**
     * Throws if called before onCreateView inflated a layout or if the id is not found, because
     * both results are forced non-null.
     */
    protected fun <T : View> findViewById(id: Int): T {
        return layout!!.findViewById(id)!!
    }

    /**
     * onUserVisibleChange fires only when the new state differs, so repeated calls with the same
     * value record nothing; e.g. true while isVisibleToUser is false starts the timer.
     */
    open fun setCurrentFragment(isCurrent: Boolean) {
        mIsCurrentFragment = isCurrent
        if (isCurrent != isVisibleToUser) {
            onUserVisibleChange(isCurrent)
        }
    }

    protected fun getLayout() = layout

    protected fun setLayout(layout: View?) {
        this.layout = layout
    }

    /**
     * Runs onFirstLoaded once until onDestroyView clears mIsFirstLoad.
     */
    protected fun firstLoad() {
        if (mIsFirstLoad) {
            return
        }
        mIsFirstLoad = true
        onFirstLoaded()
    }

    /**
     * 首次加载时的操作，一般由ViewPager管理时调用该方法
     */
    open fun onFirstLoaded() {

    }

    protected open fun onViewClick(view: View) {

    }

    protected open fun goActivity(cls: Class<*>) {
        goActivity(cls, null)
    }

    protected open fun goActivity(cls: Class<*>, bundle: Bundle?) {
        // Requires an attached activity; throws when the fragment is detached.
        val intent = Intent(this.activity!!, cls)
        if (null != bundle) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    /**
     * Handles a visible hint that arrived before the view existed: the deferred first load happens
     * here, before initData.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mIsViewCreated = true
        if (mIsVisibleToUser) {
            firstLoad()
        }
        initData()
    }

    override fun onClick(view: View) {
        // Clicks from views whose id is 0 are dropped.
        if (view.id == 0) {
            return
        }
        onViewClick(view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (getLayoutId() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState)
        }
        layout = inflater.inflate(getLayoutId(), container, false)
        return layout
    }

    override fun onDestroy() {
        super.onDestroy()
        mAlphaAnim?.cancel()
    }

    override fun onDestroyView() {
        // Reset so a recreated view goes through first load and visibility syncing again.
        mIsViewCreated = false
        mIsFirstLoad = false
        mIsVisibleToUser = false
        RxBus.getIns().unRegister(mDisposables)
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onPause() {
        super.onPause()
        // Pausing counts as hiding only after first load and while the hint says visible; onResume
        // mirrors this with onHiddenChanged(false).
        if (mIsFirstLoad && mIsVisibleToUser) {
            onHiddenChanged(true)
        }
        // Closes the visible period so its duration is recorded when the fragment pauses.
        if (mIsCurrentFragment && isVisibleToUser) {
            onUserVisibleChange(false)
        }
    }

    override fun onResume() {
        super.onResume()
        if (mIsFirstLoad && mIsVisibleToUser) {
            onHiddenChanged(false)
        }
        // Restarts timing when the current fragment resumes.
        if (mIsCurrentFragment && !isVisibleToUser) {
            onUserVisibleChange(true)
        }
    }

    /**
     * Each false call records the time since the last true call; e.g. visible at 1000 ms and
     * hidden at 4500 ms records 3500 under TAG.
     */
    protected open fun onUserVisibleChange(isVisibleToUser: Boolean) {
        LogUtils.d(TAG, PreferenceNames.decode("") + isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        if (isVisibleToUser) {
            mTimestamp = System.currentTimeMillis()
        } else {
            Stat.record(PreferenceNames.decode(""), TAG, System.currentTimeMillis() - mTimestamp)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    protected fun setOnClickListener(vararg views: View) {
        if (views.isEmpty()) {
            return
        }
        for (v in views) {
            v.setOnClickListener(this)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        mIsVisibleToUser = isVisibleToUser

        //界面已经创建且已首次加载，同步显示隐藏状态
        if (mIsViewCreated && mIsFirstLoad) {
            // Hidden is the inverse of the hint, so a false hint maps to onHiddenChanged(true).
            onHiddenChanged(!isVisibleToUser)
        }

        //可见且UI已经创建好时进行首次加载
        if (mIsVisibleToUser && mIsViewCreated) {
            firstLoad()
        }
    }

    /**
     * Empty by default, so errors are shown only if a subclass overrides this.
     */
    override fun showError(errMes: String) {}

    /**
     * True from showLoading until the end of dismissLoading's animation removes the view.
     */
    private var mIsLoadingViewVisible: Boolean = false

    private var mLoadingView: AppCompatImageView? = null

    /**
     * Adds an image centered on the decor view, which is cast to FrameLayout, and starts it if its
     * drawable is an AnimationDrawable; the flag blocks a second overlay while one is shown.
     */
    override fun showLoading() {
        if (activity == null) {
            return
        }
        if (mIsLoadingViewVisible) {
            return
        }
        val activity = this.activity!!
        mLoadingView = AppCompatImageView(activity)
        mLoadingView?.let {
            it.setImageDrawable(ResUtil.getDrawable(R.drawable.novel_page_loading))
            val layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER)

            (activity.window.decorView as FrameLayout).addView(it, layoutParams)
            if (it.drawable is AnimationDrawable) (it.drawable as AnimationDrawable).start()
            mIsLoadingViewVisible = true
        }
    }

    override fun dismissLoading() {
        if (activity == null) {
            return
        }
        mLoadingView?.let {
            // Animates the property named by PreferenceNames.decode from 1 to 0 over 600 ms; the
            // view is removed only in onAnimationEnd.
            mAlphaAnim = ObjectAnimator.ofFloat(it, PreferenceNames.decode(""), 1f, 0f)
            mAlphaAnim?.let { alphaAnim ->
                alphaAnim.duration = 600
                alphaAnim.start()
                alphaAnim.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(p0: Animator) {}

                    override fun onAnimationEnd(p0: Animator) {
                        alphaAnim.cancel()
                        // Skips removal when the fragment is detached or the activity is
                        // finishing, leaving the view and flag as they are.
                        if (activity == null) {
                            return
                        }
                        if (activity!!.isFinishing) {
                            return
                        }
                        mLoadingView?.clearAnimation()
                        (activity!!.window.decorView as FrameLayout).removeView(mLoadingView)
                        // Clearing the flag and reference lets the next showLoading build a new
                        // overlay.
                        mIsLoadingViewVisible = false
                        mLoadingView = null
                    }

                    override fun onAnimationCancel(p0: Animator) {}

                    override fun onAnimationStart(p0: Animator) {}
                })
            }
        }
    }

}
