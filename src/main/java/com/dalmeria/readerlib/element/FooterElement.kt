/*
 * Draws the page footer: a battery outline with a cap and a fill that scales with progress, the
 * current time to the left of the battery, and the progress text at the left margin. Vertical
 * positions are computed as bottomEdge minus topMargin and headerHeight. Values set through
 * setProgress and setText are read on the next draw. The update methods rebuild both paints.
 * Layout must be assigned before draw.
 */
package com.dalmeria.readerlib.element

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import com.dalmeria.readerlib.ColorScheme
import com.dalmeria.readerlib.ReaderSettings
import com.dalmeria.readerlib.util.DensityUtils
import com.dalmeria.readerlib.page.PageLayout
import com.tool.matrix_magicring.PreferenceNames
import java.text.SimpleDateFormat
import java.util.Date

// 页脚元素
class FooterElement(
    context: Context,
    settings: ReaderSettings,//全局阅读器配置（字号、字体）
    colors: ColorScheme//当前主题的颜色方案
) : ReaderElement(context, settings, colors) {

    /**
     * The same paint is switched between FILL for the cap and the level and STROKE for the
     * outline, so draw sets its style before each rectangle.
     */
    private val boxPaint = Paint()//电量电池外框
//    抗锯齿：画字更丝滑，不毛边
//    isSubpixelText：次像素文本渲染，中文更细腻不糊
    private val textPaint = Paint()//页脚文字
    /**
     * The fill width scales linearly with this value. The default of 100 draws a full bar.
     */
    private var progress = 100//电量百分比
    private var text = ""//阅读进度


// 设置画笔固定属性（抗锯齿、字体大小、颜色）
    init {
        initPaints()
    }

    fun draw(canvas: Canvas) {
        val bottomMargin = layout.bottomEdge
        val top = layout.topMargin + layout.headerHeight
        // Example: a bottomEdge of 1900, a topMargin of 40 and a headerHeight of 60 give a baseY
        // of 1800.
        val baseY = bottomMargin - top

//        计算电量外框和电池帽位置
        val positionEnd = layout.rightEdge - layout.leftMargin//页脚有文字边距
        // The battery body is as wide as the measured width of the string returned by
        // PreferenceNames.decode.
        val requiredWidth =
            textPaint.measureText(PreferenceNames.decode("")).toInt()

        //高度：绘制电池高度,
        val textSize = textPaint.textSize.toInt()
        val lineLength = DensityUtils.dpToPx(context, 6F)//电池帽的长度
        // Half of this sum, using integer division, lifts the cap top above baseY. For example, a
        // text size of 30 and a 6dp cap of 18px give 24, so the cap top is baseY minus 24.
        val topMargin = textSize + lineLength
        // The cap is a 2dp-wide strip that ends at positionEnd. Its height is lineLength minus
        // 2dp.
        val left = positionEnd - DensityUtils.dpToPx(context, 2F)      // 从右侧往左偏移 2dp
        val capTop = baseY - topMargin / 2                   // 让框大致纵向居中
        val right = positionEnd
        val capBottom = capTop + lineLength - DensityUtils.dpToPx(context, 2F)
        val batteryRect = Rect(left, capTop, right, capBottom)



//        绘制电池帽
        boxPaint.style = Paint.Style.FILL
        canvas.drawRect(batteryRect, boxPaint)

        val h = textPaint.textSize.toInt()
        // The body sits directly left of the cap. It runs from baseY minus the text size down to
        // 2dp above baseY.
        val batteryLeft = left - requiredWidth//电量外框
        val batteryTop = baseY - h
        val batteryRight = left
        val batteryBot = baseY - DensityUtils.dpToPx(context, 2F)
        val batteryOutRect = Rect(batteryLeft, batteryTop, batteryRight, batteryBot)
        boxPaint.style = Paint.Style.STROKE
        boxPaint.strokeWidth = 1f
        canvas.drawRect(batteryOutRect, boxPaint)



//        绘制电量
        val batteryBackgroundWidth = RectF(
            batteryLeft + 2f,          // left
            batteryTop + 2f,           // top
            batteryLeft + 1f + 1f + (batteryOutRect.width() - 2 - 1) * (progress / 100f), // right
            batteryBot - 2f            // bottom
        )


        // The level rectangle, computed just above, is inset by 2px. Its right edge is batteryLeft
        // + 2 + (width − 3) × progress / 100. For example, a width of 43 at 50% ends 22px right of
        // batteryLeft.
        boxPaint.style = Paint.Style.FILL
        canvas.drawRect(batteryBackgroundWidth, boxPaint)



//        绘制时间
        // 基线实际位置：文字实际占用范围底部
        // 字体底部超过6像素时固定上移6像素
        val bottom =
            if (textPaint.fontMetrics.bottom > 6) layout.bottomEdge - 6f - top else layout.bottomEdge - textPaint.fontMetrics.bottom - top
        // The time is formatted with the pattern returned by PreferenceNames.decode. The baseline
        // above is raised by a fixed 6px whenever fontMetrics.bottom exceeds 6.
        val timeText = formatTime(System.currentTimeMillis(), PreferenceNames.decode(""))//时间格式化
        // The time text ends 4dp left of the battery body, because its own measured width is
        // subtracted from that point.
        canvas.drawText(timeText, batteryLeft - textPaint.measureText(timeText) - DensityUtils.dpToPx(context, 4F), bottom, textPaint)

        //        进度文字

        // 计算基线
//        基线实际位置在底部对齐
        val baseline = layout.bottomEdge - textPaint.fontMetrics.bottom - layout.topMargin - layout.headerHeight
        // The progress text baseline is lifted by fontMetrics.bottom so that descenders end at the
        // same line that baseY is derived from.
        canvas.drawText(text, layout.leftMargin.toFloat(), baseline, textPaint)


    }
    /**
     * 格式化时间
     */
    private fun formatTime(time: Long, timeFormat: String): String {
        val calendar = Date(time)
        // A new formatter is created on every draw, using the default locale.
        val format = SimpleDateFormat(timeFormat)
        return format.format(calendar)
    }

    /**
     * 更新阅读器设置
     */
    fun updateSettings(newSettings: ReaderSettings) {
        settings = newSettings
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
        // None of the paint values read layout, so this call only repeats the current settings.
        initPaints()
    }

    /**
     * 初始化画笔
     */
    fun initPaints() {
//        电池图标的画笔
        boxPaint.isAntiAlias = true//去锯齿
        boxPaint.isDither = true//去抖动
        boxPaint.color = colors.mFooterColor
//        时间和页码文字的画笔
        textPaint.color = colors.mFooterColor
        textPaint.textAlign = Paint.Align.LEFT
        textPaint.textSize = settings.mNumFontSize.toFloat()
        // 去锯齿
        textPaint.isAntiAlias = true
        // Subpixel positioning lets glyph positions fall between pixels.
        textPaint.isSubpixelText = true
    }

    //    设置进度
    fun setProgress(value: Int) {
        progress = value
    }

    //    设置进度文本
    fun setText(value: String) {
        this.text = value
    }

}
