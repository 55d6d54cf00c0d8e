/*
 * Contract for a page-turn animation: the view forwards touches and drawing to it and advances it
 * from computeScroll, and it asks its listener whether a previous or next page exists.
 */
package com.dalmeria.readerlib.anim

import android.graphics.Canvas
import android.view.MotionEvent

/**
 * 翻页动画
 */
interface PageAnimation {
    enum class Direction {
        NONE, NEXT, PRE
    }

    /** 动画向阅读器要上一页/下一页（准备好返回 true），取消时通知 */
    interface AnimationListener {
        fun hasPrev(): Boolean
        fun hasNext(): Boolean
        fun pageCancel()
    }

    fun onTouchEvent(event: MotionEvent): Boolean
    fun draw(canvas: Canvas)
    /** 在 View.computeScroll 中推进动画 */
    fun scrollAnim()
    fun abortAnim()
    fun isRunning(): Boolean
}
