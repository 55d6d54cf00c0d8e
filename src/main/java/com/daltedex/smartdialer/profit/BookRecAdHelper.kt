/*
 * Interleaves ad entries into a list of Book items for display and keeps the embedded ad materials
 * those entries use. fetchAD loads materials for the adTu slot through an EmbededAdPresenter and
 * stores them in mADs, destroying and replacing any earlier batch. insertNativeAD reads mADs to
 * build Book(2, ad) entries, so it adds nothing until a fetch has succeeded. insertKSAd uses no
 * fetched materials and inserts Book(1) entries up to a given count. onDestroy destroys the stored
 * materials.
 */
package com.daltedex.smartdialer.profit

import com.daltedex.base.tplog.TLog
import com.daltedex.literaturemodule.commercial.util.AdsGateUtil
import com.daltedex.literaturemodule.data.db.entity.Book
import com.daltedex.readerad.ads.listener.IAdListener
import com.daltedex.readerad.ads.presenter.AbsAdPresenter
import com.daltedex.readerad.ads.presenter.EmbededAdPresenter
import com.mobutils.android.mediation.api.IEmbeddedMaterial
import com.mobutils.android.mediation.api.IMaterial

/**
 * adTu is the slot id passed to trigger and the presenter; a value of zero or less makes fetchAD
 * return before any request.
 */
class BookRecAdHelper constructor(val adTu: Int) {

    companion object {
        const val AD_TAG = "RecBook"

        private const val INTERVAL_NATIVE_AD = 2
        private const val INTERVAL_KS_AD = 2
    }

    /**
     * 广告类型：1快手广告,2信息流广告
     */
    private var mADs: MutableList<IEmbeddedMaterial> = mutableListOf()

    /**
     * 正在拉取广告
     */
    private var mIsFetchingAD = false

    /**
     * Built on the first fetchAD that passes the gate and adTu checks, then reused for every later
     * fetch.
     */
    private val mCommercialAdPresenter : EmbededAdPresenter by lazy {
        EmbededAdPresenter()
    }

    interface RecAdLoadListener {
        fun renderAD(ads: List<IEmbeddedMaterial>?)
    }

    /**
     * 插入 KS 广告
     * adAmount 插入广告的数目
     * @return 新的书籍数组
     */
    fun insertKSAd(books: MutableList<Book>, adAmount: Int): ArrayList<Book> {

        TLog.i(AD_TAG, "book size: ${books.size}")
        val dataWrappers = arrayListOf<Book>()

        // 无书 直接插入 ad
        if (books.isEmpty()) {
            TLog.w(AD_TAG, "")
            // adAmount Book(1) entries are added, so adAmount = 2 adds two. They are added
            // to the caller's list itself.
            for (i in 0 until adAmount) {
                books.add(Book(1))
            }

            dataWrappers.addAll(books)
            return dataWrappers
        }

        // Counts the ads placed so far, so at most adAmount Book(1) entries are added even for
        // long lists.
        var mAdIndex = 0

        for ((index, book) in books.withIndex()) {
            TLog.i(AD_TAG, "index $index;book:${book.bookTitle};dataWrappers:${dataWrappers.size}")
            // Even indices get an ad before the book until adAmount is reached; for example, books
            // A to E with adAmount 2 give ad, A, B, ad, C, D, E.
            if (index % INTERVAL_NATIVE_AD == 0) {
                // 每两个 插入一个ad 如果有

                TLog.i(AD_TAG, "mAdIndex $mAdIndex; ads:${mADs.size}")
                if (mAdIndex < adAmount) {
                    TLog.i(AD_TAG, "index type ad:1 index:$index")
                    dataWrappers.add(Book(1))
                    dataWrappers.add(book)
                    mAdIndex++
                } else {
                    dataWrappers.add(book)
                }
            } else {
                // 直接插入 书籍
                dataWrappers.add(book)
            }
        }


        return dataWrappers
    }


