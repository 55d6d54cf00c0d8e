/*
 * Derives the text area from the page size and margins; the last four vals are computed once, at
 * construction.
 */
package com.dalmeria.readerlib.page

/**
 * 页面布局（单位 px）：从上到下为上边距、页眉、正文区、页脚（含下边距），左右各留 marginWidth
 */
class PageLayout(
    val pageWidth: Int,
    val pageHeight: Int,
    val marginWidth: Int,
    val topMargin: Int,
    val headerHeight: Int,
    footerHeight: Int,
    val lineSpacing: Int
) {
    // 宿主在章末放内容时留出的边距
    var tailMargin: Int = 0

    val leftMargin: Int get() = marginWidth
    val contentLeft: Float get() = marginWidth.toFloat()
    val rightEdge: Int get() = pageWidth
    val bottomEdge: Int get() = pageHeight - topMargin
    val paddingBottom: Int = topMargin + footerHeight
    val contentTop: Int = topMargin + headerHeight
    val contentWidth: Int = pageWidth - 2 * marginWidth
    /**
     * The top margin counts twice, above the header and inside paddingBottom: height 1920, top 60,
     * header 80 and footer 100 give 1620.
     */
    val visibleHeight: Int = pageHeight - contentTop - paddingBottom
}
