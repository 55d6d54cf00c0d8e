/*
 * Shows a placeholder screen with an image plus optional tip and content text. newInstance packs
 * the drawable id and both strings into the arguments Bundle, init reads them back into the
 * fields, and initView binds the views and hides any text view whose string is empty. initView
 * depends on init having already filled the fields, so init must run first.
 */
package com.daltedex.literaturemodule.global.base.page

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.daltedex.library.mvp.contract.UniversalContract
import com.daltedex.library.mvp.fragment.BaseMvpFragment
import com.daltedex.library.mvp.presenter.UniversalPresenter
import com.daltedex.literaturemodule.R
import com.tool.matrix_magicring.PreferenceNames

/**
 * Use the [EmptyFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */

class EmptyFragment : BaseMvpFragment<UniversalContract.IPresenter>(), UniversalContract.IView {


    private var mIvEmpty: ImageView? = null
    private var mTvEmptyTips: TextView? = null
    private var mTvContent: TextView? = null

    /**
     * Stays 0 and both strings stay empty when the fragment has no arguments, for example when it
     * was created without newInstance.
     */
    private var mResId = 0
    private var mTips = ""
    private var mContent = ""

    override fun registerPresenter(): Class<out UniversalContract.IPresenter> {
        return UniversalPresenter::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.literature_frag_empty
    }

    override fun init(savedInstanceState: Bundle?) {
        // When arguments is null nothing is read, so both text views end up hidden.
        arguments?.apply {
            mResId = getInt(ARG_RES_ID)
            mTips = getString(ARG_TIPS, "")
            mContent = getString(ARG_CONTENT, "")
        }
    }

    override fun initView() {
        mIvEmpty = findViewById(R.id.iv_empty)
        mIvEmpty?.setImageResource(mResId)
        mTvEmptyTips = findViewById(R.id.tv_empty_data)
        // TextUtils.isEmpty is true for null or zero length, so a blank tip hides the view instead
        // of showing empty text.
        if (TextUtils.isEmpty(mTips)) {
            mTvEmptyTips?.visibility = View.GONE
        } else {
            // Only the text is set here, so the tip view keeps the visibility it has in the
            // layout.
            mTvEmptyTips?.text = mTips
        }
        mTvContent = findViewById(R.id.tv_content_data)
        if (TextUtils.isEmpty(mContent)) {
            mTvContent?.visibility = View.GONE
        } else {
            // The content view is made visible explicitly, so its text shows whatever visibility
            // the layout gives it.
            mTvContent?.visibility = View.VISIBLE
            mTvContent?.text = mContent
        }
    }

    override fun initData() {

    }

    companion object {

        /**
         * The defaults mean newInstance(icon) shows only the image, because init reads both
         * strings back as empty.
         */
        fun newInstance(@DrawableRes resId: Int, tips: String = "", content: String = ""): EmptyFragment {
            return EmptyFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_RES_ID, resId)
                    putString(ARG_TIPS, tips)
                    putString(ARG_CONTENT, content)
                }
            }
        }
    }


}

/**
 * These keys are private to this file and are shared by newInstance and init, so both must use the
 * same constants.
 */
private val ARG_RES_ID = PreferenceNames.decode("")
private val ARG_TIPS = PreferenceNames.decode("")
private val ARG_CONTENT = PreferenceNames.decode("")
