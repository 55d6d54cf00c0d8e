/*
 * Manages one embedded ad slot for the reader. It fetches ad material through a presenter and
 * keeps a live view plus an off-screen default view. The default view is rendered into a scaled
 * bitmap that BitmapManager caches under mViewType. The constructor starts a prefetch; each fetch
 * success stores the material, then either re-shows the ad on a retry or fills the default view,
 * whose redraw callback renders the bitmap on a computation thread. onDestroy, also reached on
 * activity destruction after initLifecycle, releases the material, the presenter slot, the
 * subscriptions and the cache.
 */
package com.daltedex.readerad.handler

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.daltedex.readerad.InfoManager
import com.daltedex.readerad.ads.listener.IFetchAdListener
import com.daltedex.readerad.ads.presenter.AbsAdPresenter
import com.daltedex.readerad.ads.presenter.EmbededAdPresenter
import com.daltedex.readerad.eventbut.BaseThemeEvent
import com.daltedex.readerad.interfaces.IAdEvent
import com.daltedex.readerad.interfaces.IReDrawView
import com.daltedex.readerad.interfaces.IReaderCall
import com.daltedex.readerad.model.ModelFactory
import com.daltedex.readerad.ui.AdBaseView
import com.daltedex.readerad.util.AdUtil
import com.daltedex.readerad.util.UIUtils
import com.mobutils.android.mediation.api.IEmbeddedMaterial
import com.mobutils.android.mediation.api.IMaterial
import com.tool.matrix_magicring.PreferenceNames
import java.io.ByteArrayOutputStream
import java.io.IOException
import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * T is the ad view type this contract creates and themes, and K is the theme event applied to it.
 */
abstract class BaseAdContract<T : AdBaseView, K : BaseThemeEvent?> : IAdContract<T>, IFetchAdListener, LifecycleObserver {
    protected var mAdn = 1
    protected var mSubscriptions = CompositeSubscription()
    protected var mDefaultView: T? = null
    protected var mView: T? = null
    protected var mViewTag = ""
    protected var mViewType: Int = 0
    /**
     * mTu is copied from mViewType in the constructor and is the key passed to every presenter
     * call: prefetch, fetch, trigger and destroy.
     */
    protected var mTu: Int = 0
    protected var mLastAd: IEmbeddedMaterial? = null
    protected var mAd: IEmbeddedMaterial? = null
    protected var mAdPresenter: AbsAdPresenter? = null
    protected var mIsAdModel = true
    protected var mIsFirstFetch = true
    protected var mNeedMakeBitmap = true
    protected var mAdImgUrl: String? = null
    /**
     * Together with mAd, this decides whether drawDefaultView rebuilds the default view or reuses
     * it.
     */
    private var mIsDrawDefaultView = false
    private var mIsDrawView = false
    protected var mContext: Context
    protected var mWidth = 0
    protected var mHeight = 0
    protected var mTheme: K? = null
    protected var mAdEvent: IAdEvent? = null
    /**
     * Holds the fetched materials; showAD trims older entries and onDestroy empties the list.
     */
    protected var mAdCaches: MutableList<IEmbeddedMaterial> = mutableListOf()

    /**
     * Set by retryFetchAD so that the next fetch success calls reShowAD instead of rebuilding the
     * default bitmap.
     */
    protected var mNeedRetry = false

    protected var mBitmap: Bitmap? = null

    /**
     * The presenter must exist before fetchAD runs, because fetchAD goes through mAdPresenter;
     * when mViewType is -1 no presenter is built and the prefetch does nothing.
     */
    constructor(viewTag: String, viewType: Int, context: Context, width: Int, height: Int, adn: Int, theme: K?) {
        this.mViewType = viewType
        this.mTu = mViewType
        this.mContext = context
        this.mAdn = adn
        this.mWidth = width
        this.mHeight = height
        this.mTheme = theme
        this.mViewTag = viewTag
        if (isAdModel()) {
            initAdPresenter()
        }
        fetchAD()
        mSubscriptions.add(getSubscription())
    }

