/*
 * Shows a book detail screen. It reads an entrance object from the launching intent, gives it to
 * the presenter and asks the presenter to fetch the book detail. On success it builds the detail
 * fragment once and swaps it into the container. On failure it shows an error fragment, whose
 * retry fetches again. The detail fragment reports scroll progress back, which fades in the title
 * bar and shows the title, and shelf state is kept from add-shelf results and from ShelfManager
 * callbacks, a listener registered in initView and removed in onDestroy.
 */
package com.daltedex.literaturemodule.young.ui.bookdetail

import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.cloud.noveltracer.NtuModel
import com.cloud.noveltracer.NtuModelFactory
import com.daltedex.library.mvp.activity.BaseMvpFragmentActivity
import com.daltedex.library.utils.DimenUtil
import com.daltedex.library.utils.StatusBarUtil
import com.daltedex.library.utils.ToastUtil
import com.daltedex.literaturemodule.R
import com.daltedex.literaturemodule.book.shelf.ShelfChangeListener
import com.daltedex.literaturemodule.book.shelf.ShelfManager
import com.daltedex.literaturemodule.data.net.module.book.BookDetailResult
import com.daltedex.literaturemodule.global.base.page.ErrorFragment
import com.daltedex.literaturemodule.global.base.page.RetryListener
import com.daltedex.literaturemodule.utils.DataWrapper
import com.daltedex.literaturemodule.utils.FragmentUtil
import com.tool.matrix_magicring.PreferenceNames

