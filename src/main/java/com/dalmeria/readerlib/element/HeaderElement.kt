/*
 * Draws the page header: a small tip line holding the title, shortened when it is wide, and
 * optionally a list of page titles, each drawn at the coordinates held by its loader. setTitle and
 * setLines only store values for the next draw. Paints depend on settings and colors, not on
 * layout, which is why updateLayout does not rebuild them.
 */
package com.dalmeria.readerlib.element

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import com.dalmeria.readerlib.ColorScheme
import com.dalmeria.readerlib.ReaderSettings
import com.dalmeria.readerlib.page.ChapterPage
import com.dalmeria.readerlib.page.PageLayout
import com.tool.matrix_magicring.PreferenceNames

class HeaderElement(
    context: Context,
    settings: ReaderSettings,
    colors: ColorScheme
) : ReaderElement(context, settings, colors) {

    val titlePaint: Paint = TextPaint()//标题文字栏准备
    private val tipPaint = TextPaint()//提示文字准备
    private var title = ""//标题
    private var lines: List<ChapterPage>? = null//多行标题

    init {
        initPaints() // 初始化画笔
    }


    fun draw(canvas: Canvas) {
        // Ascent is negative, so with a topMargin of 40, an ascent of -24 and a lineSpacing of 10,
        // the baseline is 74.
        val baseline = layout.topMargin - tipPaint.fontMetrics.ascent + layout.lineSpacing
        // Titles wider than two-thirds of the content width are shortened. Shorter titles are
        // drawn as they are.
        if (tipPaint.measureText(title) > (layout.contentWidth * 2 / 3).toFloat()) {
            val endIndex = tipPaint.breakText(
                title,
                true,
                layout.contentWidth.toFloat(),
                null
            )
            // breakText counts the characters that fit the full content width, and two-thirds of
            // that count is kept. For example, 30 fitting characters leave 20, followed by the
            // decoded suffix.
            val trimEndIndex = endIndex * 2 / 3
            val trimmed = title.substring(0, trimEndIndex)

            canvas.drawText(
                "$trimmed${PreferenceNames.decode("")}",
                layout.leftMargin.toFloat(), baseline, tipPaint
            )
        } else {
            // 绘制短标题
            canvas.drawText(title, layout.leftMargin.toFloat(), baseline, tipPaint)
        }

        // 多行标题
        lines?.let { lines ->
            if (lines.isNotEmpty()) {
                // Each entry's title is drawn with titlePaint, using loader.x and loader.y as its
                // start point and baseline.
                lines.forEach { v ->
                    canvas.drawText(v.title, v.loader.x, v.loader.y, titlePaint)

                }
            }
        }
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
        // Neither paint reads layout, so the paints are not rebuilt here.
        layout = newLayout
    }

    /**
     * 初始化画笔
     */
    fun initPaints() {
        titlePaint.color = colors.mTextColor
        titlePaint.textSize = settings.mTitleSize.toFloat()
        titlePaint.style = Paint.Style.FILL_AND_STROKE
        titlePaint.typeface = settings.mTypeface
        titlePaint.isAntiAlias = true

        tipPaint.color = colors.mHeaderColor
        tipPaint.textSize = settings.mTipFontSize.toFloat()
        tipPaint.style = Paint.Style.FILL_AND_STROKE
        tipPaint.typeface = settings.mTypeface
        tipPaint.isAntiAlias = true
    }

    //    设置标题栏名称
    fun setTitle(value: String) {
        this.title = value
    }

    //    设置多行标题
    fun setLines(value: List<ChapterPage>?) {
        this.lines = value
    }

}
