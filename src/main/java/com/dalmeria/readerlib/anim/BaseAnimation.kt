/*
 * Follows a horizontal drag or tap, decides the turn direction and asks the listener whether that
 * page exists; the listener moves the host's page and draws it. If the page exists, the animation
 * is marked running and the view is invalidated, so a subclass draws through drawScroll or
 * drawStatic. scrollAnim moves currentX along the scroller. When the scroller finishes or is
 * aborted, finish stops the run, and if the drag ended against the turn direction it swaps the
 * bitmaps back so the original page shows again.
 */
package com.dalmeria.readerlib.anim

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.LinearInterpolator
import android.widget.Scroller

/**
 * 横向翻页动画的基础：手势、Scroller 与两张页面位图。
 * 显示中的页在 nextBitmap；翻页时它换到 currentBitmap，新页画进 nextBitmap。
 */
abstract class BaseAnimation(
    w: Int,
    h: Int,
    protected val view: View,
    protected val listener: PageAnimation.AnimationListener
) : PageAnimation {
    protected val screenWidth = w
    protected val screenHeight = h
    protected val viewWidth = w
    protected val viewHeight = h
    protected val scroller = Scroller(view.context, LinearInterpolator())
    protected var direction = PageAnimation.Direction.NONE
    protected var startX = 0f
    protected var currentX = 0f
    var currentBitmap: Bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        protected set
    var nextBitmap: Bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        protected set

    // 点击是否翻页
    var clickTurn = true

    private var running = false
    private var startY = 0f
    private var lastX = 0f
    private var moved = false
    private var blocked = false
    // 手指在拖动中折返（与翻页方向相反），松手后页面退回
    private var turnedBack = false

    protected abstract fun drawScroll(canvas: Canvas)
    protected abstract fun drawStatic(canvas: Canvas)

    /** 页面是否退回原页（手指最后一段往回拖） */
    protected fun isTurnNext(): Boolean = turnedBack

    open fun startAnimation() {
        // Sets only the running flag. It is open so a subclass can also start its scroller here.
        running = true
    }

    override fun isRunning(): Boolean = running

    /** 交换两张位图：翻页前把显示中的页换到 currentBitmap */
    fun changePage() {
        val bitmap = currentBitmap
        currentBitmap = nextBitmap
        nextBitmap = bitmap
    }

    /** 不经手势翻一页（点击、音量键、宿主调用） */
    fun autoTurn(dir: PageAnimation.Direction): Boolean {
        // Any running animation finishes first, which can swap back the bitmaps of a turned-back
        // drag before the listener draws the new page.
        abortAnim()
        turnedBack = false
        // Starts at the right edge for NEXT and the left edge for PRE, as if a finger had come
        // from that side.
        val x = if (dir == PageAnimation.Direction.NEXT) viewWidth.toFloat() else 0f
        startX = x
        currentX = x
        // direction is set even when no page exists, but then nothing starts and false is
        // returned.
        val ready = if (dir == PageAnimation.Direction.NEXT) listener.hasNext() else listener.hasPrev()
        direction = dir
        if (!ready) return false
        startAnimation()
        view.invalidate()
        return true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        currentX = x
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A new touch ends any turn still animating and clears the drag state left by the
                // last gesture.
                abortAnim()
                startX = x
                startY = y
                lastX = x
                moved = false
                blocked = false
                turnedBack = false
                running = false
            }
            MotionEvent.ACTION_MOVE -> {
                val slop = ViewConfiguration.get(view.context).scaledTouchSlop
                if (!moved) {
                    // For example, with a slop of 16, moving 10px right and 20px down counts as
                    // moved. The direction depends only on x, so this gesture is PRE.
                    moved = Math.abs(startX - x) > slop || Math.abs(startY - y) > slop
                    if (moved) {
                        if (x - startX > 0) {
                            direction = PageAnimation.Direction.PRE
                            // blocked is decided once per gesture. While it is set, later moves
                            // and the release do nothing.
                            blocked = !listener.hasPrev()
                        } else {
                            direction = PageAnimation.Direction.NEXT
                            blocked = !listener.hasNext()
                        }
                    }
                } else if (!blocked) {
                    // Compares with the last accepted position. For a NEXT turn, a step to the
                    // right marks the drag as turned back; only the latest step counts.
                    turnedBack = if (direction == PageAnimation.Direction.NEXT) x - lastX > 0 else x - lastX < 0
                }
                if (moved && !blocked) {
                    lastX = x
                    running = true
                    view.invalidate()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (!moved) {
                    // With tap turns off, a tap is consumed without turning.
                    if (!clickTurn) return true
                    // 点击：右半边下一页，左半边上一页
                    if (x >= screenWidth / 2) {
                        direction = PageAnimation.Direction.NEXT
                        blocked = !listener.hasNext()
                    } else {
                        direction = PageAnimation.Direction.PRE
                        blocked = !listener.hasPrev()
                    }
                }
                if (!blocked) {
                    // A turned-back release tells the listener the turn is cancelled before the
                    // animation plays the page back.
                    if (turnedBack) listener.pageCancel()
                    startAnimation()
                    view.invalidate()
                }
            }
        }
        // Each event is consumed, so the MOVE and UP events that follow a DOWN keep arriving.
        return true
    }

    override fun draw(canvas: Canvas) {
        if (running) drawScroll(canvas) else drawStatic(canvas)
    }

    override fun scrollAnim() {
        // Each frame moves currentX to the scroller's position and calls finish on the last step.
        // postInvalidate asks for the next frame.
        if (scroller.computeScrollOffset()) {
            currentX = scroller.currX.toFloat()
            if (scroller.isFinished) finish()
            view.postInvalidate()
        }
    }

    override fun abortAnim() {
        // Only an unfinished scroller is aborted. Jumping currentX to finalX shows the end
        // position before finish runs.
        if (!scroller.isFinished) {
            scroller.abortAnimation()
            currentX = scroller.finalX.toFloat()
            finish()
            view.postInvalidate()
        }
    }

    // 动画结束：退回时显示的仍是原页，把它换回 nextBitmap
    private fun finish() {
        running = false
        // After a turned-back drag the original page sits in currentBitmap, so the swap returns it
        // to nextBitmap, where the displayed page is kept.
        if (turnedBack) {
            changePage()
            turnedBack = false
        }
    }
}