    fun fetchAD(adListener: RecAdLoadListener? = null) {
        if (AdsGateUtil.isAdOpen()) {

            TLog.w(AD_TAG, "fetchAD start")
            // An unfinished earlier fetch is only logged; this call still goes on to request
            // again.
            if (mIsFetchingAD) {
                TLog.e(AD_TAG, "fetching AD")
            }
            if (adTu <= 0) {
                return
            }
            AbsAdPresenter.trigger(adTu)
            // Set before the request and cleared in both the success and failure callbacks.
            mIsFetchingAD = true

            mCommercialAdPresenter.tryToFetchMaterial(adTu, object: IAdListener {

                override fun onFetchAdSuccess(material: IMaterial?) {
                    mIsFetchingAD = false
                    val ads = mCommercialAdPresenter.fetchMaterials(adTu)
                    if (ads != null && ads.isNotEmpty()) {
                        TLog.w(AD_TAG, "fetchAd size: ${mADs.size}")
                        // Old materials are destroyed before the new batch replaces them; the
                        // listener receives mADs itself, so a later fetch changes the list it was
                        // handed.
                        mADs.forEach {
                            it.destroy()
                        }
                        mADs.clear()
                        mADs.addAll(ads)
                        adListener?.renderAD(mADs)
                    } else {
                        TLog.w(AD_TAG, "ads is empty")
                    }
                }

                override fun onFetchAdFailed() {
                    mIsFetchingAD = false
                    TLog.e(AD_TAG, "onFetchAdFailed")
                }

                override fun onAdClick() {

                }

            })

        } else {
            TLog.w(AD_TAG, "no Ad")
        }
    }



    fun insertNativeAD(books: MutableList<Book>): ArrayList<Book> {
        TLog.i(AD_TAG, "book size: ${books.size}")
        val dataWrappers = arrayListOf<Book>()
        // With no fetched materials, or no books, the result is a plain copy of books.
        if (mADs.size == 0 || books.isEmpty()) {
            TLog.w(AD_TAG, "")
            dataWrappers.addAll(books)
            return dataWrappers
        }
        if (books.size <= 2) {
            val ad = mADs[0]
            if (mADs.size > 0) {
            }
            // With one or two books a single entry for the first material is appended, to the
            // caller's list as well as to the returned copy.
            books.add(Book(2, ad))
            dataWrappers.addAll(books)
        } else {
            mergeNativeAd(books, dataWrappers)
        }

        return dataWrappers
    }


    /**
     * 插入信息流广告
     */
    private fun mergeNativeAd(
        books: MutableList<Book>,
        dataWrappers: ArrayList<Book>
    ) {
        TLog.i(AD_TAG, "books:${books.size}; ads:${mADs.size}")
        // 每两个 插入一个广告
        var mAdIndex = 0
        for ((index, book) in books.withIndex()) {
            TLog.i(AD_TAG, "index $index;book:${book.bookTitle}; ads:${mADs.size};dataWrappers:${dataWrappers.size}")
            // Index 0 never gets an ad, so the first ad sits before the third book.
            if (index == 0) {
                dataWrappers.add(book)
            } else {
                if (index % INTERVAL_KS_AD == 0) {
                    // 每两个 插入一个ad 如果有
                    TLog.i(AD_TAG, "mAdIndex $mAdIndex; ads:${mADs.size}")
                    // Materials are reused in a cycle; with books A to G and materials x and y the
                    // result is A, B, x, C, D, y, E, F, x, G.
                    if (mAdIndex > mADs.size - 1) {
                        TLog.w(AD_TAG, "ad not enough, repeat")
                        mAdIndex = 0
                    }
                    if (mADs.size > mAdIndex) {

                        val ad = mADs[mAdIndex]

                        TLog.i(AD_TAG, "index ad index:$index; mergeAd canAdShow -> ${mADs.size > 0}")
                        dataWrappers.add(Book(2, ad))
                        dataWrappers.add(book)
                        TLog.w(AD_TAG, "index ad index:$index; addAd ${ad.title}")
                        mAdIndex ++
                    } else {
                        dataWrappers.add(book)
                    }
                } else {
                    dataWrappers.add(book)
                }
            }
        }
    }

    fun onDestroy() {
        // Because the loop runs inside the try, an exception from one destroy stops the loop and
        // is printed, leaving the remaining materials undestroyed.
        try {
            mADs.forEach {
                it.destroy()

                TLog.w(AD_TAG, "onDestroy ad")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
