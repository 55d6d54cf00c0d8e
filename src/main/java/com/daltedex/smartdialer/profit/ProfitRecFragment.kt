/*
 * Shows a recommendation list built from the user's shelf books, mixed with ads, and reloads it
 * when the shelf, the login state or a pull-to-refresh changes. Every load goes through
 * presenter.loadShelfBooks. Its success callback onGetShelfBooksOK picks up to RECOMMEND_INTERVAL
 * books with recommendBookList, passes them to updateBooksWithAd and then requests ads. The ad
 * callback renderAD rebuilds the adapter list from the adapter's current data. Shelf listeners set
 * mNeedRefresh, which onResume turns into a delayed reload, and a successful load clears it; shelf
 * and account listeners are registered in initData and removed in onDestroy.
 */
package com.daltedex.smartdialer.profit

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daltedex.base.tplog.TLog
import com.daltedex.base.utils.ContextUtil
import com.daltedex.coins.common.CoinsStatRecorder
import com.daltedex.coins.model.bean.CoinsUserInfo
import com.daltedex.dialer.base.account.AccountUtil
import com.daltedex.dialer.base.account.IAccountListener
import com.daltedex.library.mvp.fragment.BaseMvpFragment
import com.daltedex.library.utils.SPUtil
import com.daltedex.literaturemodule.BookRepository
import com.daltedex.literaturemodule.book.read.BookReadEntrance
import com.daltedex.literaturemodule.book.read.readtime.ReadTimeHandler
import com.daltedex.literaturemodule.book.shelf.ShelfChangeListener
import com.daltedex.literaturemodule.book.shelf.ShelfManager
import com.daltedex.literaturemodule.commercial.AdsConst
import com.daltedex.literaturemodule.data.db.entity.Book
import com.daltedex.literaturemodule.global.base.page.RetryListener
import com.daltedex.library.utils.UIHandler
import com.daltedex.literaturemodule.young.contract.YoungShelfContract
import com.daltedex.literaturemodule.young.presenter.YoungShelfContainerPresenter
import com.daltedex.literaturemodule.young.ui.YoungReadActivity
import com.daltedex.smartdialer.profit.adapter.ProfitRecAdapter
import com.mobutils.android.mediation.api.IEmbeddedMaterial
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.d.c_2
import com.tool.matrix_magicring.R
import kotlinx.android.synthetic.main.profit_fragment_rec.*
import java.io.Serializable
import java.util.Collections

