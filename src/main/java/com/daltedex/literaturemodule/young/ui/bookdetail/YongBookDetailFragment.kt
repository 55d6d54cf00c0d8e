/*
 * Shows one book's details in a vertical RecyclerView, with a bottom bar for reading and adding to
 * the shelf. newInstance sets the BookDetailResult, callback and optional comment on the instance;
 * onActivityCreated turns the result into adapter rows, reads the stored shelf state through
 * BookRepository on the io scheduler and registers for shelf changes. The shelf flag lives in
 * mIsShelfed and is drawn by updateAddBookView whenever bind, onBookAddShelf or a click changes
 * it. Scrolling reports a progress value to the callback, and onDestroyView unregisters the
 * listener and disposes resources.
 */
package com.daltedex.literaturemodule.young.ui.bookdetail

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cloud.noveltracer.NtuAction
import com.cloud.noveltracer.NtuModel
import com.cloud.noveltracer.NtuModelFactory
import com.cloud.noveltracer.NtuTracer
import com.daltedex.library.mvp.contract.UniversalContract
import com.daltedex.library.mvp.fragment.BaseMvpFragment
import com.daltedex.library.mvp.presenter.UniversalPresenter
import com.daltedex.library.utils.DimenUtil
import com.daltedex.library.utils.ResUtil
import com.daltedex.literaturemodule.BookRepository
import com.daltedex.literaturemodule.R
import com.daltedex.literaturemodule.book.detail.bean.BookComment
import com.daltedex.literaturemodule.book.read.BookReadEntrance
import com.daltedex.literaturemodule.book.shelf.ShelfChangeListener
import com.daltedex.literaturemodule.book.shelf.ShelfManager
import com.daltedex.literaturemodule.data.db.entity.Book
import com.daltedex.literaturemodule.data.net.module.book.BookDetailResult
import com.daltedex.literaturemodule.global.log.Log
import com.daltedex.literaturemodule.utils.DataWrapper
import com.daltedex.literaturemodule.young.util.YongIntentHelper
import com.tool.matrix_magicring.PreferenceNames
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class YongBookDetailFragment : BaseMvpFragment<UniversalContract.IPresenter>(), UniversalContract.IView, View.OnClickListener,
        ShelfChangeListener {


    /**
     * Set only by newInstance, not kept in the arguments Bundle; every use is null-checked, so
     * without it scroll reports and add-to-shelf clicks do nothing.
     */
    private var mIBookDetailCallback: YongIBookDetailCallback? = null

    private var mRecycler: RecyclerView? = null

    private var mAdapter: YongBookDetailAdapter? = null

    private var mResult: BookDetailResult? = null
    private var mCompositeDisposable: CompositeDisposable? = null

    private var mBookVideoUrl: String? = null
    private var mBookId = 0L
    /**
     * Factory default until onActivityCreated copies the book's own model; it is sent with read
     * clicks and the ADD trace.
     */
    private var mBookNtuModel: NtuModel? = NtuModelFactory.INSTANCE.create()
    private var mLinearLayoutManager: LinearLayoutManager? = null
    private var mIsShelfed: Boolean = false

    private var mComment: BookComment? = null
    private var bgViewNew: View? = null
    private var mIsSupportListen: Int = 0
    private var mNeedLayout = true
    private var mBookFrom = ""
    private var isInitialized = false

    companion object {

        /**
         * The source string goes into arguments under the key from PreferenceNames.a, and initView
         * reads it back with the same call; result and comment are plain fields.
         */
        fun newInstance(result: BookDetailResult, callback: YongIBookDetailCallback, bookFrom: String, comment: BookComment? = null): YongBookDetailFragment {
            val args = Bundle()
            args.putString(PreferenceNames.a(""), bookFrom)
            val fragment = YongBookDetailFragment()
            fragment.mIBookDetailCallback = callback
            fragment.arguments = args
            fragment.mResult = result
            fragment.mComment = comment
            return fragment
        }
    }

    override fun initData() {}

    /**
     * Loads the Book on the io scheduler and applies its shelf flag on the main thread. If getBook
     * returns null the !! throws, onError ignores it, and mIsShelfed keeps its current value.
     */
    private fun bind(id: Long) {
        val observable = Observable.just(id)
        observable.subscribeOn(Schedulers.io())
                .map {
                    BookRepository.get().getBook(id)!!
                }
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Book> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(it: Book) {//如果是书架书籍，初始化mIsShelfed
                        // A missing bookDBExtra counts as not shelved.
                        mIsShelfed = it.bookDBExtra?.youngShelfed ?: false
                        updateAddBookView()
                    }

                    override fun onError(e: Throwable) {
                    }
                })
    }

    private fun convert(result: BookDetailResult): MutableList<DataWrapper> {
        val books = mutableListOf<DataWrapper>()
        //book detail
        books.add(DataWrapper(result.bookDetail!!, 0))
        if (mComment != null) {
            books.add(DataWrapper(mComment!!, 8))
        }
        books.add(DataWrapper(result.bookDetail!!, 5))
        //版权声明
        val owner: String? = result.bookDetail?.copyright_owner
        // Null and empty owners both add no row.
        if (owner != null && !TextUtils.isEmpty(owner)) {
            books.add(DataWrapper(owner, 3))
        }

        return books
    }

    override fun registerPresenter(): Class<out UniversalContract.IPresenter> {
        return UniversalPresenter::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.yong_frag_book_detail
    }

    override fun initView() {
        super.initView()
        // Lives for one view lifetime; disposed and cleared in onDestroyView.
        mCompositeDisposable = CompositeDisposable()

        mBookFrom = arguments?.getString(PreferenceNames.a("")) ?: ""
        val recycler = findViewById<RecyclerView>(R.id.frag_book_detail_recycler)
        mRecycler = recycler
        bgViewNew = findViewById(R.id.view_bg_new)
        mLinearLayoutManager = LinearLayoutManager(context)
        mLinearLayoutManager?.orientation = LinearLayoutManager.VERTICAL
        recycler.setHasFixedSize(false)


        mAdapter = YongBookDetailAdapter()

        recycler.layoutManager = mLinearLayoutManager
        recycler.adapter = mAdapter


        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                 // Offset divided by the pixel value of 130 dp and not clamped: where dp2Px(130f)
                 // returns 390, an offset of 195 gives 0.5 and 780 gives 2.0.
                 val delta = recycler.computeVerticalScrollOffset() * 1f / DimenUtil.dp2Px(130f)
                 mIBookDetailCallback?.onScrollChange(delta)
            }
        })

        initBottomView()

    }

    private fun initBottomView() {
        val clBottom = findViewById<View>(R.id.cl_bottom)
        val llFreeRead = findViewById<View>(R.id.tv_free_read)
        val clJoinShelf = findViewById<View>(R.id.rl_add_shelf)
        clBottom?.visibility = View.VISIBLE
        llFreeRead?.setOnClickListener(this)
        clJoinShelf?.setOnClickListener(this)
    }

    /**
     * Looks the views up on each call and null-checks them; mIsShelfed picks icon, text and color
     * together.
     */
    private fun updateAddBookView() {
        val ivAddShelf = findViewById<ImageView>(R.id.iv_add_shelf)
        val tvAddShelf = findViewById<TextView>(R.id.tv_add_shelf)

        if (mIsShelfed) {
            ivAddShelf?.setImageResource(R.drawable.icon_detail_added_shelf)
            tvAddShelf?.setText(R.string.a_00128)
            tvAddShelf?.setTextColor(ResUtil.parseColor(PreferenceNames.a(""), R.color.young_text_sub))
        } else {
            ivAddShelf?.setImageResource(R.drawable.icon_detail_add_shelf)
            tvAddShelf?.setText(R.string.a_00124)
            tvAddShelf?.setTextColor(ResUtil.parseColor(PreferenceNames.a(""), R.color.young_text_main))
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val arg = arguments
        // run is inline, so return here leaves onActivityCreated itself: a null bookDetail or a
        // bookId of 0 skips bind and listener registration. A null mResult skips only this block,
        // and bind then runs with id 0.
        mResult?.run {
            if (bookDetail == null) {
                Log.e(TAG, PreferenceNames.a("") + this.toString())
                return
            }
            if (bookDetail?.bookId == 0L) {
                Log.e(TAG, PreferenceNames.a("") + this.toString())
                return
            }
            mBookId = bookDetail!!.bookId
            mBookNtuModel = bookDetail!!.ntuModel
            mBookVideoUrl = bookDetail!!.video?.video_url

            mIsSupportListen = bookDetail!!.supportListen

            mAdapter!!.updateData(convert(this))
            isInitialized = true
        }
        bind(mBookId)

        ShelfManager.inst.registerShelfChangeListener(this)
    }

    override fun onBooksRemoveShelf(index: MutableList<Int>) {

    }

    /**
     * Events for other books are ignored; only add events change this screen, as the remove and
     * change callbacks are empty.
     */
    override fun onBookAddShelf(bookId: Long) {
        if (bookId == mBookId) {
            mIsShelfed = true
            updateAddBookView()
        }
    }

    override fun onShelfChange(addBook: Boolean) {

    }

    override fun onClick(v: View) {

        when (v.id) {
            R.id.tv_free_read -> {
                // Opens the reader with the book id and its NtuModel; mBookId stays 0 if
                // onActivityCreated returned early.
                YongIntentHelper.toBookRead(v.context, BookReadEntrance(mBookId, ntuModel = mBookNtuModel))

            }

            R.id.rl_add_shelf -> {
                if (mIBookDetailCallback != null) {

                    // Acts only while not shelved: flag and button change at once without waiting
                    // for any result, then the ADD trace is sent. Once shelved, further clicks do
                    // nothing.
                    if (!mIsShelfed) {//添加到书架
                        mIBookDetailCallback!!.onClickAddShelf()
                        mIsShelfed = true
                        updateAddBookView()
                        NtuTracer.INSTANCE.trace(NtuAction.ADD, mBookId, mBookNtuModel)
                    }
                }
            }

        }

    }

    fun onFetchRecommendChangeBooks(books: MutableList<DataWrapper>, position: Int) {
        mAdapter?.onFetchRecommendChangeBooks(books)
        mNeedLayout = true
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Matches the registration in onActivityCreated.
        ShelfManager.inst.unRegisterShelfChangeListener(this)

        // Called on the repository as the view goes away, before this fragment's own disposables
        // are released.
        BookRepository.get().destroyDisponse()

        mCompositeDisposable?.dispose()
        mCompositeDisposable = null
    }
}
