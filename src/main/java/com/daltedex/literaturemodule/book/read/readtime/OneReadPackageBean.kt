/*
 * Holds one red-packet tier's counters and cash figures, filled by Gson through the JSON names on
 * its fields, and passed between Android components as a Parcelable.
 */
package com.daltedex.literaturemodule.book.read.readtime

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class OneReadPackageBean() : Parcelable {

    var cash: Int = 0

    @SerializedName("total_limit")
    var totalLimit: Int = 0

    @SerializedName("day_limit")
    var dayLimit: Int = 0

    @SerializedName("day_cnt")
    var dayCount: Int = 0

    @SerializedName("total_cnt")
    var totalCount: Int = 0

    @SerializedName("total_cash")
    var cashTotal: Int = 0

    @SerializedName("have_not_receive_red_packet")
    var hasRedPackage: Boolean = true

    /**
     * Fields are written in a fixed order, with the boolean as a single byte; the Parcel
     * constructor must read in exactly this order, so reordering either side shifts every later
     * value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(cash)
        parcel.writeInt(totalLimit)
        parcel.writeInt(dayLimit)
        parcel.writeInt(dayCount)
        parcel.writeInt(totalCount)
        parcel.writeByte(if (hasRedPackage) 1 else 0)
        parcel.writeInt(cashTotal)
    }

    /**
     * Called by CREATOR; any byte other than 0 reads back as true.
     */
    constructor(parcel: Parcel) : this() {
        cash = parcel.readInt()
        totalLimit = parcel.readInt()
        dayLimit = parcel.readInt()
        dayCount = parcel.readInt()
        totalCount = parcel.readInt()
        hasRedPackage = parcel.readByte() != 0.toByte()
        cashTotal = parcel.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OneReadPackageBean> {
        override fun createFromParcel(parcel: Parcel): OneReadPackageBean {
            return OneReadPackageBean(parcel)
        }

        override fun newArray(size: Int): Array<OneReadPackageBean?> {
            return arrayOfNulls(size)
        }
    }
}