// 推荐
class ProfitRecFragment : BaseMvpFragment<YoungShelfContract.IPresenter>(), YoungShelfContract.IView, RetryListener,
        BookRecAdHelper.RecAdLoadListener, ProfitRecAdapter.OnProfitItemClickListener {

    private val mBookRecAdHelper by lazy { BookRecAdHelper(AdsConst.getRecBookAd()) }

    private val mLinearLayoutManager by lazy { LinearLayoutManager(context) }

    /**
     * Built lazily with context!!, so it must first be touched while the fragment is attached;
     * initView does this when it sets the adapter.
     */
    private val mProfitRecAdapter by lazy {
        ProfitRecAdapter(context!!).apply {
            mOnProfitItemClickListener = this@ProfitRecFragment
        }
    }

    private var mBookEntrance: BookReadEntrance? = null

    /**
     * Set by every shelf change and cleared only after a load succeeds while the activity is
     * alive, so onResume reloads again if that load did not finish.
     */
    private var mNeedRefresh:Boolean = false

    private var mIsForeground = false
    /**
     * Time of the last accepted book click, used by onBookClick to drop clicks that come less than
     * TIME_INTERVAL apart.
     */
    private var mLastClickTime = 0L

    /**
     * Each shelf event marks the list stale and reloads at once; the flag also makes onResume
     * reload if the fragment was not on screen when the event came.
     */
    private val shelfChangeListener = object : ShelfChangeListener {

        override fun onBookAddShelf(bookId: Long) {
            TLog.w(TAG, "bookId:$bookId,loadShelfBooks")
            mNeedRefresh = true
            presenter?.loadShelfBooks()
        }

        override fun onBooksRemoveShelf(index: MutableList<Int>) {
            TLog.w(TAG, "list:${index.size},loadShelfBooks")
            mNeedRefresh = true
            presenter?.loadShelfBooks()
        }

        override fun onShelfChange(addBook: Boolean) {
            TLog.w(TAG, "addBook:$addBook,loadShelfBooks")
            mNeedRefresh = true
            presenter?.loadShelfBooks()
        }
    }

    private val mAccountListener = object : IAccountListener {
        override fun onLoginSuccess(loginFrom: String) {
            BookRepository.get().changeUserDb()
        }

        override fun onLogoutSuccess(isKickOff: Boolean) {
            // On logout the fetched-shelf flag is reset, the user database is switched and the
            // user's books are removed before the list is reloaded.
            SPUtil.inst.putBoolean("is_fetched_shelf_books_new", false)
            BookRepository.get().changeUserDb()
            BookRepository.get().removeUserBooks()
            TLog.w(TAG, "isKickOff:$isKickOff,loadShelfBooks")
            presenter?.loadShelfBooks()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.profit_fragment_rec
    }

    override fun initView() {
        super.initView()
        recRecyclerView.adapter = mProfitRecAdapter
        recRecyclerView.layoutManager = mLinearLayoutManager
        mProfitRecAdapter.setFooterView(recRecyclerView.context, recRecyclerView)
        mRefreshLayout.a(object : c_2 {
            override fun onRefresh(refreshLayout: j) {
                CoinsStatRecorder.recordEventPair("path_me", "me_refresh")
                presenter?.loadShelfBooks()
            }
        })
        recRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Lets only one up or down event be recorded per scroll gesture; it is reset when the
            // scroll state returns to 0, the idle state.
            var isRecord = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == 0) {
                    isRecord = false
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (!isRecord && dy != 0) {
                    // A positive dy means the content moved toward the end of the list, which is
                    // recorded as me_skip_up.
                    if (dy > 0) {
                        CoinsStatRecorder.recordEventPair("path_me", "me_skip_up")
                    } else {
                        CoinsStatRecorder.recordEventPair("path_me", "me_skip_down")
                    }
                    isRecord = true
                }
            }
        })
    }

    override fun registerPresenter(): Class<out YoungShelfContract.IPresenter> {
        return YoungShelfContainerPresenter::class.java
    }

    override fun initData() {
        super.initData()
        // 初始化 ReadTimeHandler 单例
        ReadTimeHandler
        // The shelf listener is registered before the first load, so a shelf change during that
        // load triggers another reload.
        ShelfManager.inst.registerShelfChangeListener(shelfChangeListener)
        presenter?.loadShelfBooks()
        AccountUtil.registerListener(mAccountListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        ShelfManager.inst.unRegisterShelfChangeListener(shelfChangeListener)
        AccountUtil.unregisterListener(mAccountListener)
        mBookRecAdHelper.onDestroy()
    }

    override fun onGetCoinsInfoFail() {
        TLog.w(TAG, "")
    }

    override fun onGetCoinsInfoOK(info: CoinsUserInfo) {
        TLog.w(TAG, "")
    }

    override fun onGetShelfBooksFail() {
        TLog.w(TAG, "")
        mRefreshLayout.c()
    }

    override fun onGetShelfBooksLoading() {
        TLog.w(TAG, "")
    }

    override fun retry() {
        presenter?.loadShelfBooks()
    }

    override fun onGetShelfBooksOK(books: List<Book>) {
        // Results that arrive after the activity died or the fragment was detached are dropped,
        // and mNeedRefresh stays set.
        if (ContextUtil.activityIsAlive(context) && !isDetached) {
            mRefreshLayout.c()
            mNeedRefresh = false

            val recommendBookList = recommendBookList(books)
            // An empty pick clears the adapter and notifies profitRecListener instead of
            // requesting ads.
            if (recommendBookList.isEmpty()) {
                mProfitRecAdapter.updateData(Collections.emptyList())
                profitRecListener?.let { it.onBookEmpty() }
                mRefreshLayout.c(false)
                TLog.e(TAG, "books is empty")
            } else {
                updateBooksWithAd(recommendBookList)
                TLog.w(TAG, "fetchAD books:${recommendBookList.size}")
                mBookRecAdHelper.fetchAD(this)
            }
        } else {
            TLog.e(TAG, "activity die")
        }
    }

    // 推荐书处理规则：正在阅读的书放在首位，其余从缓存的起始位置开始挑选，凑满 RECOMMEND_INTERVAL 本；
    // 非首次时起始位置后移 RECOMMEND_INTERVAL，起止位置缓存在 SP 中
    private fun recommendBookList(books: List<Book>): List<Book> {

        var realShowBook = ArrayList<Book>()
        val bSize = books.size
        if (bSize == 0) {
            TLog.e(TAG, "books is empty")
            return realShowBook
        }

        var firstInstall = false
        // -1 is returned only when nothing has been saved yet, which marks the first run; the
        // first run starts at index 0 without shifting.
        var recFirstIndex = SPUtil.inst.getInt(RECOMMEND_FIRST_INDEX, -1)
        val recLastIndex = SPUtil.inst.getInt(RECOMMEND_LAST_INDEX)
        if (recFirstIndex == -1) {
            firstInstall = true
            recFirstIndex = 0
            TLog.w(TAG, "firstInstall")
        }

        TLog.w(TAG, "readCache recFirstIndex:$recFirstIndex;recLastIndex:$recLastIndex;")
        // 正在阅读且未完成的需要展示到第一个位置
        if (books[0].haveRead() && books[0].notReadComplete()) {
            TLog.i(TAG, "add reading book:${books[0].bookTitle}")
            realShowBook.add(books[0])
        }

        // 第一次遍历
        if (!firstInstall) {
            // Each later load moves the start by RECOMMEND_INTERVAL and wraps it by the list size;
            // with 10 books and a saved start of 2, the new start is 8.
            recFirstIndex += RECOMMEND_INTERVAL
            recFirstIndex %= bSize
            TLog.i(TAG, "notFirstInstall recFirstIndex:$recFirstIndex")
        }
        // If neither pass fills the list, the last index saved earlier is kept.
        var enoughIndex = recLastIndex
        for (index in recFirstIndex until bSize) {
            // The first pass takes only unread, unfinished books, so the reading book already
            // placed at the front is not added again.
            if (!books[index].haveRead() && books[index].notReadComplete()){
                realShowBook.add(books[index])
            }
            if (realShowBook.size >= RECOMMEND_INTERVAL) {
                TLog.i(TAG, "first traverse；enough recLastIndex:$index")
                enoughIndex = index
                break
            }
        }
        TLog.i(TAG, "first traverse; books size:${realShowBook.size}")

        // 第一次遍历不足，需要重头开始遍历
        if (realShowBook.size < RECOMMEND_INTERVAL) {
            // The second pass starts at 0 and also admits read but unfinished books, skipping any
            // already picked. In the 10-book example, the first pass covers only indexes 8 and 9,
            // then this pass goes on from 0 until six books are held or the list runs out.
            for (index in 0 until bSize) {
                if (realShowBook.contains(books[index]).not() && books[index].notReadComplete()) {
                    realShowBook.add(books[index])
                }
                if (realShowBook.size >= RECOMMEND_INTERVAL) {
                    TLog.i(TAG, "second traverse；enough recLastIndex:$index")
                    enoughIndex = index
                    break
                }
            }
            TLog.i(TAG, "second traverse; books size:${realShowBook.size}")
        }

        // 可提现金额随机
        books.forEach {
            // Every input book gets a label, not only the picked ones.
            it.availableCoin = RecCoinManager.randomCoins()
        }

        // Both indexes are saved after every load, so the next load rotates on from this load's
        // start.
        SPUtil.inst.putInt(RECOMMEND_FIRST_INDEX, recFirstIndex)
        SPUtil.inst.putInt(RECOMMEND_LAST_INDEX, enoughIndex)
        TLog.w(TAG, "save cache ;recFirstIndex:$recFirstIndex;recLastIndex:$enoughIndex")
        return realShowBook
    }

    private fun updateBooksWithAd(books: List<Book>?) {
        TLog.i(TAG, "books size:${books!!.size}")
        // isEmpty stays true only when no book has type 0; such a list is handled like an empty
        // recommendation.
        var isEmpty = true
        books?.forEach {
            if (it.type == 0) {
                isEmpty = false
                return@forEach
            }
        }
        if (isEmpty) {
            TLog.e(TAG, "books is empty")
            mProfitRecAdapter.updateData(Collections.emptyList())
            profitRecListener?.let { it.onBookEmpty() }
            mRefreshLayout.c(false)
        } else {
            // Only type-0 books are kept, and ads are then inserted in two steps, each working on
            // the result of the step before, before the adapter receives the list.
            val bookList = mutableListOf<Book>()
            books?.forEach {
                if (it.type == 0) {
                    bookList.add(it)
                }
            }
            TLog.i(TAG, "insertAD before books:${bookList.size}")
            val insertKSAd = mBookRecAdHelper.insertKSAd(bookList, 1)
            TLog.i(TAG, "insertKSAd after books:${insertKSAd.size}")
            val insertNativeAD = mBookRecAdHelper.insertNativeAD(insertKSAd)
            TLog.i(TAG, "insertNativeAD after books:${insertNativeAD.size}")
            mProfitRecAdapter.updateData(insertNativeAD)
        }
    }

    /**
     * The ads argument is only logged; the list is rebuilt by passing the adapter's current data
     * through updateBooksWithAd again.
     */
    override fun renderAD(ads: List<IEmbeddedMaterial>?) {
        TLog.w(TAG, "renderAD ads:${ads?.size}")
        updateBooksWithAd(mProfitRecAdapter.mDatas)
    }

    override fun onResume() {
        super.onResume()
        mIsForeground = true
        TLog.w(TAG, "onResume")
        // A pending shelf change triggers a reload after 100 ms, and that reload fetches ads when
        // it succeeds; otherwise only the ads are fetched again.
        if (mNeedRefresh) {
            UIHandler.get().postDelayed({
                TLog.w(TAG, "onResume loadShelfBooks")
                presenter?.loadShelfBooks()
            }, 100)
        } else {
            mBookRecAdHelper.fetchAD(this)
        }
    }

    override fun onPause() {
        super.onPause()
        TLog.w(TAG, "onResume")
        mIsForeground = false
    }

    override fun onBookClick(view: View, entrance: BookReadEntrance, book: Book) {
        val clickTime = System.currentTimeMillis()
        // A click passes when it comes more than TIME_INTERVAL after the last accepted one; the
        // second test also lets it pass when the clock has moved back by more than that.
        if (clickTime - mLastClickTime > TIME_INTERVAL || mLastClickTime - clickTime > TIME_INTERVAL) {
            mLastClickTime = clickTime
            mBookEntrance = entrance
            activity?.startActivity(Intent(context, YoungReadActivity::class.java).apply {
                // The cast needs the entrance to implement Serializable, otherwise it throws
                // ClassCastException.
                putExtra("entrance", mBookEntrance as Serializable)
            })
            CoinsStatRecorder.recordEvent("path_me", "me_read_book_click", null)
        }
    }

    fun refresh() {
        mRefreshLayout.b()
    }

    companion object {
        private const val TIME_INTERVAL = 1000L
        /**
         * Number of books shown per load, and also the step by which the start index moves between
         * loads.
         */
        private const val RECOMMEND_INTERVAL = 6
        /**
         * Keys under which the rotation's start and end indexes persist between loads.
         */
        private const val RECOMMEND_FIRST_INDEX = "rec_first_index"
        private const val RECOMMEND_LAST_INDEX = "rec_last_index"
    }

    /**
     * Told from both empty paths, in onGetShelfBooksOK and in updateBooksWithAd; while null,
     * nobody is told.
     */
    var profitRecListener: ProfitRecListener? = null

    interface ProfitRecListener {
        fun onBookEmpty()
    }
}
