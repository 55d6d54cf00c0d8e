/*
 * Draws a horizontal slide page turn. While the user drags, drawScroll crops the current and next
 * page bitmaps into side-by-side regions offset by the drag distance. drawStatic paints one whole
 * bitmap. startAnimation hands the remaining distance to the scroller. All three share startX,
 * currentX, direction and the bitmaps inherited from BaseAnimation.
 */
package com.dalmeria.readerlib.anim

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View

/**
 * 横向平移翻页动画
 */
class ScrollAnimation(w: Int, h: Int, view: View, listener: PageAnimation.AnimationListener) : BaseAnimation(w, h, view, listener) {
    /**
     * The four rects start at full size, and only their left and right edges are rewritten each
     * frame, so the top and bottom never move.
     */
    private val currentSrcRect = Rect(0, 0, screenWidth, screenHeight)
    private val currentDstRect = Rect(0, 0, screenWidth, screenHeight)
    private val nextSrcRect = Rect(0, 0, screenWidth, screenHeight)
    private val nextDstRect = Rect(0, 0, screenWidth, screenHeight)

    override fun drawScroll(canvas: Canvas) {
        if (direction == PageAnimation.Direction.NEXT) {
            // Example: viewWidth 1080, startX 900 and currentX 600 give dis 780, so the current
            // page's right 780 px fill the left side and the next page's left 300 px fill the
            // rest; dragging right past the start is clamped to full width.
            var dis = (viewWidth - startX + currentX).toInt()
            if (dis > viewWidth) dis = viewWidth
            currentSrcRect.left = viewWidth - dis
            currentDstRect.right = dis
            nextSrcRect.right = viewWidth - dis
            nextDstRect.left = dis
            canvas.drawBitmap(nextBitmap, nextSrcRect, nextDstRect, null)
            canvas.drawBitmap(currentBitmap, currentSrcRect, currentDstRect, null)
        } else {
            var dis = (currentX - startX).toInt()
            // 拖回起点之前时，把起点移到当前位置
            if (dis < 0) {
                dis = 0
                startX = currentX
            }
            currentSrcRect.left = viewWidth - dis
            currentDstRect.right = dis
            nextSrcRect.right = viewWidth - dis
            nextDstRect.left = dis
            // Example: startX 100 and currentX 400 give dis 300, so the next bitmap's right 300 px
            // appear on the left while the current bitmap's left 780 px shift right.
            canvas.drawBitmap(currentBitmap, nextSrcRect, nextDstRect, null)
            canvas.drawBitmap(nextBitmap, currentSrcRect, currentDstRect, null)
        }
    }

    override fun drawStatic(canvas: Canvas) {
        if (isTurnNext()) {
            canvas.drawBitmap(currentBitmap, 0f, 0f, null)
        } else {
            canvas.drawBitmap(nextBitmap, 0f, 0f, null)
        }
    }

    override fun startAnimation() {
        super.startAnimation()
        var dis: Int
        val delay: Int
        if (direction == PageAnimation.Direction.NEXT) {
            if (isTurnNext()) {
                dis = (viewWidth - startX + currentX).toInt()
                dis = if (dis > viewWidth) viewWidth else dis
                dis = viewWidth - dis
                // Duration scales with distance, so a full view width takes 400 ms; 300 px left on
                // a 1080 px view gives 120000 / 1080, which is 111 ms.
                delay = Math.abs(dis) * 400 / viewWidth
                scroller.startScroll(currentX.toInt(), 0, dis, 0, delay)
            } else {
                dis = -(currentX + (viewWidth - startX)).toInt()
                delay = Math.abs(dis) * 400 / viewWidth
                scroller.startScroll(currentX.toInt(), 0, dis, 0, delay)
            }
        } else {
            if (isTurnNext()) {
                dis = -(Math.abs(currentX - startX)).toInt()
                delay = Math.abs(dis) * 400 / viewWidth
                scroller.startScroll(currentX.toInt(), 0, dis, 0, delay)
            } else {
                dis = (viewWidth - (currentX - startX)).toInt()
                delay = Math.abs(dis) * 400 / viewWidth
                scroller.startScroll(currentX.toInt(), 0, dis, 0, delay)
            }
        }
    }
}
