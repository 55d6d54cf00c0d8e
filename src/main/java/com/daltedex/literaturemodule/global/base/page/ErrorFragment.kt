package com.daltedex.literaturemodule.global.base.page

import android.view.View
import com.daltedex.library.mvp.contract.UniversalContract
import com.daltedex.library.mvp.fragment.BaseMvpFragment
import com.daltedex.library.mvp.presenter.UniversalPresenter
import com.daltedex.literaturemodule.R

/**
 * Use the [ErrorFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class ErrorFragment : BaseMvpFragment<UniversalContract.IPresenter>(), UniversalContract.IView {


    private var mRetryListener: RetryListener? = null


    override fun registerPresenter(): Class<out UniversalContract.IPresenter> {
        return UniversalPresenter::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.literature_frag_error
    }

    override fun initView() {
        try {
            findViewById<View>(R.id.frag_error_refresh).setOnClickListener(this)
        } catch (e: Exception) {}
    }

    override fun onViewClick(v: View) {
        // recreated by the system, the fragment has lost its listener: its host screen retries
        (mRetryListener ?: activity as? RetryListener)?.retry()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @param listener [RetryListener]
         * @return A new instance of fragment ErrorFragment.
         */
        fun newInstance(listener: RetryListener): ErrorFragment {
            return ErrorFragment().apply {
                mRetryListener = listener
            }
        }
    }
}
