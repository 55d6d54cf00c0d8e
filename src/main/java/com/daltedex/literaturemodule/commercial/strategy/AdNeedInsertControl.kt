package com.daltedex.literaturemodule.commercial.strategy

import common.account.VipManager

import com.daltedex.literaturemodule.book.listen.manager.ListenBookManager
import com.daltedex.literaturemodule.commercial.util.AdIntervalUtil
import com.daltedex.literaturemodule.commercial.util.AdsGateUtil
import com.daltedex.literaturemodule.commercial.util.UnLockChapterManager
import com.daltedex.literaturemodule.data.db.entity.Book

/**
 * 类描述：需要插入中部大屏EZ广告的 判定选择器
 */

object AdNeedInsertControl {
    var book: Book? = null
    var positionMap: HashMap<Int, Int> = HashMap()

    fun needInsertFullAD(chapterId: Int, index: Int): Boolean {
        if (ListenBookManager.isBookListening) {
            return false
        }
        val fullADInterval =
            if (EzAdStrategy.getMiddleFullADInterval() != 0) {
                EzAdStrategy.getMiddleFullADInterval()
            } else 4
        return EzAdStrategy.isMiddleHaveFullAD()
                && index != 0
                && index % fullADInterval == 0
                && AdsGateUtil.isAdOpen()
                && !VipManager.instance.isVip()
                && !AdIntervalUtil.isThisChapterNoAd(chapterId)
    }

    /**
     * 判定是否需要插入解锁数据
     */
    fun needInsertLockAD(book: Book, chapterId: Int): Boolean {

        if (ListenBookManager.isBookListening) {
            return false
        }

        return if (!EzAdStrategy.isHaveLockAD()) {
            false
        } else UnLockChapterManager.getInstance().checkUnlockPageShow(book, chapterId)
    }

}
