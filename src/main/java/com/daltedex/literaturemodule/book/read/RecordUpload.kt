/*
 * Holds one reading-progress record for Gson. The JSON keys are fixed by the SerializedName
 * annotations, so renaming a Kotlin property leaves its key unchanged.
 */
package com.daltedex.literaturemodule.book.read

import com.google.gson.annotations.SerializedName

data class RecordUpload(
    @SerializedName("bookId")
    val bookId: Long,
    @SerializedName("lastReadChapterId")
    val lastReadChapterId: Long = 1,
    @SerializedName("lastReadChapterTitle")
    val lastReadChapterTitle: String = "",
    @SerializedName("readWordLen")
    val readWordLen: Int = 0,
    @SerializedName("recordNtusrc")
    val recordNtusrc: String? = null,

    // 为 1 表示是听书模式上传的进度
    @SerializedName("is_listen")
    val isListen: Int = 0,

    // 是否自动上架
    @SerializedName("auto_shelf")
    val autoShelfed: Boolean = false
)
