package com.daltedex.literaturemodule.young.ui

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import com.daltedex.coins.model.bean.CoinsUserInfo
import com.daltedex.coins.model.bean.FinishTaskResBean
import com.daltedex.library.utils.ToastUtil
import com.daltedex.library.utils.rxbus.RxBus
import com.daltedex.literaturemodule.R
import com.daltedex.literaturemodule.book.read.BookReadEntrance
import com.daltedex.literaturemodule.book.read.ReadFeedbackEntrance
import com.daltedex.literaturemodule.book.read.catalog.OnClickCatalogListener
import com.daltedex.literaturemodule.book.read.life.ReadActivityLifecycleObserver
import com.daltedex.literaturemodule.book.read.readerpage.NetPageFactoty
import com.daltedex.literaturemodule.book.read.readerpage.bean.BookReadPoint
import com.daltedex.literaturemodule.book.read.readtime.ReadTimeHandler
import com.daltedex.literaturemodule.book.read.view.ReadGuideView
import com.daltedex.literaturemodule.commercial.AdTuManager
import com.daltedex.literaturemodule.commercial.core.AbsCallbackImplActivity
import com.daltedex.literaturemodule.commercial.strategy.AdNeedInsertControl
import com.daltedex.literaturemodule.commercial.view.ReadViewLayout
import com.daltedex.literaturemodule.data.db.entity.Book
import com.daltedex.literaturemodule.data.db.entity.Chapter
import com.daltedex.literaturemodule.global.IntentHelper
import com.daltedex.literaturemodule.young.contract.YoungReadContract
import com.daltedex.literaturemodule.young.presenter.YoungReadPresenter
import com.daltedex.literaturemodule.young.util.YoungReadConfig
import com.daltedex.literaturemodule.young.util.YoungReadTheme
import com.daltedex.literaturemodule.young.util.YoungUtils
import com.daltedex.literaturemodule.young.view.YoungCatalogLayout
import com.dalmeria.readerlib.ReaderView
import com.dalmeria.readerlib.page.ReaderState
import com.tool.matrix_magicring.PreferenceNames
import io.reactivex.disposables.Disposable

/**
 * 年轻人模式的阅读页：打开 BookReadEntrance 所指的书，停在上次读到的位置，左右翻页，点中间呼出菜单
 * （目录、上下章、日夜间、字号、加书架、反馈）；阅读时长计时并领取阅读红包；广告按 commercial 的规则插在页中
 */
