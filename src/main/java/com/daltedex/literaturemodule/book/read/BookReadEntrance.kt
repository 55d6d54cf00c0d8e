/*
 * Carries the arguments for opening a book in the reader: book and chapter ids, three flags, an
 * optional NtuModel and an autoListen mode. It can travel as Serializable or be flattened into a
 * Parcel. The Parcel constructor reads fields in exactly the order writeToParcel writes them, so
 * both must change together.
 */
package com.daltedex.literaturemodule.book.read

import android.os.Parcel
import android.os.Parcelable
import com.cloud.noveltracer.NtuModel
import com.tool.matrix_magicring.PreferenceNames
import java.io.Serializable

class BookReadEntrance @JvmOverloads constructor(
        var bookId: Long,
        var chapterId: Long = 0,
        var isAutoAddShelf: Boolean = false,
        var isRecommend: Boolean = false,
        var isShelfCrs: Boolean = false,
        var ntuModel: NtuModel?,
        var autoListen: Int = DEFAULT
) : Serializable, Parcelable {
    companion object {
        /**
         * Values for autoListen; the main constructor defaults to DEFAULT.
         */
        const val DEFAULT = 0
        const val AUTO_OPEN_MENU = 1
        const val AUTO_LISTEN = 2

        @JvmField
        val CREATOR: Parcelable.Creator<BookReadEntrance> = object : Parcelable.Creator<BookReadEntrance> {
            override fun createFromParcel(source: Parcel): BookReadEntrance = BookReadEntrance(source)

            override fun newArray(size: Int): Array<BookReadEntrance?> = arrayOfNulls(size)
        }
    }

    /**
     * Each flag comes back true only when the stored int is 1, matching the 1 or 0 written by
     * writeToParcel.
     */
    constructor(source: Parcel) : this(
    source.readLong(),
    source.readLong(),
    1 == source.readInt(),
    1 == source.readInt(),
    1 == source.readInt(),
    source.readParcelable<NtuModel>(NtuModel::class.java.classLoader),
    source.readInt()
    )

    /**
     * Only bookId, chapterId and isAutoAddShelf appear in the text; the other fields are left out.
     */
    override fun toString(): String {
        return PreferenceNames.decode("") + bookId + PreferenceNames.decode("") + chapterId + PreferenceNames.decode("") + isAutoAddShelf + "";

    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(bookId)
        writeLong(chapterId)
        writeInt((if (isAutoAddShelf) 1 else 0))
        writeInt((if (isRecommend) 1 else 0))
        writeInt((if (isShelfCrs) 1 else 0))
        writeParcelable(ntuModel, 0)
        writeInt(autoListen)
    }
}
