/*
 * Holds a video's URL and image string and passes them between Android components as a Parcelable,
 * writing and reading both fields in the same order.
 */
package com.daltedex.literaturemodule.data.db.entity

import android.os.Parcel
import android.os.Parcelable

import com.tool.matrix_magicring.PreferenceNames

data class Video constructor(
    var video_url: String?,
    var video_img: String?

) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel wrote them, URL first. Swapping the two reads
     * would silently exchange URL and image.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(video_url)
        parcel.writeString(video_img)
    }

    override fun describeContents(): Int {
        return 0
    }


    /**
     * Joins decoded text fragments around the two fields. A null field is printed as "null" by
     * string concatenation.
     */
    override fun toString(): String {
        return PreferenceNames.decode("") +
                video_url +
                PreferenceNames.decode("") +
                video_img +
                PreferenceNames.decode("")
    }

    /**
     * Named CREATOR so the platform finds it as the static Parcelable creator field.
     */
    companion object CREATOR : Parcelable.Creator<Video> {
        override fun createFromParcel(parcel: Parcel): Video {
            return Video(parcel)
        }

        override fun newArray(size: Int): Array<Video?> {
            // Returns an array whose slots are all null, as the Parcelable contract expects.
            return arrayOfNulls(size)
        }
    }
}
