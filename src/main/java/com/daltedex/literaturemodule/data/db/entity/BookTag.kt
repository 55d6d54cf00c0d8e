/*
 * Holds a book tag's id and name, and parcels them in that order: an int, then a string that may
 * be null.
 */
package com.daltedex.literaturemodule.data.db.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * A tag of a book, kept in its [BookExtra].
 */
data class BookTag(var id: Int = 0, var name: String? = "") : Parcelable {

    /**
     * Reads the int before the string, in the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookTag> = object : Parcelable.Creator<BookTag> {
            override fun createFromParcel(parcel: Parcel): BookTag = BookTag(parcel)
            override fun newArray(size: Int): Array<BookTag?> = arrayOfNulls(size)
        }
    }
}
