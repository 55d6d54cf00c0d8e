/*
 * Groups the model, presenter and view interfaces of the book-reading screen into one MVP
 * contract. The model side returns RxJava Observables for book, chapter, font, text-chain and
 * recommendation requests. The presenter side exposes the loaded book and chapters, plus commands
 * for loading, shelving, downloading, recording reading progress and fetching recommendations. The
 * view side receives results through callbacks such as onGetBookSuccess and showCategory.
 * IPresenter also extends ReaderPresenter, so any implementation must meet that reader-library
 * interface as well.
 */
package com.daltedex.literaturemodule.book.read.contract

import com.daltedex.library.mvp.contract.IModelContract
import com.daltedex.library.mvp.contract.IPresenterContract
import com.daltedex.library.mvp.contract.IViewContract
import com.daltedex.library.net.model.BaseHttpResult
import com.daltedex.literaturemodule.book.read.BookReadEntrance
import com.daltedex.literaturemodule.book.read.model.TextChainModel
import com.daltedex.literaturemodule.book.read.readerpage.NetPageFactoty
import com.daltedex.literaturemodule.book.read.readerpage.bean.BookReadPoint
import com.daltedex.literaturemodule.book.read.readerpage.bean.RespFonts
import com.daltedex.literaturemodule.data.db.entity.Book
import com.daltedex.literaturemodule.data.db.entity.Chapter
import com.daltedex.literaturemodule.data.net.module.book.BookResponse
import com.daltedex.literaturemodule.data.net.module.book.ChapterResult
import com.daltedex.literaturemodule.data.net.module.book.RecommendBooksResult
import com.dalmeria.readerlib.presenter.ReaderPresenter
import com.dalmeria.readerlib.page.TextLine

import io.reactivex.Observable

interface ReadContract {

    interface IModel : IModelContract {

        fun fetchBook(bookId: Long): Observable<BookResponse>

        /**
         * Chapter ids are Int here, while the presenter's chapter methods take Long.
         */
        fun fetchChapters(bookId: Long, chapterId: Int, count: Int): Observable<BaseHttpResult<ChapterResult>>

        fun fetchFontData(): Observable<RespFonts>

        fun fetchTextChainInfo(bookId: Int, startChapterId: Int): Observable<TextChainModel>

        fun textChainMonitor(auditUrl: String): Observable<Unit>

        fun fetchChapterRecommendData(position: String, id: Int, readTime: String, recommendedId: LongArray, count: Int): Observable<RecommendBooksResult>
    }

    interface IPresenter : IPresenterContract, ReaderPresenter {

        val book: Book?

        val allChapters: List<Chapter>

        val allChapterSize: Int

        /**
         * Accepts a nullable url, whereas the model's textChainMonitor requires a non-null
         * auditUrl.
         */
        fun textChainMonitor(url: String?)

        fun offLineDownLoadBook()

        /**
         * Because this is a Kotlin interface default, callers that omit type pass null, and
         * overriding implementations cannot redeclare the default.
         */
        fun getVipReward(time: Long, type: String? = null)

        fun getBook(bookId: Long, isUpdate: Boolean)

        fun getChapter(book: Book, chapterId: Long)

        fun getChapterPos(chapterId: Long): Int

        fun reload()

        /**
         * autoShelf defaults to false for calls made through this interface.
         */
        fun addShelf(autoShelf: Boolean = false)

        fun updateBytePoint(bookId: Long, chapterId: Long, chapterByteStart: Long, byteCount: Long)

        fun reqFontData()

        fun fetchChapterRecommendCountBook(chapterId: Int, recommendCount: Int, ntu_info: LongArray)

        fun fetchChapterEndRecommendCountBook(chapterId: Int)

        fun initDownLoadListener()

        fun addDownLoadBookListener()

        fun removeDownLoadBookListener()

        fun setBookEntrance(readEntrance: BookReadEntrance)

        fun freeDownload()

        /**
         * Unlike recordCurReadPos, this takes no refreshShelf flag.
         */
        fun recordCurReadPosLocal(record: BookReadPoint)

        fun recordCurReadPos(record: BookReadPoint, refreshShelf: Boolean)

        fun fetchChapterRecommendBook(chapterId: Int, ntu_info: LongArray)

        fun fetchTextChainInfo(book_id: Int, start_chapter_id: Int)
    }

    interface IView : IViewContract {

        fun loadChapterSuccess()

        fun getEndChapterVideoSuccess(list: List<Book>?)

        fun getEndChapterVideoFailed()

        fun showCategory(bookChapterList: List<Chapter>)

        fun showErrorView(isShow: Boolean)

        fun onChapterChange(chapterId: Long, chapterPos: Int)

        /**
         * datas is nullable, so the view must handle a null marker list.
         */
        fun onMarkerChange(datas: MutableList<TextLine>?)

        fun onPageChange(count: Int)

        fun onOpenChapter()

        fun onAddShelfSuccess()

        fun onGetBookSuccess(book: Book)

        fun onGetBookFail(book: Book)

        fun getFontDataSuccess(fonts: RespFonts)

        fun onTextChainSuccess()

        /**
         * Exposes the view's NetPageFactoty to anyone holding an IView.
         */
        fun getPageFactory(): NetPageFactoty

        fun onGetRecommendBookSuccess(chapterId: Int, book: Book)

        /**
         * Overloads the single-book callback with a list form; Kotlin picks the overload by
         * argument type, Book versus MutableList<Book>.
         */
        fun onGetRecommendBookSuccess(chapterId: Int, book: MutableList<Book>)

        fun onGetChapterEndRecommendSuccess(chapterId: Int, book: MutableList<Book>)

        fun updateDownloadTop(type: Int, informationTitle: String)

        fun openChapter(chapterId: Long)

        fun updateCatalogue(book: Book)

        fun updateCover(book: Book)
    }
}
