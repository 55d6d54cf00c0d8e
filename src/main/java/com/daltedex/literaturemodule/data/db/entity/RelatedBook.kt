/*
 * Parcelable pair of a related book's id and title, with Gson names on both fields. Equality and
 * hashing cover both fields.
 */
package com.daltedex.literaturemodule.data.db.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.tool.matrix_magicring.PreferenceNames

data class RelatedBook(
        @SerializedName("bookId") var bookId: Long? = 0,
        @SerializedName("bookTitle") var bookTitle: String? = ""
) : Parcelable {
     /**
      * bookId goes through writeValue and readValue, so a null id survives the round trip. The
      * safe cast leaves it null if anything other than a Long is read.
      */
     constructor(parcel: Parcel) : this(
             parcel.readValue(Long::class.java.classLoader) as? Long,
             parcel.readString()) {
     }

     override fun writeToParcel(parcel: Parcel, flags: Int) {
          parcel.writeValue(bookId)
          parcel.writeString(bookTitle)
     }

     override fun describeContents(): Int {
          return 0
     }

     /**
      * Both bookId and bookTitle must match, and nulls match only nulls.
      */
     override fun equals(other: Any?): Boolean {
          if (this === other) {
               return true
          } else if(other is RelatedBook) {
               if (this.bookId == other.bookId && this.bookTitle == other.bookTitle) {
                    return true
               }
          }
          return false
     }

     /**
      * Computes 31 times the id hash plus the title hash, with nulls counting as 0. For example,
      * bookId 3 with a null title gives 93.
      */
     override fun hashCode(): Int {
          var bookId = this.bookId?.hashCode() ?: 0
          bookId = bookId * 31
          var bookTitle = this.bookTitle?.hashCode() ?: 0
          bookTitle += bookId
          return bookTitle
     }

     override fun toString(): String {
          return PreferenceNames.decode("") + this.bookId + PreferenceNames.decode("") + this.bookTitle + PreferenceNames.decode("")
     }

     /**
      * The named companion becomes the static CREATOR field that Parcel needs.
      */
     companion object CREATOR : Parcelable.Creator<RelatedBook> {
          override fun createFromParcel(parcel: Parcel): RelatedBook {
               return RelatedBook(parcel)
          }

          override fun newArray(size: Int): Array<RelatedBook?> {
               return arrayOfNulls(size)
          }
     }
}
