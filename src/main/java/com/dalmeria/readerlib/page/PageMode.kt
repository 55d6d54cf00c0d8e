/*
 * One-value enum naming the page-turn mode.
 */
package com.dalmeria.readerlib.page

/**
 * 翻页模式（库里的翻页动画只有横向平移 ScrollAnimation）
 */
enum class PageMode {
    SIMULATION
}
