/*
 * Carries the book id, name, optional NtuModel and source string into the book detail screen, and
 * can be passed either as Serializable or as Parcelable. The Parcel constructor and writeToParcel
 * must keep the same field order (long, string, parcelable, string), because a Parcel is read back
 * strictly in sequence.
 */
package com.daltedex.literaturemodule.young.ui.bookdetail

import android.os.Parcel
import android.os.Parcelable
import com.cloud.noveltracer.NtuModel
import com.tool.matrix_magicring.PreferenceNames
import java.io.Serializable

class YongBookDetailEntrance constructor(var bookId: Long, var bookName: String = "", var ntuModel: NtuModel?, var from: String? = "") :
        Serializable, Parcelable {

    constructor(source: Parcel) : this(
        source.readLong(),
        source.readString(),
        source.readParcelable<NtuModel>(NtuModel::class.java.classLoader),
        source.readString()
    )

    override fun toString(): String {
        // Joins the fields with separator strings from PreferenceNames.a; with a null ntuModel
        // both trace values print as null.
        return "${PreferenceNames.a("")}$bookId${PreferenceNames.a("")}$bookName${PreferenceNames.a("")}${ntuModel?.traceId()}'${PreferenceNames.a("")}${ntuModel?.traceGroup()}${PreferenceNames.a("")}${PreferenceNames.a("")}"
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(bookId)
        writeString(bookName)
        // A null ntuModel is written as a null marker and comes back as null through
        // readParcelable in the Parcel constructor.
        writeParcelable(ntuModel, 0)
        writeString(from)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<YongBookDetailEntrance> = object : Parcelable.Creator<YongBookDetailEntrance> {
            override fun createFromParcel(source: Parcel): YongBookDetailEntrance = YongBookDetailEntrance(source)
            override fun newArray(size: Int): Array<YongBookDetailEntrance?> = arrayOfNulls(size)
        }
    }

}
