/*
 * Carries a book detail response: the main Book from detailedBookInfo, similar books from
 * hotBookSimilar, and a second recommendation list of BookInfo. The whole result can be passed as
 * a Parcelable.
 */
package com.daltedex.literaturemodule.data.net.module.book

import android.os.Parcel
import android.os.Parcelable

import com.daltedex.literaturemodule.book.detail.BookInfo
import com.daltedex.literaturemodule.data.db.entity.Book
import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField

class BookDetailResult constructor(
    @SerializedName(value = "detailedBookInfo")
    var bookDetail: Book? = null,

    @SerializedName(value = "hotBookSimilar")
    var recommendBooks: List<Book>? = null,
    var recommendV2Books: List<BookInfo>? =null

) : Parcelable {

    /**
     * Reads in writeToParcel's order: detail, then the Book list, then the BookInfo list. A list
     * written as null comes back null.
     */
    constructor(source: Parcel) : this(
            source.readParcelable<Book>(Book::class.java.classLoader),
            source.createTypedArrayList(Book.CREATOR),
            source.createTypedArrayList(BookInfo.CREATOR)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // writeParcelable records the class name, which the reading constructor resolves with
        // Book's class loader.
        writeParcelable(bookDetail, 0)
        writeTypedList(recommendBooks)
        writeTypedList(recommendV2Books)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookDetailResult> = object : Parcelable.Creator<BookDetailResult> {
            override fun createFromParcel(source: Parcel): BookDetailResult = BookDetailResult(source)
            override fun newArray(size: Int): Array<BookDetailResult?> = arrayOfNulls(size)
        }
    }
}
