/*
 * Shows a reading shelf as a three-tab pager, with coin and read-time counters and an exit dialog
 * that recommends a shelf book. The presenter drives it: `loadShelfBooks` first leads to
 * `onGetShelfBooksLoading`, which fills the container with a loading page. `onGetShelfBooksOK`
 * then stores the list, builds or refreshes the pager, and hides that container. Shelf changes and
 * logout trigger fresh loads, while `onResume` either reloads or fetches ads, depending on
 * `mNeedRefresh`. `renderAD` re-inserts ads into the adapter's current list. Listeners registered
 * in `initData` are removed in `onDestroy`, so the two must stay paired.
 */
package com.daltedex.literaturemodule.young.ui.bookshelf

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.daltedex.base.tplog.TLog
import com.daltedex.coins.common.CoinEffectiveManager
import com.daltedex.coins.common.CoinsStatRecorder
import com.daltedex.coins.model.bean.CoinsUserInfo
import com.daltedex.dialer.base.account.AccountUtil
import com.daltedex.dialer.base.account.IAccountListener
import com.daltedex.library.utils.SPUtil
import com.daltedex.library.utils.UIHandler
import com.daltedex.literaturemodule.BookRepository
import com.daltedex.literaturemodule.R
import com.daltedex.literaturemodule.book.read.readtime.ReadTimeHandler
import com.daltedex.literaturemodule.book.shelf.ShelfChangeListener
import com.daltedex.literaturemodule.book.shelf.ShelfManager
import com.daltedex.literaturemodule.data.db.entity.Book
import com.daltedex.literaturemodule.global.base.page.LoadingFragment
import com.daltedex.literaturemodule.utils.FragmentUtil
import com.daltedex.literaturemodule.view.slidingtablayout.SlidingTabLayout
import com.daltedex.literaturemodule.young.contract.YoungShelfContract
import com.daltedex.literaturemodule.young.presenter.YoungShelfContainerPresenter
import com.daltedex.literaturemodule.young.util.ReadTimeManager
import com.mobutils.android.mediation.api.IEmbeddedMaterial
import com.tool.matrix_magicring.PreferenceNames

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

class YongBookShelfFragmentNew : BookShelfAdFragment() {
    private var mIsForeground = false
    /**
     * Set by the shelf-change listener and cleared by every load result, including failure;
     * `onResume` uses it to choose between a reload and an ad fetch.
     */
    private var mNeedRefresh = false
    private var mFragment: YoungShelfListFragment? = null
    /**
     * The last list passed to `onGetShelfBooksOK`, which is empty after a failed load;
     * `showExitDialog` indexes into it directly.
     */
    private var mBook : List<Book>? = null
    /**
     * Built once, on the first load result; every later load reuses it through `updateBooksWithAd`
     * instead of replacing the adapter.
     */
    private var mPagerAdapter: MainPagerAdapter? = null
    private var mTvTime: TextView? = null
    private var mTvCoins: TextView? = null
    private var mCoinsLayout: ViewGroup? = null
    private var mReadTimeLayout: ViewGroup? = null
    private var mCoinsUserInfo: CoinsUserInfo? = null
    //tabs view
    private var mSlidingTabLayout: SlidingTabLayout? = null
    private var mViewPager: ViewPager? = null
    /**
     * Updated by the page listener; it is 0 until a tab is selected, so the first build of the
     * pager opens on the first tab.
     */
    private var mTabIndex = 0

    /**
     * Makes the container visible before replacing its child, because `hideShelfBooksLoading`
     * leaves it `GONE` after each load.
     */
    private fun changeToPage(fragment: Fragment) {
        getLayout()!!.findViewById<View>(R.id.frag_shelf_container).visibility = View.VISIBLE
        FragmentUtil.replaceFragment(childFragmentManager, R.id.frag_shelf_container, fragment)
    }

    /**
     * Hides the container that `changeToPage` filled, without removing the fragment it holds.
     */
    private fun hideShelfBooksLoading() {
        getLayout()!!.findViewById<View>(R.id.frag_shelf_container).visibility = View.GONE
    }

    override fun getLayoutId(): Int = R.layout.layout_young_shelf_new

    /**
     * The shelf listener is registered before the first load, so shelf changes made while the load
     * is running still trigger another load. The bare `ReadTimeHandler` expression only references
     * the object, which forces it to be initialised here.
     */
    override fun initData() {
        initCommercial()
        ReadTimeHandler
        ShelfManager.inst.registerShelfChangeListener(shelfChangeListener)
        presenter?.loadShelfBooks()
        refreshCoinData()
        AccountUtil.registerListener(mAccountListener)
    }

