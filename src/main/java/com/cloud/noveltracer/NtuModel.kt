/*
 * Carries one book's trace data: source fields plus a traceId and traceGroup that are read-only
 * from outside. It passes between screens as a Parcelable.
 */
package com.cloud.noveltracer

import android.os.Parcel
import android.os.Parcelable

/**
 * 一本书的追踪数据：来源、traceId 与 traceGroup，可通过 Parcel 在页面间传递
 */
class NtuModel(
    var src: String,
    var srcType: Int,
    var srcId: Int,
    var crs: Int,
    private var traceId: String,
    private var traceGroup: String
) : Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them, and a null string read back becomes
     * an empty string. Changing one order without the other mixes up the fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    fun traceId(): String = traceId

    fun traceGroup(): String = traceGroup

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(src)
        parcel.writeInt(srcType)
        parcel.writeInt(srcId)
        parcel.writeInt(crs)
        parcel.writeString(traceId)
        parcel.writeString(traceGroup)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because Parcelable needs a static CREATOR field to rebuild
     * objects.
     */
    companion object CREATOR : Parcelable.Creator<NtuModel> {
        override fun createFromParcel(parcel: Parcel): NtuModel {
            return NtuModel(parcel)
        }

        override fun newArray(size: Int): Array<NtuModel?> {
            return arrayOfNulls(size)
        }
    }
}
