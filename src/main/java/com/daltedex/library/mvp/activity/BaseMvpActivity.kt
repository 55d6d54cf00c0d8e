/*
 * Gives screens a shared lifecycle: onCreate runs the init hooks, sets the layout, optionally
 * tints the status bar white, then calls initView and initData. Clicks from views registered
 * through setOnClickListener are passed to onViewClick. onResume stores the entry time in mInTime
 * and records statistics. onPause reuses that time to report open and close times and the time on
 * screen, then sends what was recorded.
 */
package com.daltedex.library.mvp.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import com.daltedex.library.R
import com.daltedex.library.mvp.contract.IPresenterContract
import com.daltedex.library.mvp.view.MvpActivity
import com.daltedex.library.stat.Stat
import com.daltedex.library.utils.ResUtil
import com.daltedex.library.utils.StatusBarUtil
import com.tool.matrix_magicring.PreferenceNames

import java.util.TimeZone

/**
 *  Base mvp activity
 */
abstract class BaseMvpActivity<P : IPresenterContract> : MvpActivity<P>(), View.OnClickListener {
  /**
   * Always the simple name of this base class, not of the subclass, and getStatTAG returns it
   * unless overridden.
   */
  protected val TAG = BaseMvpActivity::class.java.simpleName
  /**
   * Milliseconds at the last onResume, and zero until then.
   */
  private var mInTime: Long = 0

  protected abstract fun getLayoutId(): Int

  open fun getStatTAG(): String = TAG

  open fun immersive() {
    StatusBarUtil.setColor(this, ResUtil.getColor(R.color.white), 0)
  }

  open fun isOpenImmersive(): Boolean {
    return true
  }

  protected open fun initWindown() {}

  protected open fun initView() {}

  protected open fun initData() {}

  protected open fun init(savedInstanceState: Bundle?) {}

  /**
   * An empty call returns at once and null entries are skipped, so optional views can be passed
   * directly.
   */
  protected fun setOnClickListener(vararg views: View?) {
    if (views.size <= 0) return
    for ((_, id) in views.withIndex()) {
      id?.setOnClickListener(this)
    }
  }

  /**
   * Views whose id is 0 are not forwarded to onViewClick.
   */
  override fun onClick(v: View?) {
    if (v != null && v.id != 0) {
      onViewClick(v)
    }
  }

  protected open fun onViewClick(v: View) {
  }

  /**
   * init runs before super.onCreate and initWindown before setContentView, so subclasses can act
   * ahead of the framework's setup and apply window settings that must precede the content.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    init(savedInstanceState)
    super.onCreate(savedInstanceState)
    initWindown()
    setContentView(getLayoutId())
    if (isOpenImmersive()) {
      immersive()
    }

    initView()
    initData()
  }

  /**
   * Returns the result of the hide call, and when that is true it shows the keyboard again for et
   * and returns true.
   */
  fun isShowKeybroad(et: EditText): Boolean {
    val imm = getSystemService(PreferenceNames.a("")) as InputMethodManager
    //如果软键盘已经显示，则隐藏
    val isHidden = imm.hideSoftInputFromWindow(et.windowToken, 0)
    if (isHidden) {
      //软键盘没有显示则显示
      imm.showSoftInput(et, 0)
      return true
    }
    return false
  }

  @SuppressLint("NewApi")
  fun showKeybroad(et: EditText) {
    val imm = getSystemService(PreferenceNames.a("")) as InputMethodManager
    // Shows the keyboard only while some view in the activity holds focus.
    if (imm != null && currentFocus != null) {
      imm.showSoftInput(et, InputMethodManager.SHOW_FORCED)
    }
  }

  @SuppressLint("NewApi")
  fun hideKeybroad() {
    val currentFocus = currentFocus
    if (currentFocus != null) {
      val token = currentFocus!!.windowToken
      val inputMethodManager = getSystemService(PreferenceNames.a("")) as InputMethodManager
      if (inputMethodManager != null && token != null) {
        inputMethodManager.hideSoftInputFromWindow(token, 0)
      }
    }
  }

  override fun onResume() {
    super.onResume()
    // Kept for onPause, which subtracts it from the pause time: resumed at 1000 and paused at 4000
    // gives 3000.
    mInTime = System.currentTimeMillis()
    val value = HashMap<String, Any>()
    value[getStatTAG()] = System.currentTimeMillis()
    value[PreferenceNames.a("")] = BaseMvpActivity::class.java.name
    Stat.record(PreferenceNames.a(""), value)
    Stat.recordActive(PreferenceNames.a(""), value)
    Stat.recordPcuDrau(PreferenceNames.a(""), value)
  }

  override fun onPause() {
    super.onPause()
    // Hides the keyboard only when the screen is closing, and an exception is printed so the
    // statistics below still run.
    if (isFinishing) {
      try {
        hideKeybroad()
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
    val value = HashMap<String, Any>()
    //统计服务器打开时间
    value[PreferenceNames.a("")] = mInTime
    //统计服务器关闭时间
    value[PreferenceNames.a("")] = System.currentTimeMillis()
    value[PreferenceNames.a("")] = BaseMvpActivity::class.java.name
    // Raw offset of the default time zone from UTC in milliseconds, without daylight saving.
    value[PreferenceNames.a("")] = TimeZone.getDefault().rawOffset
    val value2 = HashMap<String, Any>()
    value2[getStatTAG()] = System.currentTimeMillis()
    value2[PreferenceNames.a("")] = BaseMvpActivity::class.java.name
    Stat.record(PreferenceNames.a(""), value)
    Stat.record(PreferenceNames.a(""), value2)
    Stat.recordActive(PreferenceNames.a(""), value)
    Stat.recordActive(PreferenceNames.a(""), value2)
    Stat.recordPcuDrau(PreferenceNames.a(""), value)
    Stat.recordPcuDrau(PreferenceNames.a(""), value2)

    val value3 = HashMap<String, Any>()
    // Time on screen in milliseconds, keyed by the stat tag.
    value3[getStatTAG()] = System.currentTimeMillis() - mInTime
    value3[PreferenceNames.a("")] = BaseMvpActivity::class.java.name
    Stat.record(PreferenceNames.a(""), value3)

    val value4 = HashMap<String, Any>()
    value4[PreferenceNames.a("")] = BaseMvpActivity::class.java.name
    value4[PreferenceNames.a("")] = System.currentTimeMillis() - mInTime
    Stat.record(PreferenceNames.a(""), value4)

    // Sends only after every record above has been made.
    Stat.realTimeSend()
  }

  open protected fun goActivity(cls: Class<*>) {
    goActivity(cls, null)
  }

  /**
   * A null bundle starts the activity with no extras.
   */
  open protected fun goActivity(cls: Class<*>, bundle: Bundle?) {
    val intent = Intent(this, cls)
    bundle?.let {
      intent.putExtras(bundle)
    }
    startActivity(intent)
  }
}
