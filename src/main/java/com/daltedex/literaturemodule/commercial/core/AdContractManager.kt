/*
 * Chooses and shows the ad contract for a reader page, based on the tag of its BitmapPage.
 * getAdContract maps UNLOCK and FULL to the activity's matching contracts and every other tag to
 * the middle contract. showAdContract puts that contract's view into the read_controller layout at
 * the page's top offset. Its redraw callback renders the view into a bitmap that the reader draws
 * for the page. The page's viewRef and bitmapRef, the activity's mAdImgMap and lockView are the
 * state shared between these steps.
 */
package com.daltedex.literaturemodule.commercial.core

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import com.daltedex.base.tplog.TLog
import com.daltedex.library.stat.Stat
import com.daltedex.literaturemodule.R
import com.daltedex.literaturemodule.commercialreader.BaseFunCommercialAct
import com.daltedex.readerad.constant.ViewTag
import com.daltedex.readerad.eventbut.BaseThemeEvent
import com.daltedex.readerad.handler.BaseAdContract
import com.daltedex.readerad.interfaces.IReDrawView
import com.daltedex.readerad.ui.AdBaseView
import com.dalmeria.readerlib.ReaderView
import com.dalmeria.readerlib.page.BitmapPage
import com.dalmeria.readerlib.page.ReadFactory
import com.tool.matrix_magicring.PreferenceNames
import java.lang.ref.SoftReference
import java.lang.ref.WeakReference

object AdContractManager {
    val TAG = PreferenceNames.a("")
    /**
     * Starts with UNLOCK and FULL, and the init block appends BaseFunCommercialAct.CONTRACT_TAG
     * without removing duplicates.
     */
    private val CONTRACT_TAG = mutableListOf(ViewTag.UNLOCK, ViewTag.FULL)


    init {
        CONTRACT_TAG.addAll(
            BaseFunCommercialAct.CONTRACT_TAG
        )
    }

    fun getCONTRACT_TAG(): List<String> {
        // The mutable list itself is returned, only typed as a read-only List.
        return CONTRACT_TAG
    }


    /**
     * 从activity 中获取tag 对应的contract
     */
    fun getAdContract(activity: BaseADReaderActivity, tag: String): BaseAdContract<out AdBaseView, out BaseThemeEvent> {
        var adContract: BaseAdContract<out AdBaseView, out BaseThemeEvent>? = null
        val mReadFactory: ReadFactory  = activity.readFactory

        TLog.w(TAG, PreferenceNames.a("") + tag)
        // UNLOCK and FULL get their own contracts, and any other tag, including null, falls back
        // to mMiddleContract.
        when {
            TextUtils.equals(tag, ViewTag.UNLOCK) -> {
                adContract = activity.mUnLockAdContract
            }
            TextUtils.equals(tag, ViewTag.FULL) -> {
                // For FULL, the height is set to the visible height only when a chapter is open,
                // before the contract is returned.
                if (mReadFactory.isChapterOpen())
                    activity.mFullAdContract.setHeight(mReadFactory.readProperty.visibleHeight)
                adContract = activity.mFullAdContract
            }
        }
        //其他都用中部的样式 广告
        if (adContract == null) adContract = activity.mMiddleContract

        return adContract
    }

    fun getAdViewBitmap(activity: BaseADReaderActivity, img: BitmapPage): Bitmap? {
        TLog.w(TAG, PreferenceNames.a("") + img.tag)

        // Only UNLOCK and FULL pages yield a bitmap; a middle-ad page gives null.
        return when {
            img.tag == ViewTag.UNLOCK -> activity.mUnLockAdContract.getBitmap()
            img.tag == ViewTag.FULL -> activity.mFullAdContract.getBitmap()
            else -> null
        }

    }

