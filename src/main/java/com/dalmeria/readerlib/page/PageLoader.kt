/*
 * Position of a laid-out element; top reads the same value as y.
 */
package com.dalmeria.readerlib.page

/**
 * 页面元素（文字行、位图、视图）在页面上的位置：x 为左边，y 为文字行的基线或块的上边
 */
class PageLoader(val x: Float, val y: Float) {
    val top: Float
        get() = y
}
