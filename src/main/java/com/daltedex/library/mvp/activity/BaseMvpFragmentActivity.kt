/*
 * Base activity that runs a fixed setup sequence in onCreate (window, layout, status bar, a
 * reflective hook, then the init, initView and initData hooks) and records usage statistics around
 * each visible period. onResume stamps mInTime and records an entry event, and onPause reads that
 * stamp on a background thread to report entry, exit and stay length. In yongMode it also listens
 * on an RxBus channel until onDestroy disposes the subscription. Clicks from views registered
 * through setOnClickListener are forwarded to onViewClick, and small helpers manage the soft
 * keyboard and start other activities.
 */
package com.daltedex.library.mvp.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor
import com.daltedex.library.R
import com.daltedex.library.app.AppMaster
import com.daltedex.library.mvp.contract.IPresenterContract
import com.daltedex.library.mvp.view.MvpFragmentActivity
import com.daltedex.library.stat.Stat
import com.daltedex.library.utils.ResUtil
import com.daltedex.library.utils.StatusBarUtil
import com.daltedex.library.utils.rxbus.RxBus
import com.tool.matrix_magicring.PreferenceNames
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.lang.reflect.Method
import java.util.HashMap
import java.util.TimeZone

/**
 * Subclasses must supply getLayoutId and may override the empty hooks, which onCreate calls in a
 * fixed order.
 */
abstract class BaseMvpFragmentActivity<P: IPresenterContract>: MvpFragmentActivity<P>(), View.OnClickListener {
    /**
     * Uses the runtime class's simple name, so each subclass gets its own tag; it is also the
     * default statistics key from getStatTAG.
     */
    protected val TAG: String = this.javaClass.simpleName

    /**
     * True from the end of onResume until onPause runs.
     */
    var isResume = false
    /**
     * Set on every resume and read by the onPause statistics task to compute how long the screen
     * stayed visible.
     */
    private var mInTime: Long = 0
    /**
     * Only assigned when yongMode is on; otherwise it stays null and onDestroy skips the dispose.
     */
    private var mYongDisposable: Disposable? = null

    @SuppressLint("NewApi")
    fun hideKeyboard() {
        // With no focused view the method does nothing, because the token comes from the focused
        // view's window.
        val view = this.currentFocus
        if (view != null) {
            val windowToken = view.windowToken
            // The safe cast yields null if the service is not an InputMethodManager, and the hide
            // is then skipped.
            val manager = this.getSystemService(PreferenceNames.get("")) as? InputMethodManager
            if (manager != null && windowToken != null) {
                manager.hideSoftInputFromWindow(windowToken, 0)
            }
        }
    }

    /**
     * Returning true makes onCreate strip two entries from a restored bundle before the superclass
     * sees it.
     */
    open fun removeSavedInstanceState(): Boolean {
        return false
    }

    /**
     * Called once for each event on the RxBus channel in yongMode; it does nothing by default.
     */
    open fun yongForbidDialogTimeCheck() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate, otherwise the superclass would already have restored the
        // removed entries.
        if (this.removeSavedInstanceState() && savedInstanceState != null) {
            savedInstanceState.remove(PreferenceNames.get(""))
            savedInstanceState.remove(PreferenceNames.get(""))
        }

        super.onCreate(savedInstanceState)
        this.initWindow()
        val layoutId = this.getLayoutId()
        // A layout id of 0 skips setContentView, leaving the content to the subclass.
        if (layoutId != 0) {
            this.setContentView(layoutId)
        }

        if (this.isOpenImmersive()) {
            this.immersive()
        }

        // Optional reflective registration hook; failures are only logged.
        try {
            val clazz: Class<*> = Class.forName(PreferenceNames.get(""))
            // The method is invoked with a null receiver, so it must be static and take a single
            // Context; it is passed the application context.
            val method: Method = clazz.getMethod(PreferenceNames.get(""), Context::class.java)
            method.invoke((null as Any?), this.getApplication() as Context)
        } catch (e: Exception) {
            Log.e(this.TAG, PreferenceNames.get(""), e)
        }

        // These hooks run after the content view and status bar are set, so initView can look up
        // views.
        this.init(savedInstanceState)
        this.initView()
        this.initData()
        if (AppMaster.getInstance().yongMode()) {
            RxBus.getIns().register(PreferenceNames.get(""), String::class.java).subscribe((object : Observer<String> {
                override fun onSubscribe(d: Disposable) {
                    mYongDisposable = d
                }
                override fun onNext(string: String) {
                    Log.d(PreferenceNames.get(""), PreferenceNames.get(""))
                    // The event's string payload is ignored; only its arrival triggers the check.
                    this@BaseMvpFragmentActivity.yongForbidDialogTimeCheck()
                }
                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            }))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the RxBus events so yongForbidDialogTimeCheck is no longer called after
        // destruction.
        mYongDisposable?.dispose()
    }

    protected abstract fun getLayoutId(): Int

    protected open fun init(savedInstanceState: Bundle?) {}

    protected open fun initView() {}

    protected open fun initData() {}

    protected open fun initWindow() {}

    /**
     * Colours the status bar white; subclasses override this or return false from isOpenImmersive
     * to skip it.
     */
    open fun immersive() {
        StatusBarUtil.setColor(this, ResUtil.getColor(R.color.white), 0)
    }

    open fun isOpenImmersive(): Boolean {
        return true
    }

