/*
 * Carries one book between the server, the local store and Android components. Stored fields map
 * to named columns, transient fields live only in memory, and the object can be written to and
 * read back from a Parcel. Two books are equal when their ids match, so sets and maps keep one
 * entry per book whatever the other fields hold. The secondary constructors build list items that
 * are not books by setting type and ad. The parcel constructor and writeToParcel must handle the
 * same fields in the same order.
 */
package com.daltedex.literaturemodule.data.db.entity

import android.os.Parcel
import android.os.Parcelable
import com.cloud.noveltracer.NtuModel
import com.mobutils.android.mediation.api.IEmbeddedMaterial
import io.objectbox.annotation.Convert
import io.objectbox.annotation.Id
import io.objectbox.annotation.NameInDb
import io.objectbox.annotation.Transient

/**
 * A book as the server sends it and the local store keeps it (the store's entity is [UserBook]).
 * Its id in the store is the book's id, so saving a book again replaces it. Fields that the store doesn't
 * have columns for travel in [bookDBExtra] as json.
 */
@io.objectbox.annotation.BaseEntity
open class Book : BaseEntity, Parcelable {
    /**
     * assignable lets the id come from the server instead of the store's own counter.
     */
    @Id(assignable = true) @NameInDb("book_id") var bookId: Long = 0
    @NameInDb("title") var bookTitle: String? = null
    @NameInDb("author") var bookAuthor: String? = null
    @NameInDb("cover_image") var bookCoverImage: String? = null
    @NameInDb("book_desc") var bookDesc: String? = null
    @NameInDb("classification") var bookBClassificationName: String? = null
    @NameInDb("chapter_number") var bookChapterNumber: Int = 0
    @NameInDb("chapter_number_newest") var bookChapterNumberNewest: Int = 0
    @NameInDb("latest_update_time") var bookLatestUpdateTime: String? = null
    /**
     * Non-null with an empty default, unlike the other strings.
     */
    @NameInDb("chapters_update_time") var chapters_update_time: String = ""
    @NameInDb("gender") var gender: Int = 0
    @NameInDb("crs") var crs: Int = 0
    @NameInDb("readers_count") var readersCount: Long = 0
    @NameInDb("copyright_owner") var copyright_owner: String? = null
    @NameInDb("rcd_reason") var rcdReasion: String? = null
    @NameInDb("attachment") var attachment: String? = null
    @NameInDb("has_download") var hasDownLoad: Boolean = false
    @NameInDb("download_progress") var download_progress: Int = 0
    @NameInDb("shelfed") var shelfed: Boolean = false
    @NameInDb("shelf_time") var shelfTime: Long = 0
    @NameInDb("last_time") var lastTime: Long = 0
    @NameInDb("has_read") var hasRead: Boolean = false
    @NameInDb("record_upload") var recordUpload: Boolean = false
    @NameInDb("read_chapter_id") var readChapterId: Long = 0
    @NameInDb("read_chapter_name") var readChapterName: String? = null
    @NameInDb("read_page_byte_length") var readPageByteLength: Int = 0
    @NameInDb("last_read_time") var lastReadTime: Long = 0
    /**
     * Stored as one string column through the BookExtra converter. It is null while the book has
     * no extras.
     */
    @Convert(converter = BookExtra::class, dbType = String::class) @NameInDb("book_extra") var bookDBExtra: BookExtra? = null

    // kept in bookDBExtra
    @Transient var listen: Int = 0
    @Transient var supportListen: Int = 0
    @Transient var weekUpdateWordsNum: Int = 0
    @Transient var rankingNo: Int = 0
    @Transient var rating: String? = ""
    @Transient var supportAudio: Int = 0
    @Transient var audioBook: Int = 0
    @Transient var relatedBook: RelatedBook? = null
    @Transient var bookSource: String? = ""
    @Transient var bookTags: List<BookTag>? = null
    @Transient var popularity: Int = 0
    @Transient var isExclusive: Int = 0

    // not stored
    @Transient var source: String? = null
    /**
     * Not stored, but it does travel in the parcel, so a parceled book keeps its whole chapter
     * list.
     */
    @Transient var chapters: MutableList<Chapter>? = null
    @Transient var firstChapterContent: String? = null
    // the chapter where readers get hooked, marked in the catalogue
    @Transient var addictedChapterId: Int = 0
    @Transient var video: Video? = null
    // coins shown on the book in the recommendation feed
    @Transient var availableCoin: String? = null

    constructor() : super()

    /** A list item that is not a book: [type] says what it is (2: an ad, carried in [ad]). */
    constructor(type: Int, ad: IEmbeddedMaterial?) : super() {
        this.type = type
        this.ad = ad
    }

    constructor(type: Int) : this(type, null)

