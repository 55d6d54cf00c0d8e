/*
 * Base reader activity that feeds ad pages and ad views into the reader and reacts to unlocks and
 * page turns. initView runs initCommercial and then initPageFactory. initPageFactory installs a
 * parse interceptor that adds ad pages while chapters are laid out, and a ReaderView listener that
 * supplies ad views and bitmaps and shows or destroys ads after each page-turn animation. The
 * unlock, middle and full ad contracts are created lazily on first use. readFactory must be
 * assigned before initView runs, and subclasses handle unlocking, animation end and the book
 * itself.
 */
package com.daltedex.literaturemodule.commercial.core

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import com.daltedex.base.tplog.TLog
import com.daltedex.business.bbase
import com.daltedex.library.mvp.activity.BaseMvpFragmentActivity
import com.daltedex.library.stat.Stat
import com.daltedex.literaturemodule.R
import com.daltedex.literaturemodule.book.read.BookReadEntrance
import com.daltedex.literaturemodule.book.read.readerpage.NetPageFactoty
import com.daltedex.literaturemodule.book.read.readerpage.NtuPageWrapper
import com.daltedex.literaturemodule.book.read.readerpage.TestLog
import com.daltedex.literaturemodule.commercial.AdsConst
import com.daltedex.literaturemodule.commercial.core.wrapper.BaseCommercialWrapper
import com.daltedex.literaturemodule.commercial.core.wrapper.TextChainWrapper
import com.daltedex.literaturemodule.commercial.strategy.AdNeedInsertControl
import com.daltedex.literaturemodule.commercial.strategy.EzAdStrategy
import com.daltedex.literaturemodule.commercial.util.AdsGateUtil
import com.daltedex.literaturemodule.commercial.util.UnLockChapterManager
import com.daltedex.literaturemodule.commercial.view.ReadViewLayout
import com.daltedex.literaturemodule.commercialreader.SceneStrategy
import com.daltedex.literaturemodule.data.db.entity.Book
import com.daltedex.literaturemodule.global.log.Log
import com.daltedex.literaturemodule.utils.DimentionUtil
import com.daltedex.literaturemodule.young.contract.YoungReadContract
import com.daltedex.readerad.ads.presenter.PopupAdPresenter
import com.daltedex.readerad.ads.presenter.RewardAdPresenter
import com.daltedex.readerad.constant.ViewTag
import com.daltedex.readerad.eventbut.FullTheme
import com.daltedex.readerad.eventbut.MiddleTheme
import com.daltedex.readerad.eventbut.UnlockTheme
import com.daltedex.readerad.handler.FullAdContract
import com.daltedex.readerad.handler.MiddleAdContract
import com.daltedex.readerad.handler.UnLockAdContract
import com.daltedex.readerad.interfaces.IAdEvent
import com.daltedex.readerad.interfaces.IGetChapterInfo
import com.daltedex.readerad.model.OperationShowManager
import com.daltedex.readerad.util.AdUtil
import com.dalmeria.readerlib.ReaderView
import com.dalmeria.readerlib.listener.ReaderAdListener
import com.dalmeria.readerlib.page.BitmapPage
import com.dalmeria.readerlib.model.ChapterData
import com.dalmeria.readerlib.page.CoverPage
import com.dalmeria.readerlib.page.PageBase
import com.dalmeria.readerlib.page.ReaderState
import com.dalmeria.readerlib.page.PageStatus
import com.dalmeria.readerlib.page.interceptor.PageParseInterceptor
import com.tool.matrix_magicring.PreferenceNames
import java.lang.ref.SoftReference

abstract class BaseADReaderActivity : BaseMvpFragmentActivity<YoungReadContract.IPresenter>() {

