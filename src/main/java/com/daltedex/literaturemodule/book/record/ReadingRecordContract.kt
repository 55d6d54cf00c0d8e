/*
 * This is the MVP contract for reading records. The model exposes record data as Observables, the
 * presenter starts the fetch, and the view receives results and removal outcomes through
 * callbacks.
 */
package com.daltedex.literaturemodule.book.record

import com.daltedex.library.mvp.contract.IModelContract
import com.daltedex.library.mvp.contract.IPresenterContract
import com.daltedex.library.mvp.contract.IViewContract
import com.daltedex.literaturemodule.book.read.RecordUpload
import com.daltedex.literaturemodule.data.net.module.record.ReadRecordResult
import com.daltedex.literaturemodule.global.DataWrapper
import io.reactivex.Observable
import java.util.ArrayList

interface ReadingRecordContract {

    interface IModel : IModelContract {

        fun fetchReadingRecord(): Observable<ReadRecordResult>

        fun uploadReadRecord(data: List<RecordUpload>): Observable<UploadResult>

        /**
         * By default this removes book 0 and does not clear everything. When all is true, the
         * implementation ignores bookId.
         */
        fun removeReadingRecord(bookId: Long = 0, all: Boolean = false): Observable<ReadRecordResult>
    }

    interface IPresenter : IPresenterContract {

        fun fetchReadingRecord()
    }

    interface IView : IViewContract {

        fun emptyData()

        fun onFetchSuccess(result: ArrayList<DataWrapper>)

        /**
         * The position tells the view which list item was removed when all is false.
         */
        fun removeSuccess(all: Boolean, position: Int)

        fun removeFailed()

        fun addShelfSuccess(result: ArrayList<DataWrapper>)

        fun sortSuccess(result: ArrayList<DataWrapper>, position: Int)
    }
}
