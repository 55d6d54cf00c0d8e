/*
 * Adds native feed ads to a young-reader bookshelf fragment. fetchAD asks the embedded-ad
 * presenter, which initCommercial must create first, for shelf materials. On success it destroys
 * the old materials, stores the new ones and hands them to the subclass through renderAD. insertAD
 * then weaves the stored materials into a book list, and onDestroy releases them. The material
 * list and the rotating ad index are state shared between these calls.
 */
package com.daltedex.literaturemodule.young.ui.bookshelf

import com.daltedex.base.tplog.TLog
import com.daltedex.library.mvp.fragment.BaseMvpFragment
import com.daltedex.literaturemodule.commercial.AdsConst
import com.daltedex.literaturemodule.commercial.strategy.EzAdStrategy
import com.daltedex.literaturemodule.commercial.util.AdsGateUtil
import com.daltedex.literaturemodule.data.db.entity.Book
import com.daltedex.literaturemodule.global.base.page.RetryListener
import com.daltedex.literaturemodule.young.contract.YoungShelfContract
import com.daltedex.readerad.ads.listener.IAdListener
import com.daltedex.readerad.ads.presenter.AbsAdPresenter
import com.daltedex.readerad.ads.presenter.EmbededAdPresenter
import com.mobutils.android.mediation.api.IEmbeddedMaterial
import com.mobutils.android.mediation.api.IMaterial
import com.tool.matrix_magicring.PreferenceNames

abstract class BookShelfAdFragment : BaseMvpFragment<YoungShelfContract.IPresenter>(),
    YoungShelfContract.IView, RetryListener {


    /**
     * Holds the current ad materials, which each successful fetch replaces wholesale.
     */
    private var mADs = mutableListOf<IEmbeddedMaterial>()




    /**
     * Index of the next material used when ads repeat through a long list.
     */
    private var mAdIndex = 0

    protected var mCommercialAdPresenter: EmbededAdPresenter? = null
    /**
     * Set while a request is outstanding and cleared by either listener outcome.
     */
    private var mIsFetchingAD = false





    /**
     * Appends dataWrapper to booksRet, and after every INTERVAL-th book (index 3, 7, 11...) also
     * appends an ad entry built from the next material. For ten books and two materials the result
     * is b0..b3, ad0, b4..b7, ad1, b8, b9.
     */
    private fun mergeAd(index: Int, booksRet: MutableList<Book>, dataWrapper: Book) {
        TLog.i(AD_TAG, PreferenceNames.a("") + index + PreferenceNames.a("") + booksRet.size + PreferenceNames.a("") + dataWrapper.bookTitle + PreferenceNames.a("") + mADs.size)
        if (index % INTERVAL == (INTERVAL - 1)) {
            // Wrapping lets fewer materials than slots cycle; with one material every slot reuses
            // ad0.
            if (mAdIndex > mADs.size - 1) {
                mAdIndex = 0
            }
            if (mADs.size > mAdIndex) {
                val iEmbeddedMaterial = mADs[mAdIndex]
                val exist = mADs.size > 0
                TLog.i(AD_TAG, PreferenceNames.a("") + index + PreferenceNames.a("") + exist)
                booksRet.add(dataWrapper)
                booksRet.add(Book(2, iEmbeddedMaterial))
                TLog.w(AD_TAG, PreferenceNames.a("") + index + PreferenceNames.a("") + iEmbeddedMaterial.title)
                mAdIndex += 1
            }
        } else {
            booksRet.add(dataWrapper)
        }
    }


    /**
     * Only logs unless ads are switched on and the strategy has a shelf ad. If
     * mCommercialAdPresenter is still null, the ?. call sends no request and mIsFetchingAD stays
     * true.
     */
    protected fun fetchAD() {
        if (AdsGateUtil.isAdOpen() && EzAdStrategy.isHaveShelfAD()) {
            TLog.w(AD_TAG, PreferenceNames.a(""))
            if (mIsFetchingAD) {
                TLog.e(AD_TAG, PreferenceNames.a(""))
            }
            AbsAdPresenter.trigger(AdsConst.getShelfAd())
            mIsFetchingAD = true
            mCommercialAdPresenter?.tryToFetchMaterial(
                    AdsConst.getShelfAd(),
                    object : IAdListener {
                        override fun onFetchAdSuccess(p0: IMaterial?) {
                            mIsFetchingAD = false
                            // Reads the fetched materials back from the presenter rather than
                            // using the single material passed to the callback.
                            val ads = mCommercialAdPresenter?.fetchMaterials(
                                AdsConst.getShelfAd()
                            )
                            if (null != ads && ads.isNotEmpty()) {
                                TLog.w(PreferenceNames.a(""), PreferenceNames.a("") + mADs.size)
                                // The old materials are destroyed before the list is cleared; an
                                // empty result keeps the previous ones.
                                for (it in mADs) {
                                    it.destroy()
                                }
                                mADs.clear()
                                mADs.addAll(ads)
                                renderAD(mADs)
                            } else {
                                TLog.w(PreferenceNames.a(""), PreferenceNames.a(""))
                            }
                        }

                        override fun onFetchAdFailed() {
                            mIsFetchingAD = false
                            TLog.e(
                                PreferenceNames.a(""),
                                PreferenceNames.a("")
                            )
                        }

                        override fun onAdClick() {

                        }
                    }
            )
        } else {
            TLog.w(AD_TAG, PreferenceNames.a(""))
        }
    }

    abstract fun renderAD(ads: List<IEmbeddedMaterial>?)


    /**
     * Creates the presenter only once; fetchAD needs it to send any request.
     */
    fun initCommercial() {
        if (mCommercialAdPresenter == null) {
            mCommercialAdPresenter = EmbededAdPresenter()
        }
    }

    /**
     * Only empties the list, so insertAD returns books unchanged until a fetch stores materials
     * again.
     */
    fun resetCommercial() {
        mADs.clear()
    }


    /**
     * 更新加入广告
     */
    fun insertAD(books: MutableList<Book>): ArrayList<Book> {
        // Returns a new list with ads merged in; with no materials or no books it is a plain copy.
        TLog.i(AD_TAG, PreferenceNames.a("") + books.size)
        val res = ArrayList<Book>()
        if (mADs.size != 0 && books.isNotEmpty()) { //有广告 才继续加入
            //从第一个加上广告间隔
            if (books.size <= INTERVAL) {
                //只加一个
                val ad = mADs[0]
                // For four or fewer books, one ad built from the first material is appended at the
                // end, which also adds it to the caller's books list.
                books.add(Book(2, ad))
                res.addAll(books)
            } else {
                // Restarts the rotation so each longer list begins with the first material.
                mAdIndex = 0
                books.forEachIndexed { index, book ->
                    mergeAd(index, res, book)
                }
            }

        } else {
            TLog.w(AD_TAG, "")
            res.addAll(books)
        }
        return res
    }



    override fun onDestroy() {
        super.onDestroy()
        // Destroys every held material when the fragment goes away; an exception from one destroy
        // stops the loop and is only printed.
        try {
            for (iEmbeddedMaterial in mADs){
                iEmbeddedMaterial.destroy()
                TLog.w(AD_TAG, PreferenceNames.a(""))
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    companion object {
        /**
         * In lists longer than this, an ad slot follows every fourth book.
         */
        private const val INTERVAL = 4
        @JvmField
        val AD_TAG = PreferenceNames.a("")
    }


}