open class YoungReadActivity : AbsCallbackImplActivity(), YoungReadContract.IView, OnClickCatalogListener,
        ReadGuideView.ReadGuideListener {

    private val mReadConfig = YoungReadConfig()
    private var mReadTheme = YoungReadTheme()
    private var mReadTimeDis: Disposable? = null
    private var mCoinsUserInfo: CoinsUserInfo? = null
    var isMenuOn = false
        private set

    val allChapters: List<Chapter>
        get() = presenter?.getAllChapters() ?: emptyList()

    val allChapterSize: Int
        get() = presenter?.getAllChapterSize() ?: 0

    override fun registerPresenter(): Class<out YoungReadContract.IPresenter> = YoungReadPresenter::class.java

    override fun getLayoutId(): Int = R.layout.young_act_read

    override fun isOpenImmersive(): Boolean = false

    override fun init(savedInstanceState: Bundle?) {
        mBookEntrance = intent.getSerializableExtra(PreferenceNames.get("")) as? BookReadEntrance
        AdTuManager.initInfoManager()
        readFactory = NetPageFactoty(findViewById(R.id.view_reader), mReadConfig, mReadTheme, presenter!!)
        lifecycle.addObserver(ReadActivityLifecycleObserver())
    }

    override fun initView() {
        super.initView()
        getReadAdConstraint().onCenterClickListener = { showMenu(!isMenuOn) }
        findViewById<YoungCatalogLayout>(R.id.read_catalog).setViewTopPadding(0)
        findViewById<ReadGuideView>(R.id.act_read_guide).setReadGuideListener(this)
        setOnClickListener(findViewById(R.id.read_back), findViewById(R.id.read_add_shelf), findViewById(R.id.read_feedback),
                findViewById(R.id.read_catalogue), findViewById(R.id.read_pre_chapter), findViewById(R.id.read_next_chapter),
                findViewById(R.id.read_night), findViewById(R.id.read_text_smaller), findViewById(R.id.read_text_bigger),
                findViewById(R.id.read_error))
        applyTheme()
    }

    override fun initData() {
        val entrance = mBookEntrance
        if (entrance == null) {
            finish()
            return
        }
        AdNeedInsertControl.book = null
        mReadTimeDis = RxBus.getIns().register(PreferenceNames.get(""), String::class.java)
                .subscribe({ presenter?.loadCoinInfo() }, {})
        presenter?.setBookEntrance(entrance)
    }

    override fun onResume() {
        super.onResume()
        ReadTimeHandler.doTimeStart()
        presenter?.loadCoinInfo()
    }

    override fun onPause() {
        super.onPause()
        ReadTimeHandler.timeEnd()
        recordReadPoint(true)
    }

    override fun onDestroy() {
        mReadTimeDis?.dispose()
        AdNeedInsertControl.book = null
        super.onDestroy()
    }

    override fun onBackPressed() {
        val drawer = findViewById<DrawerLayout>(R.id.read_drawer)
        when {
            drawer.isDrawerOpen(Gravity.LEFT) -> drawer.closeDrawer(Gravity.LEFT)
            isMenuOn -> showMenu(false)
            else -> super.onBackPressed()
        }
    }

    override fun onViewClick(view: View) {
        when (view.id) {
            R.id.read_back -> finish()
            R.id.read_add_shelf -> presenter?.addShelf()
            R.id.read_feedback -> mBook?.let {
                IntentHelper.toReadFeedback(this, ReadFeedbackEntrance(it.bookId, mCurrentChapterId.toLong(), it.readChapterName))
            }
            R.id.read_catalogue -> {
                showMenu(false)
                findViewById<DrawerLayout>(R.id.read_drawer).openDrawer(Gravity.LEFT)
                findViewById<YoungCatalogLayout>(R.id.read_catalog).onChapterChange(mCurrentChapterId.toLong())
            }
            R.id.read_pre_chapter -> readFactory.skipPreChapter()
            R.id.read_next_chapter -> readFactory.skipNextChapter()
            R.id.read_night -> {
                YoungUtils.setNightMode(!YoungUtils.isNightMode())
                mReadTheme = YoungReadTheme()
                readFactory.colorScheme.apply {
                    setTextColor(mReadTheme.mTextColor)
                    setMarkTextColor(mReadTheme.mMarkTextColor)
                    setBgColor(mReadTheme.mBgColor)
                    setHeaderColor(mReadTheme.mHeaderColor)
                    setFooterColor(mReadTheme.mFooterColor)
                }
                applyTheme()
                findViewById<ReaderView>(R.id.view_reader).notifyDataChanged(true)
            }
            R.id.read_text_smaller -> changeTextSize(-1f)
            R.id.read_text_bigger -> changeTextSize(1f)
            R.id.read_error -> {
                showErrorView(false)
                readFactory.openChapter()
            }
        }
    }

    private fun changeTextSize(step: Float) {
        val size = mReadConfig.mTextSize + step * resources.displayMetrics.density
        if (size < resources.displayMetrics.density * 12 || size > resources.displayMetrics.density * 30) {
            return
        }
        mReadConfig.setTextSize(size)
        mReadConfig.setParagraphSize((size * 1.3).toInt())
        readFactory.setReadConfig(mReadConfig)
    }

    private fun applyTheme() {
        findViewById<View>(R.id.read_root).setBackgroundColor(mReadTheme.mBgColor)
        findViewById<TextView>(R.id.read_night).setText(if (YoungUtils.isNightMode()) R.string.read_day else R.string.read_night)
        findViewById<YoungCatalogLayout>(R.id.read_catalog).changeTheme()
    }

    private fun showMenu(show: Boolean) {
        isMenuOn = show
        val visibility = if (show) View.VISIBLE else View.GONE
        findViewById<View>(R.id.read_menu_top).visibility = visibility
        findViewById<View>(R.id.read_menu_bottom).visibility = visibility
    }

    private fun recordReadPoint(refreshShelf: Boolean) {
        val page = readFactory.curPage ?: return
        val start = page.lines?.firstOrNull()?.start ?: 0
        presenter?.recordCurReadPos(BookReadPoint(page.selectedIndex.toLong(), start.toLong()), refreshShelf)
    }

    fun onEnterListen() {
        showMenu(false)
    }

    fun onExitListen(code: Int, isDestroy: Boolean) {
        if (!isDestroy) {
            findViewById<ReaderView>(R.id.view_reader).notifyDataChanged(true)
        }
    }

    // 书与章节

    override fun getBook(): Book? = mBook

    override fun getPageFactory(): NetPageFactoty = readFactory

    override fun onGetBookSuccess(book: Book) {
        mBook = book
        AdNeedInsertControl.book = book
        showErrorView(false)
        val chapters = book.chapters
        if (!chapters.isNullOrEmpty() && !readFactory.isChapterOpen) {
            readFactory.setChapters(chapters)
            readFactory.openChapter()
        }
    }

    override fun onGetBookFail(book: Book) {
        findViewById<TextView>(R.id.read_error).setText(R.string.read_book_error)
        showErrorView(true)
    }

    override fun showCategory(bookChapterList: MutableList<Chapter>) {
        val book = mBook ?: return
        book.chapters = bookChapterList
        findViewById<YoungCatalogLayout>(R.id.read_catalog).bind(book, this)
        if (!readFactory.isChapterOpen && bookChapterList.isNotEmpty()) {
            readFactory.setChapters(bookChapterList)
            readFactory.openChapter()
        }
    }

    override fun loadChapterSuccess() {
        showErrorView(false)
        if (!readFactory.isChapterOpen) {
            readFactory.openChapter()
        }
    }

    override fun showErrorView(isShow: Boolean) {
        findViewById<View>(R.id.read_error).visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun onOpenChapter() {
        showErrorView(false)
    }

    override fun onChapterChange(chapterId: Long, chapterPos: Int) {
        mLastChapterId = mCurrentChapterId
        mCurrentChapterId = chapterId.toInt()
        mCurrentChapterPos = chapterPos
        mIsNewChapter = mLastChapterId != mCurrentChapterId
        findViewById<YoungCatalogLayout>(R.id.read_catalog).mChapterId = chapterId
    }

    override fun onClickCatalogChapter(chapter: Chapter) {
        findViewById<DrawerLayout>(R.id.read_drawer).closeDrawer(Gravity.LEFT)
        val pos = presenter?.getChapterPos(chapter.chapterId) ?: return
        readFactory.skipToChapter(pos)
    }

    override fun onAnimEnd(state: ReaderState?) {
        ReadTimeHandler.recordPageTime()
        recordReadPoint(false)
    }

    override fun unLock(adType: String) {
        findViewById<ReaderView>(R.id.view_reader).setLocked(false)
    }

    override fun onGuideDismiss(guideType: Int, isLast: Boolean, isAutoListen: Boolean) {
    }

    // 阅读红包：读书时长同步后，领取第一个还没领的阅读时长红包

    override fun onGetCoinsInfoOK(info: CoinsUserInfo) {
        mCoinsUserInfo = info
        val task = info.read_time_stage_award?.sub_task?.firstOrNull { it.task_status == 0 } ?: return
        presenter?.finishTask(task, 0)
    }

    override fun onGetCoinsInfoFail() {
    }

    override fun onFinishTaskOK(bean: FinishTaskResBean, tag: Int) {
        ToastUtil.s(getString(R.string.read_red_packet_received, bean.coin_num))
        presenter?.loadCoinInfo()
    }

    override fun onFinishTaskFail() {
    }
}