    /**
     * Needs the layout to exist already, since the `!!` calls throw otherwise. Both counters open
     * the same read-task dialog, with tag 0 for coins and 1 for read time.
     */
    override fun initView() {
        mTvTime = getLayout()?.findViewById(R.id.tv_minute)
        mTvCoins = getLayout()?.findViewById(R.id.tv_coins)
        mCoinsLayout = getLayout()?.findViewById(R.id.layout_coins)
        mReadTimeLayout = getLayout()?.findViewById(R.id.layout_read_time)
        mCoinsLayout!!.setOnClickListener {
            showReadTaskDialog(0)
            val map = HashMap<String, Any>()
            map[PreferenceNames.a("")] = PreferenceNames.a("")
            CoinsStatRecorder.recordEvent(PreferenceNames.a(""), PreferenceNames.a(""), map)
        }
        // Hides the coin counter unless the coin system is both activated and enabled;
        // `onGetCoinsInfoOK` can make it visible again later.
        if (!CoinEffectiveManager.isCoinSystemActivate() || !CoinEffectiveManager.isCoinSystemEnable()) {
            mCoinsLayout!!.visibility = View.GONE
        }
        mReadTimeLayout!!.setOnClickListener {
            showReadTaskDialog(1)
            val map = HashMap<String, Any>()
            map[PreferenceNames.a("")] = PreferenceNames.a("")
            CoinsStatRecorder.recordEvent(PreferenceNames.a(""), PreferenceNames.a(""), map)
        }
        mSlidingTabLayout = getLayout()!!.findViewById(R.id.tab_view)
        mViewPager = getLayout()!!.findViewById(R.id.container_vp)
        // the pages are made anew on each load, whose loading page clears the child fragments: no pager state to restore
        mViewPager!!.isSaveEnabled = false
        // Uses `view!!`, so this must run after the fragment's view has been created.
        view!!.findViewById<ImageView>(R.id.backIv)
                .setOnClickListener { activity?.finish() }
    }

    override fun registerPresenter(): Class<out YoungShelfContract.IPresenter> {
        return YoungShelfContainerPresenter::class.java
    }

    /**
     * The flag is cleared before the detach check, so a result that arrives after detach still
     * clears it, but it changes nothing on screen.
     */
    override fun onGetShelfBooksOK(books: List<Book>) {
        mNeedRefresh = false
        if (activity == null || isDetached) {
            return
        }
        mBook = books
        initTabView(mBook!!)
        hideShelfBooksLoading()

    }