    fun isShowKeyboard(et: EditText): Boolean {
        val imm = this.getSystemService(PreferenceNames.get("")) as InputMethodManager
        // hideSoftInputFromWindow returns true only if the keyboard was showing, so it is shown
        // again and the method reports true; otherwise nothing is shown and it returns false.
        return if (imm.hideSoftInputFromWindow(et.windowToken, 0)) {
            imm.showSoftInput(et, 0)
            true
        } else {
            false
        }
    }

    /**
     * When false, the recordPcuDrau calls in both onResume and onPause are skipped.
     */
    protected open fun isNeedRecordRDAU(): Boolean {
        return true
    }

    override fun onPause() {
        super.onPause()
        // The keyboard is hidden only when the activity is finishing; any exception is printed and
        // swallowed so onPause continues.
        if (this.isFinishing) {
            try {
                this.hideKeyboard()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        this.isResume = false
        // All statistics work runs on the background executor's CALCULATION thread type rather
        // than the UI thread.
        BackgroundExecutor.execute(Runnable {
            val stayTimeParams = HashMap<String, Any>()
            stayTimeParams[PreferenceNames.get("")] = this@BaseMvpFragmentActivity.mInTime
            stayTimeParams[PreferenceNames.get("")] = System.currentTimeMillis()
            stayTimeParams[PreferenceNames.get("")] = this@BaseMvpFragmentActivity.javaClass.name
            // The raw offset is in milliseconds and ignores daylight saving time.
            stayTimeParams[PreferenceNames.get("")] = TimeZone.getDefault().rawOffset
            val inTimeMap = HashMap<String, Any>()
            inTimeMap[this@BaseMvpFragmentActivity.getStatTAG()] = System.currentTimeMillis()
            inTimeMap[PreferenceNames.get("")] = this@BaseMvpFragmentActivity.javaClass.name
            Stat.record(PreferenceNames.get(""), stayTimeParams)
            Stat.record(PreferenceNames.get(""), inTimeMap)
            Stat.recordActive(PreferenceNames.get(""), stayTimeParams)
            Stat.recordActive(PreferenceNames.get(""), inTimeMap)
            if (this@BaseMvpFragmentActivity.isNeedRecordRDAU()) {
                Stat.recordPcuDrau(PreferenceNames.get(""), stayTimeParams)
                Stat.recordPcuDrau(PreferenceNames.get(""), inTimeMap)
            }

            val stayTimeLengthMap = HashMap<String, Any>()
            // Stay length is now minus the resume stamp; resumed at 10000 and measured at 25000
            // gives 15000 ms.
            stayTimeLengthMap[this@BaseMvpFragmentActivity.getStatTAG()] = System.currentTimeMillis() - this@BaseMvpFragmentActivity.mInTime
            stayTimeLengthMap[PreferenceNames.get("")] = this@BaseMvpFragmentActivity.javaClass.name
            Stat.record(PreferenceNames.get(""), stayTimeLengthMap)
            val stayTimeLengthMap1 = HashMap<String, Any>()
            stayTimeLengthMap1[PreferenceNames.get("")] = this@BaseMvpFragmentActivity.javaClass.name
            stayTimeLengthMap1[PreferenceNames.get("")] = System.currentTimeMillis() - this@BaseMvpFragmentActivity.mInTime
            Stat.record(PreferenceNames.get(""), stayTimeLengthMap1)
            // Called after every record above, so this pause's events are all queued before the
            // send.
            Stat.realTimeSend()
        }, null, PreferenceNames.get(""), BackgroundExecutor.ThreadType.CALCULATION)
    }

    override fun onResume() {
        super.onResume()
        // Reset on each resume so every pause measures only the latest visible span.
        mInTime = System.currentTimeMillis()
        val param = HashMap<String, Any>()
        param[getStatTAG()] = System.currentTimeMillis()
        param[PreferenceNames.get("")] = this@BaseMvpFragmentActivity.javaClass.name
        Stat.record(PreferenceNames.get(""), param)
        Stat.recordActive(PreferenceNames.get(""), param)
        if (isNeedRecordRDAU()) {
            Stat.recordPcuDrau(PreferenceNames.get(""), param)
        }
        isResume = true
    }

    /**
     * Override to report this screen's statistics under a key other than the class name.
     */
    open fun getStatTAG(): String {
        return this.TAG
    }

    protected open fun setOnClickListener(vararg views: View) {
        if (views.isEmpty()) {
            return
        }
        for (view in views) {
            // All views share this activity as their listener, so clicks end up in onClick.
            view.setOnClickListener(this)
        }
    }

    override fun onClick(view: View?) {
        // Views with id 0 are not forwarded to onViewClick.
        if (view != null && view.id != 0) {
            onViewClick(view)
        }
    }

    protected open fun onViewClick(view: View) {}

    @SuppressLint("NewApi")
    fun showKeyboard(et: EditText) {
        val imm = this.getSystemService(PreferenceNames.get(""))
        if (imm is InputMethodManager) {
            val focus = this.currentFocus
            // The keyboard is forced up for et only while some view has focus, whether or not et
            // is that view.
            if (focus != null) {
                imm.showSoftInput(et, InputMethodManager.SHOW_FORCED)
            }
        }

    }

    protected open fun goActivity(cls: Class<*>, bundle: Bundle?) {
        val intent = Intent(this as Context, cls)
        // With a null bundle the intent is started without extras.
        if (bundle != null) {
            intent.putExtras(bundle)
        }

        this.startActivity(intent)
    }

    protected open fun goActivity(cls: Class<*>) {
        goActivity(cls, null as Bundle?)
    }
}
