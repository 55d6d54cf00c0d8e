package com.daltedex.literaturemodule.book.read

import java.io.Serializable

/**
 * 打开阅读反馈、不良信息举报页时带上的书与章节
 */
class ReadFeedbackEntrance(val bookId: Long, val chapterId: Long, val chapterTitle: String?) : Serializable
