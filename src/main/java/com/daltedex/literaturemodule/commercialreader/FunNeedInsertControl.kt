package com.daltedex.literaturemodule.commercialreader

import com.daltedex.literaturemodule.book.listen.manager.ListenBookManager
import com.daltedex.literaturemodule.data.db.entity.Book
import com.daltedex.readerad.constant.ViewHeight

/**
 * 是否需要插屏对外暴露接口
 */
object FunNeedInsertControl {

    fun needInsertEvaluation(book: Book, chapterId:Int, height: Int): Boolean {
        return when {
            ListenBookManager.isBookListening -> false
            height < ViewHeight.END_MARKET -> false
            else -> {
                false
            }
        }
    }


}