    /**
     * Splits the books into gender 0 and everything else. The first call builds the adapter
     * without ads, and `onResume` fetches them later. Later calls refresh the pages through
     * `updateBooksWithAd` and then request new ads, whose arrival reaches `renderAD`.
     */
    private fun initTabView(books: List<Book>) {
        TLog.i(TAG, PreferenceNames.a("") + mPagerAdapter + PreferenceNames.a("") + books.size )
        val maleBooks : ArrayList<Book>  = ArrayList()
        val femaleBooks : ArrayList<Book>  = ArrayList()
        for (book in books) {
            if (book.gender == 0) {
                maleBooks.add(book)
            } else {
                femaleBooks.add(book)
            }
        }
        if (mPagerAdapter == null) {
            // The list is copied so that the adapter owns a mutable `mBooks`, which `updateBooks`
            // later clears and refills.
            mPagerAdapter = MainPagerAdapter(childFragmentManager, ArrayList(books), maleBooks, femaleBooks)
            mViewPager!!.adapter = mPagerAdapter
            // Keeps all three pages alive, since the count is fixed at 3 by `mTitles`.
            mViewPager!!.offscreenPageLimit = mPagerAdapter!!.count
            mViewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                // A position outside 0 to 2 leaves `mTabIndex` unchanged and the map empty, but
                // both events are still recorded.
                override fun onPageSelected(position: Int) {
                    val map = HashMap<String, Any>()
                    when (position) {
                        0 -> {
                            mTabIndex = 0
                            map[PreferenceNames.a("")] = PreferenceNames.a("")
                        }
                        1 -> {
                            mTabIndex = 1
                            map[PreferenceNames.a("")] = PreferenceNames.a("")
                        }
                        2 -> {
                            mTabIndex = 2
                            map[PreferenceNames.a("")] = PreferenceNames.a("")
                        }
                    }
                    CoinsStatRecorder.recordEvent(PreferenceNames.a(""), PreferenceNames.a(""), map)
                    CoinsStatRecorder.recordEvent(PreferenceNames.a(""), PreferenceNames.a(""), map)
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
            mSlidingTabLayout!!.setViewPager(mViewPager)
            mViewPager?.currentItem = mTabIndex
        } else {
            updateBooksWithAd(books)
            TLog.w(PreferenceNames.a(""), PreferenceNames.a("") + books.size)
            fetchAD()
        }
    }

    /**
     * A failure is handled as an empty shelf. The container hides, the tabs get empty lists, and
     * `mBook` becomes empty, so `showExitDialog` returns false.
     */
    override fun onGetShelfBooksFail() {
        onGetShelfBooksOK(mutableListOf())
    }

    override fun onGetShelfBooksLoading() {
        changeToPage(LoadingFragment())
    }

    /**
     * Every callback ignores its arguments and reloads the whole shelf.
     */
    private val shelfChangeListener = object : ShelfChangeListener{
        override fun onShelfChange(addBook: Boolean) {
            mNeedRefresh = true
            presenter?.loadShelfBooks()
        }

        override fun onBookAddShelf(bookId: Long) {
            mNeedRefresh = true
            presenter?.loadShelfBooks()
        }

        override fun onBooksRemoveShelf(index: MutableList<Int>) {
            mNeedRefresh = true
            presenter?.loadShelfBooks()
        }
    }

    override fun onPause() {
        super.onPause()
        mIsForeground = false
    }

    @SuppressLint("MissingPermission")
    override fun onResume() {
        super.onResume()
        mIsForeground = true
        // The flag stays set until a result arrives, so each resume before then posts another
        // delayed load.
        if (mNeedRefresh) {
            UIHandler.get().postDelayed({
                presenter?.loadShelfBooks()
            }, 100)
        } else {
            fetchAD()
        }
    }

    /**
     * Resets the companion flag, which is shared by all instances of this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        sInterstitialDialogInit = false
        ShelfManager.inst.unRegisterShelfChangeListener(shelfChangeListener)
        AccountUtil.unregisterListener(mAccountListener)
    }

    /**
     * Reads `mCoinsUserInfo` rather than `info`. Both are the same object when it is called from
     * `onGetCoinsInfoOK`, which assigns the field first. It returns the matching task's `current`
     * times 30, so a `current` of 3 gives 90. It returns 0 when there are no task details or no
     * task matches.
     */
    private fun mockReadTime(info: CoinsUserInfo) : Int {
        if (mCoinsUserInfo?.daily_task == null || mCoinsUserInfo!!.daily_task!!.tasks_detail == null) {
            return 0
        }
        for (detailsBean in mCoinsUserInfo!!.daily_task!!.tasks_detail) {
            if (PreferenceNames.a("") == detailsBean.task_id) {
                return detailsBean.current * 30
            }
        }
        return 0
    }

    fun refreshCoinData() {
        presenter?.loadCoinInfo()
    }

    /**
     * Coins are shown only when `read_time_stage_award` and its `sub_task` are both non-null. When
     * an award has been paid but no read time is stored locally, the local time is seeded from
     * task progress. For example, a `current` of 2 records 60, and the stored minutes are then
     * shown.
     */
    override fun onGetCoinsInfoOK(info: CoinsUserInfo) {
        mCoinsUserInfo = info
        if (info.read_time_stage_award != null && info.read_time_stage_award.sub_task != null) {
            mCoinsLayout!!.visibility = View.VISIBLE
            mReadTimeLayout!!.isEnabled = true
            mTvCoins?.text = info.daily_read_total_award.toString()
            val readTime = ReadTimeManager.getReadMinutes()
            if (info.daily_read_total_award > 0 && readTime == 0L) {
                ReadTimeManager.recordReadTimeToday(mockReadTime(info))
                mTvTime?.text = ReadTimeManager.getReadMinutes().toString()
            } else {
                mTvTime?.text = readTime.toString()
            }
        } else {
            mCoinsLayout!!.visibility = View.GONE
            mReadTimeLayout!!.isEnabled = false
            mTvTime?.text = ReadTimeManager.getReadMinutes().toString()
        }
    }

    /**
     * Only the read time is refreshed; the coin layout keeps whatever visibility it already had.
     */
    override fun onGetCoinsInfoFail() {
        mTvTime?.text = ReadTimeManager.getReadMinutes().toString()
    }

    /**
     * Always exposes three pages: all books, gender 0, and the rest. `getItemPosition` returns
     * `POSITION_NONE`, so `notifyDataSetChanged` recreates every page from the lists `updateBooks`
     * has just refilled.
     */
    class MainPagerAdapter(
            fm: FragmentManager,
            var mBooks: ArrayList<Book>,
            var mMaleBooks : ArrayList<Book>,
            var mFemaleBooks : ArrayList<Book>
    ) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        var mTitles = arrayOf(PreferenceNames.a(""), PreferenceNames.a(""), PreferenceNames.a(""))
        override fun getItem(position: Int): Fragment {
            TLog.i(PreferenceNames.a(""), PreferenceNames.a("") + position + PreferenceNames.a("") + mBooks.size + PreferenceNames.a("") + mMaleBooks.size + PreferenceNames.a("") + mFemaleBooks.size)
            // Any position other than 0 or 1 falls through to the third page.
            return when (position) {
                0 -> YoungShelfListFragment.newInstance(mBooks, 0)
                1 -> YoungShelfListFragment.newInstance(mMaleBooks, 1)
                else -> YoungShelfListFragment.newInstance(mFemaleBooks, 2)
            }
        }

        override fun getCount(): Int {
            return mTitles.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mTitles[position]
        }

        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }

