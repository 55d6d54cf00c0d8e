/*
 * Chapter record that ObjectBox stores in the chapters table, Gson fills from JSON through the
 * SerializedName keys, the reader library uses as a ReaderChapter, and Android passes between
 * components as a Parcelable. ObjectBox persists the annotated properties and stores chapterExtra
 * as a String column through ChapterExtra's converter methods. The Transient flags are kept only
 * in memory and in parcels. equals and hashCode depend on chapterId and bookId alone, while getMD5
 * and getStringMD5 derive a string by splitting zipUrl.
 */
package com.daltedex.literaturemodule.data.db.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.dalmeria.readerlib.page.ReaderChapter
import com.tool.matrix_magicring.PreferenceNames

import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.NameInDb
import io.objectbox.annotation.Transient

@Entity
@NameInDb("chapters")
class Chapter(
        @NameInDb("chapter_unique_id") @Id(assignable = true) var chapterUniqueId: Long = 0,
        @get:JvmName("getChapterId_2") @NameInDb("chapter_id") var chapterId: Long = 0,
        @get:JvmName("getBookId_2") @NameInDb("book_id") var bookId: Long = 0,
        @SerializedName("chapterTitle") @NameInDb("title") var title: String? = null,
        @SerializedName("chapterContent") @NameInDb("content") var content: String? = null,
        @NameInDb("content_url") var content_url: String? = null,
        @SerializedName("zip_content_url") @NameInDb("zip_content_url") var zipUrl: String? = null,//zip包下载的url
        @NameInDb("audit_status") var audit_status: Int = 0,
        @Convert(converter = ChapterExtra::class, dbType = String::class) @NameInDb("chapter_extra") var chapterExtra: ChapterExtra? = null,
        @Transient var source: String? = null,
        @Transient var mIsCurRead: Boolean = false,  // 用来标记是否是正在阅读的
        @Transient var checkMd5: Boolean = true,  // 用来标记是否需要校验MD5
        @SerializedName("duration") @NameInDb("duration") var duration: Long = 0
) : ReaderChapter(), Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing one side alone
     * shifts every later value. Booleans travel as one byte, and any nonzero byte means true.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readParcelable(ChapterExtra::class.java.classLoader),
            parcel.readString(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readLong()
    ) {
    }

    /**
     * Chapters are equal when chapterId and bookId match, even if chapterUniqueId, title or
     * content differ. The exact class check rejects other types.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other == null || Chapter::class.java != other.javaClass) {
            return false
        }
        val that = other as Chapter?
        return this.chapterId == that!!.chapterId && this.bookId == that.bookId
    }

    /**
     * toInt keeps only the low 32 bits, so an id of 4294967303 (2^32+7) is reported as 7.
     */
    override fun getBookId(): Int {
        return bookId.toInt()
    }

    override fun getChapterId(): Int {
        return chapterId.toInt()
    }

    /**
     * A null title reaches the reader as an empty string.
     */
    override fun getChapterTitle(): String {
        return title ?: ""
    }

    override fun getChapterContent(): String? {
        return content
    }

    // 从zipUrl中截取MD5
    fun getMD5(): String {
        // A null or empty zipUrl is passed to getStringMD5, which then returns an empty string.
        if (zipUrl.isNullOrEmpty()) {
            return getStringMD5()
        }
        // When zipUrl contains the marker from PreferenceNames, getStringMD5 derives the result
        // instead.
        if (zipUrl!!.contains(PreferenceNames.decode(""))) {
            return getStringMD5()
        }
        // split always returns at least one element, so the last segment exists and is the whole
        // URL if the delimiter is absent. That segment is split again and its first piece is
        // returned.
        val parts = zipUrl!!.split(PreferenceNames.decode(""))
        var md5Str = ""
        if (parts.isNotEmpty()) {
            val names = parts.last().split(PreferenceNames.decode(""))
            if (names.isNotEmpty()) {
                md5Str = names[0]
            }
        }
        return md5Str
    }

    /**
     * Uses the same two-step split as getMD5 but without the marker check: it takes the last
     * delimiter-separated segment, then the first piece of it.
     */
    fun getStringMD5(): String {
        if (zipUrl.isNullOrEmpty()) {
            return ""
        }
        val parts = zipUrl!!.split(PreferenceNames.decode(""))
        var md5Str = ""
        if (parts.isNotEmpty()) {
            val names = parts.last().split(PreferenceNames.decode(""))
            if (names.isNotEmpty()) {
                md5Str = names[0]
            }
        }
        return md5Str
    }

    /**
     * Uses the same two fields as equals, so equal chapters hash alike.
     */
    override fun hashCode(): Int {
        var result = 17
        // Folds each Long's high half into its low half. For example, chapterId 5 and bookId 2
        // give 31*17+5=532, then 31*532+2=16494.
        result = 31 * result + (chapterId xor (chapterId ushr 32)).toInt()
        result = 31 * result + (bookId xor (bookId ushr 32)).toInt()
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(chapterUniqueId)
        parcel.writeLong(chapterId)
        parcel.writeLong(bookId)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(content_url)
        parcel.writeString(zipUrl)
        parcel.writeInt(audit_status)
        // Nullable. The parcel constructor reads it back with ChapterExtra's class loader.
        parcel.writeParcelable(chapterExtra, flags)
        parcel.writeString(source)
        parcel.writeByte(if (mIsCurRead) 1 else 0)
        parcel.writeByte(if (checkMd5) 1 else 0)
        parcel.writeLong(duration)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Parcel looks
     * up.
     */
    companion object CREATOR : Parcelable.Creator<Chapter> {
        override fun createFromParcel(parcel: Parcel): Chapter {
            return Chapter(parcel)
        }

        override fun newArray(size: Int): Array<Chapter?> {
            return arrayOfNulls(size)
        }
    }
}
