package com.daltedex.literaturemodule.global.base.page

import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import com.daltedex.library.mvp.contract.UniversalContract
import com.daltedex.library.mvp.fragment.BaseMvpFragment
import com.daltedex.library.mvp.presenter.UniversalPresenter
import com.daltedex.literaturemodule.R

/**
 * Use the [LoadingFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 * A simple [Fragment] subclass.
 *
 */

class LoadingFragment : BaseMvpFragment<UniversalContract.IPresenter>(), UniversalContract.IView {


    private var mLoading: ImageView? = null

    private var mDrawable: AnimationDrawable? = null


    override fun registerPresenter(): Class<out UniversalContract.IPresenter> {
        return UniversalPresenter::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.literature_frag_loading
    }


    override fun initView() {
        mLoading = findViewById(R.id.iv_loading)
    }


    override fun initData() {
        val drawable = mLoading?.drawable
        (drawable as? AnimationDrawable)?.let {
            mDrawable = it
            if (!it.isRunning) {
                it.start()
            }
        }

    }

    override fun onStop() {
        super.onStop()
        mDrawable?.stop()
    }

    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment LoadingFragment.
         */
        fun newInstance(): LoadingFragment = LoadingFragment()
    }
}
