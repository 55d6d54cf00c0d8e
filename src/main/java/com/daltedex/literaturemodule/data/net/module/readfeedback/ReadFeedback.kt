package com.daltedex.literaturemodule.data.net.module.readfeedback

import com.google.gson.annotations.SerializedName

/**
 * 阅读页反馈（内容问题、不良信息举报）：书、章节、问题类型与说明
 */
class ReadFeedback(
        @SerializedName("book_id")
        val bookId: Long,
        @SerializedName("chapter_id")
        val chapterId: Long,
        @SerializedName("appeal_type")
        val appealType: Int,
        @SerializedName("appeal_reasons")
        val reasons: List<String>,
        @SerializedName("content")
        val content: String
)