    /**
     * Reads in exactly the order writeToParcel writes. A new field must be added at the same
     * position in both.
     */
    constructor(parcel: Parcel) : super() {
        bookId = parcel.readLong()
        bookTitle = parcel.readString()
        bookAuthor = parcel.readString()
        bookCoverImage = parcel.readString()
        bookDesc = parcel.readString()
        bookBClassificationName = parcel.readString()
        bookChapterNumber = parcel.readInt()
        bookChapterNumberNewest = parcel.readInt()
        bookLatestUpdateTime = parcel.readString()
        // A null read back becomes an empty string, because this field is non-null.
        chapters_update_time = parcel.readString() ?: ""
        gender = parcel.readInt()
        crs = parcel.readInt()
        readersCount = parcel.readLong()
        copyright_owner = parcel.readString()
        rcdReasion = parcel.readString()
        attachment = parcel.readString()
        // Booleans travel as one byte. Any non-zero byte reads back as true.
        hasDownLoad = parcel.readByte() != 0.toByte()
        download_progress = parcel.readInt()
        shelfed = parcel.readByte() != 0.toByte()
        shelfTime = parcel.readLong()
        lastTime = parcel.readLong()
        hasRead = parcel.readByte() != 0.toByte()
        recordUpload = parcel.readByte() != 0.toByte()
        readChapterId = parcel.readLong()
        readChapterName = parcel.readString()
        readPageByteLength = parcel.readInt()
        lastReadTime = parcel.readLong()
        // Nested parcelables need their class loader so they can be rebuilt when read.
        bookDBExtra = parcel.readParcelable(BookExtra::class.java.classLoader)
        listen = parcel.readInt()
        supportListen = parcel.readInt()
        weekUpdateWordsNum = parcel.readInt()
        rankingNo = parcel.readInt()
        rating = parcel.readString()
        supportAudio = parcel.readInt()
        audioBook = parcel.readInt()
        relatedBook = parcel.readParcelable(RelatedBook::class.java.classLoader)
        bookSource = parcel.readString()
        // createTypedArrayList returns null when writeTypedList wrote a null list, so a null
        // bookTags or chapters stays null.
        bookTags = parcel.createTypedArrayList(BookTag.CREATOR)
        popularity = parcel.readInt()
        isExclusive = parcel.readInt()
        source = parcel.readString()
        chapters = parcel.createTypedArrayList(Chapter.CREATOR)
        firstChapterContent = parcel.readString()
        video = parcel.readParcelable(Video::class.java.classLoader)
        // ntuModel is set only when a value was parceled. A null leaves whatever BaseEntity holds.
        parcel.readParcelable<NtuModel>(NtuModel::class.java.classLoader)?.let { ntuModel = it }
    }

    /**
     * addictedChapterId, availableCoin, type and ad are not written here, so the parcel
     * constructor does not restore them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(bookId)
        parcel.writeString(bookTitle)
        parcel.writeString(bookAuthor)
        parcel.writeString(bookCoverImage)
        parcel.writeString(bookDesc)
        parcel.writeString(bookBClassificationName)
        parcel.writeInt(bookChapterNumber)
        parcel.writeInt(bookChapterNumberNewest)
        parcel.writeString(bookLatestUpdateTime)
        parcel.writeString(chapters_update_time)
        parcel.writeInt(gender)
        parcel.writeInt(crs)
        parcel.writeLong(readersCount)
        parcel.writeString(copyright_owner)
        parcel.writeString(rcdReasion)
        parcel.writeString(attachment)
        // One byte per boolean, 1 or 0, matching readByte in the parcel constructor.
        parcel.writeByte(if (hasDownLoad) 1 else 0)
        parcel.writeInt(download_progress)
        parcel.writeByte(if (shelfed) 1 else 0)
        parcel.writeLong(shelfTime)
        parcel.writeLong(lastTime)
        parcel.writeByte(if (hasRead) 1 else 0)
        parcel.writeByte(if (recordUpload) 1 else 0)
        parcel.writeLong(readChapterId)
        parcel.writeString(readChapterName)
        parcel.writeInt(readPageByteLength)
        parcel.writeLong(lastReadTime)
        parcel.writeParcelable(bookDBExtra, flags)
        parcel.writeInt(listen)
        parcel.writeInt(supportListen)
        parcel.writeInt(weekUpdateWordsNum)
        parcel.writeInt(rankingNo)
        parcel.writeString(rating)
        parcel.writeInt(supportAudio)
        parcel.writeInt(audioBook)
        parcel.writeParcelable(relatedBook, flags)
        parcel.writeString(bookSource)
        parcel.writeTypedList(bookTags)
        parcel.writeInt(popularity)
        parcel.writeInt(isExclusive)
        parcel.writeString(source)
        parcel.writeTypedList(chapters)
        parcel.writeString(firstChapterContent)
        parcel.writeParcelable(video, flags)
        // Written last, so it must remain the last value read in the parcel constructor.
        parcel.writeParcelable(ntuModel, flags)
    }

    /**
     * 0 means no file descriptors are among the written contents.
     */
    override fun describeContents(): Int = 0

    /** The book has been opened in the reader. */
    fun haveRead(): Boolean = hasRead

    /** The last chapter read is not the book's last chapter (a book of unknown length counts as not done). */
    fun notReadComplete(): Boolean = bookChapterNumber <= 0 || readChapterId < bookChapterNumber

    /**
     * Compares bookId only: a stored copy and a server copy of the same book are equal even if
     * title or progress differ. hashCode uses the same id, so sets and maps stay consistent.
     */
    override fun equals(other: Any?): Boolean = other is Book && other.bookId == bookId

    override fun hashCode(): Int = bookId.hashCode()

    /**
     * Prints only the id and title.
     */
    override fun toString(): String = "Book(bookId=$bookId, bookTitle=$bookTitle)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Book> = object : Parcelable.Creator<Book> {
            override fun createFromParcel(parcel: Parcel): Book = Book(parcel)
            // Returns an array of nulls for the parcel machinery to fill.
            override fun newArray(size: Int): Array<Book?> = arrayOfNulls(size)
        }
    }
}
