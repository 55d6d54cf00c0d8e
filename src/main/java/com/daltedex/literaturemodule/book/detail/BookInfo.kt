/*
 * Parcelable holder for a list of Book entries plus two strings, with Gson reading the list from
 * the "book_info" key. The parcel fields are written and read in the same order (list, then ntu,
 * then nid), and both sides must keep that order matched.
 */
package com.daltedex.literaturemodule.book.detail

import android.os.Parcel
import android.os.Parcelable
import com.daltedex.literaturemodule.data.db.entity.Book
import com.google.gson.annotations.SerializedName

data class BookInfo(
    @SerializedName("book_info")
    var bookInfo: List<Book>? = null,
    var ntu: String? = "",
    var nid: String? = ""
) : Parcelable {

    /**
     * A null list written by writeTypedList is read back as null.
     */
    constructor(source: Parcel) : this(
        source.createTypedArrayList(Book.CREATOR),
        source.readString(),
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(bookInfo)
        dest.writeString(ntu)
        dest.writeString(nid)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookInfo> = object : Parcelable.Creator<BookInfo> {
            override fun createFromParcel(source: Parcel): BookInfo = BookInfo(source)
            override fun newArray(size: Int): Array<BookInfo?> = arrayOfNulls(size)
        }
    }
}
