/*
 * Draws bitmaps onto a canvas, either unscaled at the canvas origin or scaled into a page-sized
 * rectangle at the stored x and y. Callers set x and y before calling drawImage, while drawBitmap
 * ignores them. A bitmap passed in may be recycled during drawing: drawBitmap always recycles it,
 * and drawImage recycles it only when the page is visible.
 */
package com.dalmeria.readerlib.element

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import com.dalmeria.readerlib.ColorScheme
import com.dalmeria.readerlib.ReaderSettings
import com.dalmeria.readerlib.page.BitmapPage
import com.dalmeria.readerlib.page.PageLayout

/**
 * 图片元素类
 * 负责图片页面的渲染，按页面宽高绘制到指定位置
 */
class ImageElement(
    context: Context,
    settings: ReaderSettings,
    colors: ColorScheme
) : ReaderElement(context, settings, colors) {

    private var x = 0f
    private var y = 0f
    /**
     * The paint has default settings, because initPaints leaves it untouched.
     */
    private val paint = Paint()

    init {
        initPaints()
    }

    /**
     * 设置绘制X坐标
     */
    fun setX(value: Float) {
        x = value
    }

    /**
     * 设置绘制Y坐标
     */
    fun setY(value: Float) {
        y = value
    }

    /**
     * 绘制整张位图
     */
    fun drawBitmap(canvas: Canvas, bitmap: Bitmap?) {
        bitmap?.let {
            // 检查图片是否有效
            if (!it.isRecycled) {
                // The bitmap is drawn at its own size at (0,0), regardless of the stored x and y.
                canvas.drawBitmap(it, 0f, 0f, paint)
            }
            //！！！删除堆中图片,减少内存占用！！
            if (!it.isRecycled) {
                // After this call the bitmap cannot be drawn again, so callers must not keep it
                // for reuse.
                it.recycle()
            }
        }
    }

    /**
     * 绘制图片页面（缩放到页面宽高）
     */
    fun drawImage(canvas: Canvas, page: BitmapPage, bitmap: Bitmap?) {
        bitmap?.let { bmp ->
            //图片未回收
            if (!bmp.isRecycled) {
                // 目标区域：在画布上、需要将原位图绘制到的部分
                val dstRect = Rect(x.toInt(), y.toInt(), x.toInt() + page.width, y.toInt() + page.height)
                // 来源区域：在位图上，要被绘制到画布上的部分
                val srcRect = Rect(0, 0, bmp.width, bmp.height)
                // The whole bitmap is stretched into page.width by page.height without keeping its
                // aspect ratio. For example, an 800×600 bitmap in a 400×400 page is scaled by 0.5
                // horizontally and by 2/3 vertically.
                canvas.drawBitmap(bmp, srcRect, dstRect, paint)
            }
            //回收图片
            if (!bmp.isRecycled) {
                // A bitmap for a page that is not visible stays alive, so the caller can draw it
                // again.
                if (page.visible) {
                    bmp.recycle()
                }
            }
        }
    }

    /**
     * 更新阅读器设置
     */
    fun updateSettings(newSettings: ReaderSettings) {
        settings = newSettings
        // initPaints does nothing here, so the update methods in this class only store the new
        // values.
        initPaints()
    }

    /**
     * 更新配色方案
     */
    fun updateColors(newColors: ColorScheme) {
        colors = newColors
        initPaints()
    }

    /**
     * 更新页面布局
     */
    fun updateLayout(newLayout: PageLayout) {
        layout = newLayout
        initPaints()
    }

    /**
     * 初始化画笔
     */
    fun initPaints() {
        // 保持默认画笔配置
    }
}