        /**
         * Rewrites the adapter's own lists in place, clearing each before `addAll`, and then
         * recreates the pages.
         */
        fun updateBooks(books: List<Book>, maleBooks : List<Book>, femaleBooks: List<Book>) {
            TLog.i(PreferenceNames.a(""), PreferenceNames.a("") + books.size + PreferenceNames.a("") + maleBooks.size + PreferenceNames.a("") + femaleBooks.size)
            mBooks.clear()
            mBooks.addAll(books)
            mMaleBooks.clear()
            mMaleBooks.addAll(maleBooks)
            mFemaleBooks.clear()
            mFemaleBooks.addAll(femaleBooks)
            notifyDataSetChanged()
        }
    }

    /**
     * Login only switches the user database, without reloading. Logout resets a stored flag,
     * switches the database, removes the user's books and reloads the shelf.
     */
    private val mAccountListener = object : IAccountListener {
        override fun onLoginSuccess(loginFrom: String) {
            BookRepository.get().changeUserDb()
        }

        override fun onLogoutSuccess(isKickOff: Boolean) {
            SPUtil.getInst().putBoolean(PreferenceNames.a(""), false)
            BookRepository.get().changeUserDb()
            BookRepository.get().removeUserBooks()
            presenter?.loadShelfBooks()
        }

    }

    /**
     * Returns true only when it adds a `ShelfExistFragment`. It returns false when the shelf is
     * empty or when today's count is used up. On the first call of a new date it resets the stored
     * counters to 1 and shows the last book. Later calls that day show while the incremented count
     * is 2 or 3, which gives at most three dialogs per day.
     */
    fun showExitDialog(): Boolean {
        val back = false
        if (mBook == null || mBook!!.isEmpty()) {
            return back
        }
        // Compares today's formatted date with the one stored last time, to detect a new day.
        val sdf = SimpleDateFormat(PreferenceNames.a(""))
        val date: String = sdf.format(Date())
        if (date != SPUtil.getInst().getString(PreferenceNames.a(""), "")) {
            //新的一天，书架弹窗重新计数（1-3）
            SPUtil.getInst().putInt(PreferenceNames.a(""), 1)
            SPUtil.getInst().putInt(PreferenceNames.a(""), 1)
            //存一下今天的日期
            SPUtil.getInst().putString(PreferenceNames.a(""), date)
            var targetIndex = mBook!!.size - 1
            val fragment = ShelfExistFragment.newInstance(mBook!![targetIndex])
            fragment.setOnChangeBookListener(object : ShelfExistFragment.OnChangeBookListener{
                override fun onChangeBook() {
                    // "Change book" walks down one index and wraps from 0 back to the last book.
                    // For example, with 5 books, index 0 becomes 4.
                    if(targetIndex > 0){
                        targetIndex--
                        fragment.updateBook(mBook!![targetIndex])
                    }else{
                        targetIndex = mBook!!.size - 1
                        fragment.updateBook(mBook!![targetIndex])
                    }
                    // Stores size minus index so the next same-day show starts one step lower.
                    // With 5 books, moving from index 4 to 3 stores 2. Next time `bookIndex` is 3,
                    // which gives index 2.
                    SPUtil.getInst().putInt(PreferenceNames.a(""), mBook!!.size -targetIndex)
                }

            })
            // The transaction is committed even if the activity's state has already been saved, so
            // the dialog may be lost on restore. It is skipped if the fragment has no activity,
            // yet true is still returned.
            activity?.supportFragmentManager
                ?.beginTransaction()
                ?.add(fragment, ShelfExistFragment::class.java.simpleName)
                ?.commitAllowingStateLoss()
            return true
        } else {
            // Both stored values are incremented before use. With the daily reset to 1, the first
            // same-day call gives 2 for each.
            var showTimes = SPUtil.getInst().getInt(PreferenceNames.a("")) + 1
            var bookIndex = SPUtil.getInst().getInt(PreferenceNames.a("")) + 1
            if (showTimes in 0..3) {
                SPUtil.getInst().putInt(PreferenceNames.a(""), showTimes)
                //再存一下今天的日期
                SPUtil.getInst().putString(PreferenceNames.a(""), date)
                // With 5 books and a stored offset of 2, `bookIndex` is 3 and the target index is
                // 2.
                var targetIndex = mBook!!.size - bookIndex
                // wrap around to the last book once the stored index runs past the first one
                if (targetIndex < 0) targetIndex = mBook!!.size - 1
                val fragment = ShelfExistFragment.newInstance(mBook!![targetIndex])
                fragment.setOnChangeBookListener(object : ShelfExistFragment.OnChangeBookListener{
                    override fun onChangeBook() {
                        if(targetIndex > 0){
                            targetIndex--
                            fragment.updateBook(mBook!![targetIndex])
                        }else{
                            targetIndex = mBook!!.size - 1
                            fragment.updateBook(mBook!![targetIndex])
                        }
                        SPUtil.getInst().putInt(PreferenceNames.a(""), mBook!!.size -targetIndex)
                    }

                })
                activity?.supportFragmentManager
                    ?.beginTransaction()
                    ?.add(fragment, ShelfExistFragment::class.java.simpleName)
                    ?.commitAllowingStateLoss()
                return true
            }
        }
        return back
    }

    /**
     * The `ads` argument is only logged. The adapter's current all-books list is reprocessed
     * instead, and nothing happens if the adapter is not built yet.
     */
    override fun renderAD(ads: List<IEmbeddedMaterial>?) {
        TLog.w(PreferenceNames.a(""), PreferenceNames.a("") + ads?.size)
        updateBooksWithAd(mPagerAdapter?.mBooks)
    }

    override fun retry() {
        presenter?.loadShelfBooks()
    }

    /**
     * Splits the list by gender first, then removes type-2 items from each of the three lists
     * before `insertAD`. Rerunning it on the adapter's processed list, as `renderAD` does,
     * therefore starts again from that filtered base.
     */
    private fun updateBooksWithAd(bookList: List<Book>?) {
        var maleBooks : ArrayList<Book>  = ArrayList()
        var femaleBooks : ArrayList<Book>  = ArrayList()
        var tempBooks : ArrayList<Book>  = ArrayList()
        if (bookList == null)
            return
        for (book in bookList) {
            if (book.gender == 0) {
                maleBooks.add(book)
            } else {
                femaleBooks.add(book)
            }
        }

        var newList = ArrayList<Book>()
        for (item in bookList) {
            if(item.type != 2){
                newList.add(item)
            }
        }
        TLog.i(PreferenceNames.a(""), PreferenceNames.a("") + newList.size)
        val huangshuList1 = insertAD(newList)
        TLog.i(PreferenceNames.a(""), PreferenceNames.a("") + huangshuList1.size)

        newList = ArrayList<Book>()
        for (item in maleBooks) {
            if(item.type != 2){
                newList.add(item)
            }
        }
        TLog.i(PreferenceNames.a(""), PreferenceNames.a("") + newList.size)
        val huangshuList2 = insertAD(newList)
        TLog.i(PreferenceNames.a(""), PreferenceNames.a("") + huangshuList2.size)

        newList = ArrayList<Book>()
        for (item in femaleBooks) {
            if(item.type != 2){
                newList.add(item)
            }
        }
        TLog.i(PreferenceNames.a(""), PreferenceNames.a("") + newList.size)
        val huangshuList3 = insertAD(newList)
        TLog.i(PreferenceNames.a(""), PreferenceNames.a("") + huangshuList3.size)

        // Does nothing before the first load has created the adapter.
        mPagerAdapter?.updateBooks(huangshuList1, huangshuList2, huangshuList3)
    }

    /**
     * The dialog receives whatever coin info was loaded last, which may still be null.
     */
    fun showReadTaskDialog(tag: Int) {
        ReadTimeTaskDialog.show(childFragmentManager, tag, mCoinsUserInfo)
    }
    companion object{
        var sInterstitialDialogInit = false
    }
}
