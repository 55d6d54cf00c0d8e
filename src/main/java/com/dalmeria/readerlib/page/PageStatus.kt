package com.dalmeria.readerlib.page

/**
 * 当前章节的排版状态
 */
enum class PageStatus {
    // 正文加载中
    STATUS_LOADING,
    // 已排好页
    STATUS_FINISH
}