class YongBookDetailActivity : BaseMvpFragmentActivity<YongBookDetailContract.IPresenter>()
    ,YongBookDetailContract.IView
    , YongIBookDetailCallback
    , RetryListener
    , ShelfChangeListener
 {

    private var isPause = false

    private var mBookDetailFragment: YongBookDetailFragment? = null
    private var view: FrameLayout? = null
    // True while the title is shown past the 0.75 scroll threshold, so visibility changes only
    // when the threshold is crossed.
    private var mStatusBarDark: Boolean = false

    private var mBookDetailEntrance: YongBookDetailEntrance? = null
    private var mFromTag = ""
    override fun fetchingBookDetail() {
    }

    override fun switchTitleVisible(visible: Boolean) {
    }

    override fun registerPresenter(): Class<out YongBookDetailContract.IPresenter> {
        return YongBookDetailPresenter::class.java
    }

    override fun getLayoutId(): Int = R.layout.yong_act_book_detail


    override fun isOpenImmersive(): Boolean {
        return false
    }

    private var mBookId: Long = 0L
    private var mIsShelfed = false
    // Holds the default model until a successful fetch replaces it with the book's own model.
    private var mBookNtuModel: NtuModel = NtuModelFactory.createDefault()

    override fun initView() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null)
        StatusBarUtil.setLightMode(this)
        val entrance = intent.getSerializableExtra(PreferenceNames.decode(""))
        if (entrance == null) {
            finish()
        }
        view = findViewById(R.id.detail_root_view)
        val titleBar = findViewById<ConstraintLayout>(R.id.title_bar)
        // mutate() gives this view its own drawable state, so the alpha change does not reach
        // other users of the same background; it starts fully transparent and onScrollChange
        // raises it.
        val background = titleBar.background.mutate()
        background.alpha = 0
        mBookDetailEntrance = entrance as? YongBookDetailEntrance
        if (mBookDetailEntrance == null) {
            finish()
        }
        val ivBack = findViewById<AppCompatImageView>(R.id.iv_back)
        ivBack?.setOnClickListener {
            finish()
        }
        // The title bar sits under the translucent status bar, so its top padding and height grow
        // by the status bar height; with a 24dp status bar the height becomes 48dp + 24dp = 72dp.
        val statusBarHeight = StatusBarUtil.getStatusBarHeight(this)
        titleBar.setPadding(titleBar.paddingLeft, statusBarHeight, titleBar.paddingRight, titleBar.paddingBottom)
        titleBar.layoutParams.height = DimenUtil.dp2Px(48f) + statusBarHeight
        // The presenter is given the entrance before the fetch, and neither call is made when the
        // entrance is null.
        mBookDetailEntrance?.let {
            presenter?.setBookDetailEntrance(it)
            presenter?.fetchBookDetail()
        }
        // Falls back to an empty tag when the entrance or its bookName is null.
        mFromTag = mBookDetailEntrance?.bookName ?: ""
        ShelfManager.inst.registerShelfChangeListener(this)
    }

    override fun onFetchBookDetailSuccess(result: BookDetailResult) {
        // A missing bookDetail gives not shelfed, id 0 and the default model.
        mIsShelfed = result.bookDetail?.shelfed ?: false
        findViewById<AppCompatTextView>(R.id.tv_title)?.text = result.bookDetail?.bookTitle
        // The title stays hidden until scrolling passes 0.75.
        findViewById<AppCompatTextView>(R.id.tv_title)?.visibility = View.GONE

        mBookId = result.bookDetail?.bookId ?: 0L
        mBookNtuModel = result.bookDetail?.ntuModel ?: NtuModelFactory.createDefault()
        // The fragment is created only on the first success, and later successes update only the
        // fields above; after a failure it is still null, so a successful retry creates it.
        if (mBookDetailFragment == null) {
            val from = mBookDetailEntrance?.from ?: ""
            mBookDetailFragment = YongBookDetailFragment.newInstance(result, this, from, null)
            changeToPage(mBookDetailFragment!!)
            dismissLoading()
        }
    }

    override fun onFetchBookDetailFailure() {
        dismissLoading()
        // The error fragment gets this activity as its RetryListener, so its retry calls retry()
        // below.
        changeToPage(ErrorFragment.newInstance(this))
    }

    // Delivers the result of fetchRecommendChangeBooks, which onChange starts, to the detail
    // fragment along with the position.
    override fun onFetchRecommendChangeBooksSuccess(books: MutableList<DataWrapper>, position: Int) {
        mBookDetailFragment?.onFetchRecommendChangeBooks(books, position)
    }

    private fun changeToPage(fragment: Fragment) {
        FragmentUtil.replaceFragment(supportFragmentManager, R.id.act_book_detail_container, fragment)
    }


    override fun onClickAddShelf() {
        presenter?.addShelf()
    }

    // Shelf additions reported for other books are ignored.
    override fun onBookAddShelf(bookId: Long) {
        if (bookId == mBookId) {
            mIsShelfed = true
        }
    }

    override fun onAddShelfResult(isSuccess: Boolean) {
        showSnack(PreferenceNames.decode(if (isSuccess) "" else ""))
        // The shelf flag follows the result, so a failed add sets it to false.
        mIsShelfed = isSuccess
    }

    override fun onChange(v: View, position: Int) {
        presenter?.fetchRecommendChangeBooks(position)
    }

    override fun onScrollChange(percent: Float) {
        // Percent maps linearly to alpha: 0.5 gives 127, and 1.2 gives 306, which is capped to
        // 255.
        val alpha = (255 * percent).toInt()
        val titleBar = findViewById<ConstraintLayout>(R.id.title_bar)
        val background = titleBar.background.mutate()
        background.alpha = if (alpha <= 255) alpha else 255
        // Below 0.75 the title is hidden, and from 0.75 up it is shown.
        if (percent < 0.75) {
            if (mStatusBarDark) {
                mStatusBarDark = false
                findViewById<AppCompatTextView>(R.id.tv_title).visibility = View.GONE
            }
        } else {
            if (!mStatusBarDark) {
                mStatusBarDark = true
                findViewById<AppCompatTextView>(R.id.tv_title)?.visibility = View.VISIBLE
            }
        }
    }

    override fun retry() {
        presenter?.fetchBookDetail()
    }

    override fun showSnack(msg: String) {
        ToastUtil.s(msg)
    }

    override fun onPause() {
        super.onPause()
        isPause = true
    }

    override fun onShelfChange(addBook: Boolean) {
    }

    override fun onBooksRemoveShelf(index: MutableList<Int>) {
    }

     override fun onBackPressed() {
         super.onBackPressed()
     }

     override fun onClick(v: View?) {
         super.onClick(v)
         // Any click handled here closes the screen after the base handling runs.
         finish()
     }

     override fun onDestroy() {
         super.onDestroy()
         // Removes the listener that initView registered.
         ShelfManager.inst.unRegisterShelfChangeListener(this)
     }

}