    /**
     * Scales both axes by ratio: a 1000x500 origin at 0.8 becomes 800x400. When createBitmap hands
     * back the same instance, origin is kept; otherwise origin is recycled and must not be used by
     * the caller.
     */
    private fun scaleBitmap(origin: Bitmap?, ratio: Float): Bitmap? {
        if (origin == null) {
            return null
        }
        val width = origin.width
        val height = origin.height
        val matrix = Matrix()
        matrix.preScale(ratio, ratio)
        val newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false)
        if (newBM == origin) {
            return newBM
        }
        origin.recycle()
        return newBM
    }

    /**
     * Fills the default view with the current material; its redraw callback calls makeBitmap, so
     * the cached bitmap is rebuilt once the ad content is drawn. If the default view has not been
     * created yet, only the banner URL is recorded.
     */
    private fun takeDefaultBitmap() {

        mAd?.let {
            if (mNeedMakeBitmap) {
                mDefaultView?.let { view ->
                    view.fillADView(it, mAdPresenter as EmbededAdPresenter, object : IReDrawView {
                        override fun onReDrawView() {
                            makeBitmap()
                        }
                    })
                }
                mAdImgUrl = mAd?.getBannerUrl()
            }
        }
    }

    /**
     * Hooks for subclasses; reShowAD is called after a retry brings in new material.
     */
    open fun reShowAD() {}

    open fun refreshADView() {}

    /**
     * Clearing the cached bitmap for this view type makes the next getBitmap render again with the
     * new theme colours.
     */
    fun changeTheme(it: K?) {
        this@BaseAdContract.setTheme(it)
        mDefaultView?.setTheme(it)
        mDefaultView?.changeAdTheme(it)
        this@BaseAdContract.mView?.setTheme(it)
        this@BaseAdContract.mView?.changeAdTheme(it)
        this@BaseAdContract.mView?.reDrawView?.onReDrawView()
        BitmapManager.clearBitmap(mViewType)
    }

    /**
     * 压缩图片到指定限制大小
     *
     * @param image
     * @param maxSize 单位KB
     * @return 返回压缩后的图片
     */
    fun compressImage(image: Bitmap?, maxSize: Int): Bitmap? {
        // The loop lowers JPEG quality by 5 per pass, from 100 down to 0, so it re-encodes at most
        // 20 times. Sizes use integer division: with maxSize 1, output up to 2047 bytes already
        // passes. The input bitmap is recycled either way.
        val bitmap = image ?: return null
        val output = ByteArrayOutputStream()
        var quality = 100
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output)
        // 循环判断如果压缩后图片是否大于maxSize,大于继续压缩
        while (output.toByteArray().size / 1024 > maxSize) {// 重置output即清空output
            output.reset()
            quality -= 5
            quality = Math.max(0, quality)
            // 压缩
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output)
            if (quality <= 0) {
                break
            }
        }
        if (!bitmap.isRecycled) {
            bitmap.recycle()
        }
        val bytes = output.toByteArray()
        // An empty encoding yields null rather than a decode attempt.
        val result = if (bytes.size == 0) null else BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        try {
            output.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return result
    }

    /**
     * 把View绘制成缩放后的图片
     */
    fun createBitmap(v: View, width: Int, height: Int): Bitmap? {
        // Measures the view at exactly width by height, lays it out and draws it into a bitmap,
        // then scales that bitmap to 0.8: 1080x300 becomes 864x240. Elapsed time and the byte
        // count are logged.
        val st = System.currentTimeMillis()
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, v.measuredWidth, v.measuredHeight)
        // RGB_565 has no alpha, so the theme's main colour is painted first to stand in for a
        // background.
        val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        mTheme?.let {
            it.mainColor?.let {
                canvas.drawColor(UIUtils.getColor(it))
            }
        }
        v.draw(canvas)
        val mContentBitmap = scaleBitmap(bitmap, 0.8f)
        Log.d(PreferenceNames.decode(""), PreferenceNames.decode("") + mViewTag + PreferenceNames.decode("") + (System.currentTimeMillis() - st) + PreferenceNames.decode("") + mContentBitmap?.byteCount)
        return mContentBitmap
    }

    abstract fun initAdPresenter()

    open fun getSubscription(): Subscription? {
        return null
    }

    /**
     * Only a FragmentActivity context gets the observer; otherwise onActivityDestroy never fires
     * and onDestroy must be called directly.
     */
    fun initLifecycle() {
        if (mContext is FragmentActivity)
            (mContext as FragmentActivity).lifecycle.addObserver(this)
    }

    fun getReaderCall(): IReaderCall? {
        if (mContext is IReaderCall) {
            return mContext as IReaderCall
        }
        return null
    }

    /**
     * Returns 0 when the context is not an IReaderCall.
     */
    fun getChapterId(): Int {
        if (mContext is IReaderCall) {
            return (mContext as IReaderCall).getChapterId()
        }
        return 0
    }

    override fun getHeight(): Int {
        return mHeight
    }

    fun setHeight(height: Int) {
        this.mHeight = height
    }

    /**
     * The cache is keyed by mViewType, not by instance. A missing or recycled bitmap is rendered
     * again from the default view and stored back.
     */
    open fun getBitmap(): Bitmap? {
        var bitmap = BitmapManager.getBitmap(mViewType)
        if (bitmap == null || bitmap.isRecycled) {
            drawDefaultView()
            bitmap = createBitmap(mDefaultView as View, mWidth, height)
            BitmapManager.putBitmap(mViewType, bitmap)
        }
        return bitmap
    }

    fun getTheme(): BaseThemeEvent? {
        return mTheme
    }

    override fun getPresenter(): AbsAdPresenter? {
        return mAdPresenter
    }

    /**
     * A view type of -1 marks a slot without ads.
     */
    fun isAdModel(): Boolean {
        return mViewType != -1
    }

    fun getViewTag(): String {
        return mViewTag
    }

    /**
     * All four conditions must hold: no book listening, no ad-free state, ads open globally and
     * the switch for tu on. A null linkInterface throws.
     */
    fun isAdOpen(tu: Int): Boolean {
        return !InfoManager.linkInterface!!.isBookListening() && !InfoManager.linkInterface!!.hasNoAd() && InfoManager.linkInterface!!.isAdOpen() && AdUtil.isAdSwitchOpen(tu)
    }

    fun getAd(): IEmbeddedMaterial? {
        return mAd
    }

    fun setTheme(theme: K?) {
        this.mTheme = theme
    }

    override fun fetchAD() {
        mAdPresenter?.setPfLog(mContext)
        mAdPresenter?.prefetchTu(mTu, this)
    }

    /**
     * Always renders fresh and leaves BitmapManager untouched.
     */
    open fun getBitmapNoCache(): Bitmap? {
        drawDefaultView()
        return createBitmap(mDefaultView as View, mWidth, height)
    }

    override fun createView(mViewTag: String): T? {
        return ModelFactory.createView(mViewTag, mViewType, mContext)
    }

    override fun getView(): T? {
        drawView()
        return mView
    }

    /**
     * Until material arrives, each call builds a new default view; once one is built while mAd is
     * set, it is reused. The theme is reapplied on every call.
     */
    fun drawDefaultView() {
        if (!mIsDrawDefaultView || mAd == null) {
            mDefaultView = createView(mViewTag)
            mIsDrawDefaultView = true
        }
        mDefaultView?.setTheme(mTheme)
        mDefaultView?.changeAdTheme(mTheme)
    }

    /**
     * Unlike showAD, this creates the live view only once.
     */
    fun drawView() {
        if (!mIsDrawView) {
            mView = createView(mViewTag)
            mView?.setTheme(mTheme)
            mView?.changeAdTheme(mTheme)
            mIsDrawView = true
        }
    }

    /**
     * The rendering and the BitmapManager store happen inside flatMap on a computation thread. The
     * subscriber callbacks are empty, so results and errors are not reported back.
     */
    fun makeBitmap() {
        val subscription = Observable.just(mDefaultView)
                .flatMap<Boolean?> {
                    drawDefaultView()
                    val bitmap = createBitmap(mDefaultView as View, mWidth, height)
                    BitmapManager.putBitmap(mViewType, bitmap)
                    null
                }
                .subscribeOn(Schedulers.computation())
                .subscribe(object : Subscriber<Boolean?>() {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onNext(t: Boolean?) {
                    }
                })
        mSubscriptions.add(getSubscription())
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onActivityDestroy() {
        onDestroy()
        Log.d(PreferenceNames.decode(""), PreferenceNames.decode(""))
    }

    /**
     * CompositeSubscription.clear unsubscribes everything but leaves the composite usable for
     * later additions.
     */
    override fun onDestroy() {
        mAd?.destroy()
        mAdPresenter?.destroyAd(mTu)
        mSubscriptions.clear()
        mAdCaches.clear()
    }

    /**
     * The material argument is not used; material is pulled from the presenter by mTu and stored
     * only when non-null, so the log may show an earlier mAd.
     */
    override fun onFetchAdSuccess(material: IMaterial?) {
        val ad = (mAdPresenter as EmbededAdPresenter).fetchMaterial(mTu)
        if (mAdPresenter is EmbededAdPresenter && ad != null) {
            mAd = ad
            mAdCaches.add(mAd!!)
        }
        showLog(PreferenceNames.decode("") + mViewTag + PreferenceNames.decode("") + mAd)
        if (mNeedRetry) {
            reShowAD()
            mNeedRetry = false
        } else {
            takeDefaultBitmap()
        }
    }

    override fun onFetchAdFailed() {

    }

    /**
     * The flag is set first so that an asynchronous success triggered by this prefetch also
     * re-shows the ad. A material available at once is shown right away, and the flag stays set
     * for the next success.
     */
    override fun retryFetchAD() {
        mNeedRetry = true
        if (isAdOpen(mTu)) {
            mAdPresenter?.prefetchTu(mTu, this)
            var ad = (mAdPresenter as EmbededAdPresenter).fetchMaterial(mTu)
            showLog(PreferenceNames.decode("") + ad)
            if (ad != null) {
                mAd = ad
                mAdCaches.add(mAd!!)
                reShowAD()
            }
        }
    }

    fun destroyAd() {

    }

    fun showLog(info: String) {
        Log.i(PreferenceNames.decode(""), info)
    }

    /**
     * Builds a new view on every call, fetching material first when none is held and mTu is
     * positive.
     */
    override fun showAD(onReDrawView: IReDrawView?): View? {
        mAdPresenter?.triggerAd(mTu)
        mView = createView(mViewTag)
        mView?.setTheme(mTheme)
        mView?.reDrawView = onReDrawView
        mView?.setAdEvent(mAdEvent)
        if (mAd == null && mTu > 0 && mAdPresenter is EmbededAdPresenter) {
            mAd = (mAdPresenter as EmbededAdPresenter).fetchMaterial(mTu)
        }
        // Compares the second-to-last cache entry with mAd. With [A, B] and mAd B, A is removed
        // and destroyed and B is appended again, giving [B, B]. With mAd A, nothing changes.
        if (mAdCaches.size > 1) {
            var last = mAdCaches[mAdCaches.size - 2]
            if (last != mAd) {
                mAdCaches.remove(last)
                showLog(PreferenceNames.decode("") + last.getTitle())
                last.destroy()
                mAdCaches.add(mAd!!)
            }
        }
        return mView
    }

    /**
     * Only views created afterwards in showAD receive this event.
     */
    fun setAdEvent(adEvent: IAdEvent?) {
        this.mAdEvent = adEvent
    }
}
