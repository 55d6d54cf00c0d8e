/*
 * Installs a layout interceptor on the reader's page factory so that a laid-out chapter needing an
 * unlock ad is cut down to its first page. initCommercial must run for the interceptor to be set,
 * and each chapter pass also records the current book id on the unlock-ad contract.
 */
package com.daltedex.literaturemodule.commercial.core.wrapper

import com.daltedex.literaturemodule.commercial.core.BaseADReaderActivity
import com.daltedex.literaturemodule.commercial.strategy.AdNeedInsertControl
import com.dalmeria.readerlib.page.PageInterceptor
import com.dalmeria.readerlib.page.ReaderState
import com.dalmeria.readerlib.model.ReaderWord
import com.dalmeria.readerlib.page.TextBlock

/**
 * 类描述：阅读页面 排版Helper 广告部分扩展
 */

class TextChainWrapper(
    val activity: BaseADReaderActivity,
    wrappers: MutableList<BaseCommercialWrapper>
) :
    BaseCommercialWrapper(activity, wrappers) {

    override fun initCommercial() {
        super.initCommercial()

        // 给排版拦截器添加解锁插入判断
        activity.readFactory.setPageInterceptor(object : PageInterceptor {
            fun pageIntercept(page: ReaderState): ReaderState = page

            override fun wordIntercept(word: ReaderWord): List<TextBlock>? = null
            override fun chapterIntercept(pageList: List<ReaderState>): List<ReaderState> {

                // A missing book or null bookId is recorded as -1.
                activity.mUnLockAdContract.setBookId(
                    activity.getBook()?.bookId?.toInt() ?: -1
                )

                // The first page's selectedIndex is passed as the chapter id; an empty list or
                // absent book skips the check and returns the pages unchanged.
                return if (pageList.isNotEmpty() && activity.getBook() != null &&
                    AdNeedInsertControl.needInsertLockAD(
                        activity.getBook()!!,
                        pageList[0].selectedIndex
                    )
                ) {
                    // A locked 12-page chapter, for example, comes back as a one-element list
                    // holding only its first page.
                    arrayListOf(pageList[0])
                } else {
                    pageList
                }
            }
        })
    }
}
