/*
 * Shows a feedback form for one chapter. init reads the book and chapter from the starting intent,
 * and initView adds one checkbox per string of the reasons array. The submit button sends the
 * checked reasons and the typed text through the presenter. The button stays disabled while a
 * request is out: the success callback closes the screen, and the failure callback enables the
 * button again. Subclasses can override the title, the reasons array and the appeal type that is
 * sent.
 */
package com.daltedex.literaturemodule.book.read.readfeedback

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.daltedex.library.mvp.activity.BaseMvpFragmentActivity
import com.daltedex.library.utils.ToastUtil
import com.daltedex.literaturemodule.R
import com.daltedex.literaturemodule.book.read.ReadFeedbackEntrance
import com.daltedex.literaturemodule.book.read.contract.ReadReedBackContract
import com.daltedex.literaturemodule.book.read.presenter.ReadFeedBackPresenter
import com.daltedex.literaturemodule.data.net.module.readfeedback.ReadFeedback
import com.tool.matrix_magicring.PreferenceNames

/**
 * 阅读页反馈：勾选本章的问题（可再写说明）提交；提交成功后关闭
 */
open class ReadFeedbackActivity : BaseMvpFragmentActivity<ReadReedBackContract.IPresenter>(), ReadReedBackContract.IView {

    /**
     * Null until init runs. It stays null if the intent carries no ReadFeedbackEntrance, and
     * submit then returns without sending anything.
     */
    protected var mEntrance: ReadFeedbackEntrance? = null
    /**
     * Filled in the order of the reasons array, so the checked reasons are sent in that order.
     */
    private val mReasonViews = mutableListOf<CheckBox>()

    override fun registerPresenter(): Class<out ReadReedBackContract.IPresenter> = ReadFeedBackPresenter::class.java

    override fun getLayoutId(): Int = R.layout.activity_read_feedback

    // 反馈类型：1 阅读页内容问题，2 不良信息
    protected open val appealType: Int = 1

    protected open val titleRes: Int = R.string.read_feedback_title

    protected open val reasonsRes: Int = R.array.read_feedback_reasons

    override fun init(savedInstanceState: Bundle?) {
        // The as? cast turns a missing extra, or one of another type, into null instead of
        // throwing.
        mEntrance = intent.getSerializableExtra(PreferenceNames.get("")) as? ReadFeedbackEntrance
    }

    override fun initView() {
        findViewById<TextView>(R.id.read_feedback_title).setText(titleRes)
        findViewById<TextView>(R.id.read_feedback_chapter).text = mEntrance?.chapterTitle ?: ""
        val reasons = findViewById<LinearLayout>(R.id.read_feedback_reasons)
        // Each string becomes one checkbox. An empty array leaves only the text field, which
        // submit then requires.
        for (reason in resources.getStringArray(reasonsRes)) {
            val box = CheckBox(this)
            box.text = reason
            reasons.addView(box)
            mReasonViews.add(box)
        }
        setOnClickListener(findViewById(R.id.read_feedback_back), findViewById(R.id.read_feedback_submit))
    }

    override fun onViewClick(view: View) {
        when (view.id) {
            R.id.read_feedback_back -> finish()
            R.id.read_feedback_submit -> submit()
        }
    }

    private fun submit() {
        val entrance = mEntrance ?: return
        val reasons = mReasonViews.filter { it.isChecked }.map { it.text.toString() }
        val content = findViewById<EditText>(R.id.read_feedback_content).text.toString().trim()
        // At least one checked reason or some text is needed. Text made only of spaces is empty
        // after trim.
        if (reasons.isEmpty() && content.isEmpty()) {
            ToastUtil.s(R.string.read_feedback_empty)
            return
        }
        // Disabled before the request so repeated taps don't send the feedback twice.
        findViewById<View>(R.id.read_feedback_submit).isEnabled = false
        presenter?.readPageFeedback(ReadFeedback(entrance.bookId, entrance.chapterId, appealType, reasons, content))
    }

    override fun onReadPageFeedbackSuccess() {
        ToastUtil.s(R.string.read_feedback_success)
        finish()
    }

    override fun onReadPageFeedbackFailed() {
        // Enabled again so the user can retry with the same selections, which are still in place.
        findViewById<View>(R.id.read_feedback_submit).isEnabled = true
        ToastUtil.s(R.string.read_feedback_failed)
    }
}
