package com.dalmeria.readerlib.page

/**
 * 翻页模式（库里只有横向平移动画 ScrollAnimation，各模式都用它）
 */
enum class PageMode {
    SIMULATION, SCROLL
}
