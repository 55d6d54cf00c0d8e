/*
 * Holds feedback fields as nullable strings that Gson maps to and from JSON and that Android can
 * pass between components as a Parcelable. The no-argument primary constructor serves Gson and
 * plain creation. The Parcel constructor, reached through CREATOR, rebuilds an instance from what
 * writeToParcel wrote.
 */
package com.daltedex.library.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class H5FeedBackInfoEntity() : Parcelable {
  /**
   * Annotated fields use the snake_case JSON name given, while unannotated ones such as di and ip
   * use the property name as is.
   */
  @SerializedName("user_id")
  var userId: String? = null
  @SerializedName("app_name")
  var appName: String? = null
  var di: String? = null
  var ip: String? = null
  var osv: String? = null
  @SerializedName("en_trance")
  var enTrance: String? = null
  var mf: String? = null
  var contact: String? = null
  @SerializedName("app_version")
  var appVersion: String? = null
  var os: String? = null
  @SerializedName("channel_code")
  var channelCode: String? = null
  var branch: String? = null
  @SerializedName("build_time")
  var buildTime: String? = null
  @SerializedName("js_version")
  var jsVersion: String? = null

  /**
   * Writes all fourteen fields in a fixed order, and a null field is read back as null.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(userId)
    parcel.writeString(appName)
    parcel.writeString(di)
    parcel.writeString(ip)
    parcel.writeString(osv)
    parcel.writeString(enTrance)
    parcel.writeString(mf)
    parcel.writeString(contact)
    parcel.writeString(appVersion)
    parcel.writeString(os)
    parcel.writeString(channelCode)
    parcel.writeString(branch)
    parcel.writeString(buildTime)
    parcel.writeString(jsVersion)
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Reads in exactly the order writeToParcel writes, so changing one list without the other shifts
   * every later value.
   */
  constructor(parcel: Parcel) : this() {
    userId = parcel.readString()
    appName = parcel.readString()
    di = parcel.readString()
    ip = parcel.readString()
    osv = parcel.readString()
    enTrance = parcel.readString()
    mf = parcel.readString()
    contact = parcel.readString()
    appVersion = parcel.readString()
    os = parcel.readString()
    channelCode = parcel.readString()
    branch = parcel.readString()
    buildTime = parcel.readString()
    jsVersion = parcel.readString()
  }

  companion object CREATOR : Parcelable.Creator<H5FeedBackInfoEntity> {
    override fun createFromParcel(parcel: Parcel): H5FeedBackInfoEntity {
      return H5FeedBackInfoEntity(parcel)
    }

    override fun newArray(size: Int): Array<H5FeedBackInfoEntity?> {
      return arrayOfNulls(size)
    }
  }
}