    /**
     * 展示广告控件，并保持和lockView的链接
     */
    fun showAdContract(activity: BaseADReaderActivity, img: BitmapPage) {

        // The stat event is recorded only for UNLOCK pages.
        if (TextUtils.equals(img.tag, ViewTag.UNLOCK)) {
            Stat.record(PreferenceNames.a(""), PreferenceNames.a(""), PreferenceNames.a(""))
        }

        val mReadFactory = activity.readFactory

        val readerView = activity.findViewById<ReaderView>(R.id.view_reader)
        var mReadController = activity.findViewById<RelativeLayout>(R.id.read_controller)

        val adContract = getAdContract(activity, img.tag)

        // The run block lets the restore branch leave with return@run and still reach fetchAD and
        // the lockView assignment below.
        run {
            //恢复状态
            if (activity.mCancel && img.viewRef != null && img.viewRef!!.get() != null) {
                // When the activity is in its cancel state and the page's earlier view is still
                // alive, that view is reattached instead of calling showAD again.
                ReaderADHelper.removeParent(img.viewRef!!.get())
                mReadController.addView(img.viewRef!!.get())

                return@run
            }

            // Detaches the contract view from any earlier parent first, since an Android view can
            // have only one parent and addView fails otherwise.
            ReaderADHelper.removeParent(adContract.view)
            val reDrawViewRef = adContract.showAD(object : IReDrawView {
                override fun onReDrawView() {

                    // Skips redrawing while the reader animates, or when the contract has no view.
                    if (adContract.view == null || readerView.isAnimating()) {
                        return
                    }

                    // Uses the view recorded for this page; if it is no longer held, the redraw is
                    // skipped.
                    val view: View = img.viewRef?.get() ?: return
                    //先将view生成位图
                    val rawBitmap =
                        ReaderADHelper.createBitmap3(adContract.getTheme(), view, img.width, img.height)

                    //将位图绘制到画布上
                    img.bitmapRef = SoftReference(rawBitmap)
                    // The soft bitmap reference exists only around this invalidate(false) call and
                    // is cleared right after drawing.
                    readerView.invalidate(false)

                    //绘制之后立即释放bitmap
                    img.bitmapRef = null

                    if (adContract.getAd() != null) {
                        // Remembers the ad's banner url per page tag, storing an empty string when
                        // the url is null.
                        activity.mAdImgMap[img.tag] = adContract.getAd()?.bannerUrl ?: ""
                    }

                }
            })
            var params = RelativeLayout.LayoutParams(
                img.width, img.height
            )

            //设置 对应的 离顶部的距离
            params.topMargin = img.loader.top.toInt()
            // Inline ads get side margins; for example, marginWidth 40 gives 40 on the left and
            // right, while FULL, END_FULL and UNLOCK span the full width.
            if (img.tag != ViewTag.FULL && img.tag != ViewTag.END_FULL && img.tag != ViewTag.UNLOCK) {
                //设置 对应的 离两边的距离
                params.leftMargin = mReadFactory.readProperty.marginWidth
                params.rightMargin = mReadFactory.readProperty.marginWidth
                adContract.view?.left = mReadFactory.readProperty.marginWidth
            }
            adContract.view?.layoutParams = params

            // The top is set directly as well as through topMargin.
            adContract.view?.top = img.loader.top.toInt()
            if (adContract.view != null) {
                // This is a non-local return out of showAdContract, so viewRef, fetchAD and
                // lockView are all skipped.
                if (activity.isFinishing || activity.isDestroyed) return


                // The view returned by showAD is added and then recorded in img.viewRef, so a
                // later restore can reattach it.
                mReadController.addView(reDrawViewRef)
            }
            //记录此视图，恢复状态时重新添加
            img.viewRef = WeakReference(reDrawViewRef)
        }


        // Fetching runs for every tag except UNLOCK, including after the restore path.
        if (!TextUtils.equals(img.tag, ViewTag.UNLOCK)) adContract.fetchAD()
        // lockView always takes the contract's view, even when a restored view was reattached.
        activity.lockView = adContract.view


    }

}