    //记录解锁的chapterId
    protected var mUnlockChapterID = -1
    protected var isUndertake = false
    var mCurrentChapterId = 0
    var mLastChapterId = 0
    var mCurrentChapterPos = 0
    var mIsNewChapter = false
    var mIsReaderTouch = false
    lateinit var readFactory: NetPageFactoty
    private var mRewardTu=0 //激励视频TU
    var mIsRefreshAD = true
    var mCancel = false
    var mBook: Book? = null
    var mBookEntrance: BookReadEntrance? = null
    var chapterEndRecommendBookMap: Map<Int, List<Book>> = mutableMapOf()
    var commercialWrappers: MutableList<BaseCommercialWrapper> = mutableListOf()
    private var textChainWrapper: TextChainWrapper? = null
    /**
     * Full screen width minus 25dp on each side; if dp2px(25f) gives 75px, a 1080px screen yields
     * 1080 - 150 = 930.
     */
    val width: Int = DimentionUtil.getFullWidth() - DimentionUtil.dp2px(25f) * 2
    var coverBitmap: SoftReference<Bitmap>? = null
    /**
     * Built on first access, which happens in initCommercial when the chapter-info provider is
     * attached.
     */
    val mUnLockAdContract by lazy {
        var ct = UnLockAdContract(
            AdUtil.getTu(ViewTag.UNLOCK),
            AdsConst.unLockRewardVideoTu,
            EzAdStrategy.getUnlockRewardCount(),
            this,
            DimentionUtil.getFullWidth(),
            3,
            ThemeFactory.getTheme(ViewTag.UNLOCK) as UnlockTheme,
            object : UnLockAdContract.OnUnLock {
                override fun clickUnLock(chapterId: Int?) {
                    TLog.w(PreferenceNames.a(""), PreferenceNames.a("") + chapterId)
                    NtuPageWrapper.setPageAction(PreferenceNames.a(""))
                    mUnlockChapterID = chapterId ?: -1
                    Stat.record(PreferenceNames.a(""), PreferenceNames.a(""), PreferenceNames.a(""))
                }

                // Order matters: it records the current chapter, drops lockView, lets the subclass
                // unlock, removes the unlock view and clears the unlock cache before any refresh.
                override fun onUnLock(type: String) {
                    TLog.w(PreferenceNames.a(""), PreferenceNames.a("") + type)
                    mUnLockChapterId = mCurrentChapterId
                    lockView = null
                    unLock(type)
                    clearAdView(ViewTag.UNLOCK)
                    UnLockChapterManager.getInstance().clearCacheMap()
                    // Only refreshes when the page factory has finished loading, has a current
                    // page list and page, and the activity is still alive.
                    if (readFactory.pageStatus == PageStatus.STATUS_FINISH
                        && readFactory.curPageList != null
                        && readFactory.curPage != null
                        && !isDestroyed
                    ) {
                        // Assigns the current config to itself so that the setter runs again with
                        // unchanged values.
                        readFactory.readConfig = readFactory.readConfig
                    }
                }

                override fun unlockToast() {
                    TLog.w(PreferenceNames.a(""), "")
                }
            })
        ct
    }

    val mMiddleContract by lazy {
        MiddleAdContract(AdUtil.getTu(ViewTag.MIDDLE), ViewTag.MIDDLE, this, width, 1,
                ThemeFactory.getTheme(ViewTag.MIDDLE) as MiddleTheme).apply {
            // When the middle ad closes, the reader view is told it no longer needs an ad check.
            setAdEvent(object : IAdEvent {
                override fun onAdClose(tag: String) {
                    findViewById<ReaderView>(R.id.view_reader).isAdToCheck(false)
                }
            })
        }
    }


    val mFullAdContract by lazy {
        FullAdContract(AdUtil.getTu(ViewTag.FULL), ViewTag.FULL, this, DimentionUtil.getFullWidth(), 1,
                ThemeFactory.getTheme(ViewTag.FULL) as FullTheme)
    }

    /**
     * Cleared to null whenever a chapter is unlocked.
     */
    var lockView: View? = null
    var isLockFist = true
    var mAdImgMap: HashMap<String, String> = HashMap()
    var top = 0
    var mLastLockStatus = false
    var mUnLockChapterId = 0
    protected var lastViewMap: HashMap<String, View> = HashMap()


    override fun initView() {
        initCommercial()
        initPageFactory()
    }

    /**
     * AdNeedInsertControl.positionMap is reached through the class, not this activity, so it is
     * cleared here to keep insert positions from carrying over to the next reader.
     */
    override fun onDestroy() {
        super.onDestroy()
        mCommercialRewardHelper.destroyAd(mRewardTu)
        mAdImgMap.clear()
        AdNeedInsertControl.positionMap.clear()
        commercialWrappers.clear()
    }

    override fun onRestart() {
        super.onRestart()
        // On return from another screen, the reader view redraws its data only while mIsRefreshAD
        // is true.
        if (mIsRefreshAD) {
            findViewById<ReaderView>(R.id.view_reader).notifyDataChanged(true)
        }
    }

