/*
 * Holds a chapter's chain list and chain version and also serves as its own ObjectBox
 * PropertyConverter, turning an instance into a JSON String column with Gson and back. Every
 * constructor parameter has a default, so Kotlin also generates a no-arg constructor. As a
 * Parcelable it writes the list first, then the version.
 */
package com.daltedex.literaturemodule.data.db.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tool.matrix_magicring.PreferenceNames

import io.objectbox.converter.PropertyConverter

import kotlin.jvm.JvmField

data class ChapterExtra(
        var chainList: MutableList<String>? = null,
        var chainVersion: String? = null) : PropertyConverter<ChapterExtra?, String>, Parcelable {

    constructor(source: Parcel) : this(
            source.createStringArrayList(),
            source.readString()) {

    }

    /**
     * The order must match the parcel constructor: list first, then version.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeStringList(chainList)
        writeString(chainVersion)
    }

    /**
     * A null property is stored as an empty string rather than as JSON null.
     */
    override fun convertToDatabaseValue(entityProperty: ChapterExtra?): String {
        entityProperty?.let {
            val s = Gson().toJson(entityProperty)
            return s
        }
        return ""
    }

    /**
     * A null column yields a ChapterExtra whose two fields are null. Otherwise Gson parses the
     * stored JSON.
     */
    override fun convertToEntityProperty(databaseValue: String?): ChapterExtra {
        databaseValue?.let {
            val ret = Gson().fromJson<ChapterExtra>(databaseValue, object : TypeToken<ChapterExtra>() {}.type)
            return ret
        }
        return ChapterExtra()
    }

    /**
     * Compares the list by its own equals, element by element, and the version string by value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if(other is ChapterExtra) {
            if (this.chainList == other.chainList && this.chainVersion == other.chainVersion) {
                return true
            }
        }
        return false
    }

    /**
     * Computes 31 times the list hash plus the version hash, with nulls counting as 0. For
     * example, a null list and a null version give 0.
     */
    override fun hashCode(): Int {
        var chainList = this.chainList?.hashCode() ?: 0
        chainList = chainList * 31
        var chainVersion = this.chainVersion?.hashCode() ?: 0
        return chainList + chainVersion
    }

    override fun toString(): String {
        return PreferenceNames.decode("") + this.chainList + PreferenceNames.decode("") + this.chainVersion + PreferenceNames.decode("")
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as the static field that Parcel looks up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ChapterExtra> = object : Parcelable.Creator<ChapterExtra> {
            override fun createFromParcel(source: Parcel): ChapterExtra {
                return ChapterExtra(source)
            }

            override fun newArray(size: Int): Array<ChapterExtra?> {
                return arrayOfNulls(size)
            }
        }
    }
}
