/*
 * Holds one search record and lets it pass between components as a Parcelable. writeToParcel
 * writes five strings and then one Int, and the Parcel constructor reads them back in that same
 * order. Reading depends only on position, so any change to the fields or their order must be made
 * on both sides.
 */
package com.cloud.noveltracer.search

import android.os.Parcel
import android.os.Parcelable
import com.tool.matrix_magicring.PreferenceNames

/**
 * desc : 搜索数据，可通过 Parcel 传递
 */
data class NtuSearchModel(
    private var nid: String,
    private var src: String,
    private var action: String,
    private var key: String,
    private var type: String,
    private var rank: Int
) : Parcelable {

    /**
     * Reads the fields in write order; each non-null assertion throws if its string slot was
     * written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nid)
        parcel.writeString(src)
        parcel.writeString(action)
        parcel.writeString(key)
        parcel.writeString(type)
        parcel.writeInt(rank)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Joins every field, in declaration order, between decoded label fragments.
     */
    override fun toString(): String {
        return PreferenceNames.decode("") + nid + PreferenceNames.decode("") + src + PreferenceNames.decode("") + action +
                PreferenceNames.decode("") + key + PreferenceNames.decode("") + type + PreferenceNames.decode("") + rank +
                PreferenceNames.decode("")
    }

    companion object CREATOR : Parcelable.Creator<NtuSearchModel> {
        override fun createFromParcel(parcel: Parcel): NtuSearchModel {
            return NtuSearchModel(parcel)
        }

        override fun newArray(size: Int): Array<NtuSearchModel?> {
            return arrayOfNulls(size)
        }
    }
}
