/*
 * Declares the MVP contract for the young-reader reading screen. The presenter, which also acts as
 * a ReaderCallback, loads the book and its chapters through the model's RxJava Observables. It
 * answers the view through callbacks for chapter opening and changes, book results, the catalog,
 * and coin and task outcomes. The view in turn supplies the page factory the presenter can use.
 */
package com.daltedex.literaturemodule.young.contract

import com.daltedex.coins.model.bean.CoinsUserInfo
import com.daltedex.coins.model.bean.FinishTaskResBean
import com.daltedex.library.mvp.contract.IModelContract
import com.daltedex.library.mvp.contract.IPresenterContract
import com.daltedex.library.mvp.contract.IViewContract
import com.daltedex.library.net.model.BaseHttpResult
import com.daltedex.literaturemodule.book.read.BookReadEntrance
import com.daltedex.literaturemodule.book.read.readerpage.NetPageFactoty
import com.daltedex.literaturemodule.book.read.readerpage.bean.BookReadPoint
import com.daltedex.literaturemodule.data.db.entity.Book
import com.daltedex.literaturemodule.data.db.entity.Chapter
import com.daltedex.literaturemodule.data.net.module.book.BookResponse
import com.daltedex.literaturemodule.data.net.module.book.ChapterResult
import com.dalmeria.readerlib.callback.ReaderCallback

import io.reactivex.Observable

class YoungReadContract {

    interface IView : IViewContract {

        fun onOpenChapter()

        /**
         * Reports both the chapter's id and its position in the chapter list.
         */
        fun onChapterChange(chapterId: Long,chapterPos: Int)

        fun onGetBookSuccess(book: Book)

        fun onGetBookFail(book: Book)

        fun showCategory(bookChapterList: MutableList<Chapter>)

        fun loadChapterSuccess()

        fun showErrorView(isShow: Boolean)

        fun onGetCoinsInfoOK(info: CoinsUserInfo)

        fun onGetCoinsInfoFail()

        /**
         * The Int tag given to finishTask has a matching tag parameter here.
         */
        fun onFinishTaskOK(bean: FinishTaskResBean, tag :Int)

        fun onFinishTaskFail()

        fun getPageFactory():NetPageFactoty

    }


    interface IPresenter : IPresenterContract, ReaderCallback {

        fun addShelf()

        /**
         * Two overloads share this name: this one fetches by id, and the no-argument one returns
         * the book currently held.
         */
        fun getBook(bookId: Long, isUpdate:Boolean)

        fun setBookEntrance(readEntrance: BookReadEntrance)

        fun getAllChapters():List<Chapter>

        fun getAllChapterSize():Int

        fun loadCoinInfo()

        /**
         * Maps a chapter id to its position, the same kind of index passed to onChapterChange.
         */
        fun getChapterPos(chapterId: Long): Int

        fun finishTask(task : CoinsUserInfo.NovelTask,tag:Int)

        fun recordCurReadPos(record: BookReadPoint, refreshShelf: Boolean)

        /**
         * The result is nullable, so callers must handle the case where no book is held.
         */
        fun getBook(): Book?
    }


    interface IModel : IModelContract {

        fun fetchBook(bookId: Long): Observable<BookResponse>

        /**
         * Fetches a page of chapters, starting at offset start and returning at most count
         * entries, wrapped in the shared HTTP result type.
         */
        fun fetchChapters(bookId: Long, start: Int, count: Int): Observable<BaseHttpResult<ChapterResult>>

    }


}