    private fun hideSystemUI() {
        // Immersive sticky mode hides both the status bar and the navigation bar while layout
        // still extends behind them; the bar colours below need API 21 or higher.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.BLACK
        }
    }

    fun getReadAdConstraint(): ReadViewLayout = findViewById(R.id.readAdConstraint)

    private fun initCommercial() {
        SceneStrategy.makeStrategy()
        textChainWrapper = TextChainWrapper(this, commercialWrappers)
        commercialWrappers.forEach {
            it.initCommercial()
        }
        initLifecycle()
        // The embedded full ad template gets the screen width minus 15dp on each side.
        bbase.carrack().setTemplateSize(AdsConst.readerEmbedFullAd, DimentionUtil.getFullWidth() - DimentionUtil.dp2px(15) * 2);

        // The reward TU defaults to noAdTU and becomes TYPE_AD_FULL_NO when the ad gate is closed.
        // mCommercialRewardHelper is lazy, so it captures whatever value this field holds at its
        // first access.
        mRewardTu = AdsConst.noAdTU
        if (!AdsGateUtil.isAdOpen()) {
            mRewardTu = AdsConst.TYPE_AD_FULL_NO
        }
        TLog.w(TAG, PreferenceNames.a("") + mRewardTu)
        mUnLockAdContract.setGetChapterInfo(object :IGetChapterInfo{
            override fun getChapterId(): Int {
               // A negative chapterPos is clamped to 0, so -1 resolves to the first chapter. This
               // needs a non-null presenter and a non-empty chapter list, or it throws.
               return  presenter!!.getAllChapters()[if (readFactory.chapterPos<0) 0 else readFactory.chapterPos].chapterId.toInt()
            }

        })
    }

    private fun initLifecycle() {
        // Starts the lifecycle of every contract whose tag AdContractManager lists.
        AdContractManager.getCONTRACT_TAG().forEach {
            AdContractManager.getAdContract(this, it).initLifecycle()
        }
    }

    /**
     * Reads readFactory, which is lateinit, so a subclass that has not assigned it before initView
     * fails here.
     */
    private fun initPageFactory() {
        readFactory.setPageParseInterceptor(object : PageParseInterceptor {
            override fun intercept(
                    bookChapterBean: ChapterData,
                    chapterPos: Int
            ): List<ReaderState>? {
                // When a full ad is due for this chapter and position, the chapter gets a single
                // middle-ad page state. Otherwise null is returned and no state is added.
                if (AdNeedInsertControl.needInsertFullAD(bookChapterBean.chapterId, chapterPos)) {
                    return listOf(AdInterceptManager.createMiddlePageData(this@BaseADReaderActivity, chapterPos, bookChapterBean))
                }
                return null
            }

            override fun lineIntercept(bookChapterBean: ChapterData, chapterPos: Int, adPos: Int, lines: MutableList<PageBase>, lastContentHeight: Boolean, lastParaHeight: Int): Int {
                // Forwards lines before adPos, which matches AdInterceptManager's parameter order
                // rather than this method's.
                return AdInterceptManager.lineIntercept(this@BaseADReaderActivity, bookChapterBean, chapterPos, lines, adPos, lastContentHeight, lastParaHeight)
            }

            override fun pageAdHeight(): Int {
                // The height reserved for page ads is taken from the unlock contract.
                return AdContractManager.getAdContract(this@BaseADReaderActivity, ViewTag.UNLOCK).height
            }
        })

        findViewById<ReaderView>(R.id.view_reader).setReaderAdListener(object : ReaderAdListener {
            override fun onRequestView(tag: String) {
                // Handler() binds to the calling thread's looper, so this must be called on a
                // looper thread. After 200ms, getView runs showAD for the tag and its return value
                // is dropped.
                Handler().postDelayed({ getView(tag) }, 200)
            }

            override fun getBitmap(bitmapPage: BitmapPage, state: ReaderState): Bitmap? {
                return AdContractManager.getAdViewBitmap(this@BaseADReaderActivity, bitmapPage)
            }

            override fun getView(tag: String): View? {
                val manager = AdContractManager.getAdContract(this@BaseADReaderActivity, tag)
                return manager.showAD(null)
            }

            override fun animEnd(state: ReaderState?) {
                TestLog.getInstance().printLog(PreferenceNames.a(""), PreferenceNames.a(""), PreferenceNames.a(""))

                // Any bitmap or cover page among the current pages counts as ad content. Only
                // bitmap pages have their contract shown.
                var isAd = false
                if (state != null) {
                    Log.d(PreferenceNames.a(""), PreferenceNames.a("") + state.selectedIndex)

                    state.pages?.let { it ->
                        if(OperationShowManager.getCurrent(getBookID().toInt())!=null){
                            (this@BaseADReaderActivity as AbsCallbackImplActivity).h5View
                        }
                        for (index in it.indices) {
                            val page = it[index]
                            if (page is BitmapPage || page is CoverPage) {
                                isAd = true
                            }
                            if (page is BitmapPage) {
                                AdContractManager.showAdContract(this@BaseADReaderActivity, page)
                            }
                        }

                    } ?: Log.d(PreferenceNames.a(""), PreferenceNames.a(""))
                } else {
                    Log.d(PreferenceNames.a(""), PreferenceNames.a(""))
                }
                // When no ad page is visible, including a null state or null page list, the full
                // ad is destroyed.
                if (!isAd) {
                    destroyLastAd()
                }
                if (readFactory.isChapterOpen && readFactory.chapterPos == 0 && readFactory.curPage != null) {
                    val curIndex = readFactory.curPage!!.currentIndex
                }
                // The subclass hook runs last, after the ads have been shown or destroyed.
                onAnimEnd(state)

                TestLog.getInstance().printLog(PreferenceNames.a(""), PreferenceNames.a(""), PreferenceNames.a(""))
            }

            override fun animAbort(state: ReaderState?) {
            }
        })
    }


    protected fun clearAdView(adType: String) {
        val adView = AdContractManager.getAdContract(this@BaseADReaderActivity, adType)
        // getView() must not be null here, or this throws. The view is removed only when it is
        // attached somewhere.
        if (adView.getView()!!.parent != null) {
            findViewById<RelativeLayout>(R.id.read_controller).removeView(adView.getView())
        }
    }

    fun clearAdView() {
        // Matching children are collected first, because removing them while iterating by index
        // would shift later children down and skip some.
        val listView = ArrayList<View>()
        for (i in 0 until findViewById<RelativeLayout>(R.id.read_controller).childCount) {
            val childAt = findViewById<RelativeLayout>(R.id.read_controller).getChildAt(i)
            //广告的tag要增加在这里才能移除
            if (AdContractManager.getCONTRACT_TAG().contains(childAt.tag))
                listView.add(childAt)
        }
        for (view in listView) {
            findViewById<RelativeLayout>(R.id.read_controller).removeView(view)
        }
        listView.clear()

        if (readFactory.pageStatus == PageStatus.STATUS_FINISH) {
            if (readFactory.curPage != null) {
                if (readFactory.curPage!!.selectedIndex == 1) {
                    val nextIndex = readFactory.curPage!!.currentIndex
                }
            }

        }

    }

    //刷广告
    protected fun destroyLastAd() {
        // Only the full ad contract is destroyed; other contracts keep their ads.
        val fullView = AdContractManager.getAdContract(this@BaseADReaderActivity, ViewTag.FULL)
        fullView.destroyAd()
    }

    fun getBookID(): Long {
        // Returns 0 when there is no book or it has no id.
        return (mBook?.bookId?:0L)
    }

    /**
     * Called at the end of every page-turn animation, after ad handling.
     */
    abstract fun onAnimEnd(state: ReaderState?)
    /**
     * Receives the unlock type passed to onUnLock.
     */
    abstract fun unLock(adType: String)
    abstract fun getBook(): Book?

    //激励视频
    protected val mCommercialRewardHelper: RewardAdPresenter by lazy {
        // The TU passed here is mRewardTu as it is at first access; onDestroy uses the same field
        // to destroy the ad.
        RewardAdPresenter(this, mRewardTu).apply {
            setPfLog(this@BaseADReaderActivity)
        }
    }

    //弹窗广告
    protected val mCommercialPopHelper: PopupAdPresenter by lazy {
        PopupAdPresenter().apply {
            setPfLog(this@BaseADReaderActivity)
        }
    }

    private val themeFactory by lazy { ThemeFactory() }
}
