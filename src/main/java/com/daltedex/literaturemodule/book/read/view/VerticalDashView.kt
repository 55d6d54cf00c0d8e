/*
 * Draws a one-pixel-wide vertical dashed line down the horizontal centre of the view, using a
 * paint set up once in init. onLayout copies the view's layout bounds into a Rect, and onDraw
 * reads only that Rect's width and height, so the line spans the full height once layout has run.
 */
package com.daltedex.literaturemodule.book.read.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import com.daltedex.literaturemodule.R

/**
 * 竖直方向的虚线
 */
class VerticalDashView @JvmOverloads constructor(context: Context,
                                                 attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private val mDashPaint: Paint
    private val mRect: Rect

    init {
        // The view is rendered through a software layer, so the dash path effect is drawn in
        // software.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        val res = getResources()
        val m = res.displayMetrics

        // With a density of 2, this gives a 2px stroke with 6px dashes and 6px gaps.
        val dashThickness = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1f, m)
        val dashGap = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 3f, m)
        val dashLength = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 3f, m)

        mDashPaint = Paint()
        mDashPaint.color = ContextCompat.getColor(context, R.color.white_transparency_300)
        mDashPaint.style = Paint.Style.STROKE
        mDashPaint.strokeWidth = dashThickness
        mDashPaint.isAntiAlias = true
        // The interval array alternates on and off lengths, and the phase is 0, so the line starts
        // with a dash.
        mDashPaint.pathEffect = DashPathEffect(floatArrayOf(dashLength, dashGap), 0f)

        mRect = Rect()
    }


    override fun onDraw(canvas: Canvas) {
        // This is the x coordinate at half the width. For a 10px-wide view it is 5f.
        val dashY = (mRect.right - mRect.left) / 2f
        // The line runs from local y 0 to the view's height. Before the first layout the Rect is
        // empty and the line has zero length.
        canvas.drawLine(dashY, 0f, dashY, 0f + mRect.bottom - mRect.top, mDashPaint)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // These are parent-relative bounds, so only their differences are used when drawing.
        mRect.left = left
        mRect.top = top
        mRect.right = right
        mRect.bottom = bottom
    }
}
