/*
 * Draws one laid-out line of a chapter page character by character, widening the gaps so a line
 * not ending in a newline fills the content width. Callers store the page with setLine and the
 * baseline with setY, then call draw. Settings, colors and layout live in the base class, and each
 * update method rebuilds both paints from them. Drawing also writes each character's screen
 * rectangle back onto that character. Because layout is lateinit, updateLayout must run before the
 * first draw.
 */
package com.dalmeria.readerlib.element

import android.content.Context
import android.graphics.Canvas
import android.graphics.Point
import android.os.Build
import android.text.StaticLayout
import android.text.TextPaint
import com.dalmeria.readerlib.ColorScheme
import com.dalmeria.readerlib.ReaderSettings
import com.dalmeria.readerlib.page.ChapterPage
import com.dalmeria.readerlib.page.PageLayout

/**
 * 阅读器内容渲染器
 * 负责：文本两端对齐、字符间距、高亮下划线绘制
 */
class ContentElement(
    context: Context,                           // 上下文
    settings: ReaderSettings,                  // 全局阅读设置（字体、字号）
    colors: ColorScheme                        // 配色方案
) : ReaderElement(context, settings, colors) {  // 继承阅读元素

    // 文字基准x，y坐标
    private var y = 0f
    private var x = 0f
    // 已经排好版的文本行
    private var currentLine: ChapterPage? = null
    /**
     * Draws characters that are not highlighted and measures the whole line's width when the
     * spacing is justified.
     */
    val textPaint: TextPaint = TextPaint()//文本画笔
    // 高光绘制画笔（下画线高亮）
    private val underlinePaint = TextPaint()
    // 当前行文本
    private var text = ""
    // 字间距（单位：em）
    private val letterSpacing = 0.05f

    /**
     * 初始化：初始化画笔
     */
    init {
        // Only settings and colors are read here, so building the paints does not need layout to
        // be set.
        initPaints()
    }

    /**
     * 主绘制入口
     */
    fun draw(canvas: Canvas) {
        // The vertical position is the baseline from setY. The horizontal start comes from
        // layout.leftMargin, and no extra line spacing is passed.
        drawText(canvas, text, y, 0F)
    }
    
    /**
     * 更新阅读器设置
     */
    fun updateSettings(newSettings: ReaderSettings) {
        settings = newSettings
        // The paints are rebuilt so that a new size or typeface takes effect on the next draw.
        initPaints()
    }

    /**
     * 更新配色方案
     */
    fun updateColors(newColors: ColorScheme) {
        colors = newColors
        // Text color and marker colors are read when each draw runs, but textPaint.color is only
        // refreshed here.
        initPaints()
    }

    /**
     * 更新页面布局
     */
    fun updateLayout(newLayout: PageLayout) {
        layout = newLayout
        initPaints()
    }

    // 重新初始化画笔（字体、大小、间距等全局设置变化时调用）
    fun initPaints() {
        // 文字颜色
        textPaint.color = colors.mTextColor
        // 文字大小
        textPaint.textSize = settings.mTextSize.toFloat()
        // 抗锯齿
        textPaint.isAntiAlias = true
        // 字体样式
        textPaint.typeface = settings.mTypeface

        // 高光画笔配置
        underlinePaint.apply {
            textSize = settings.mTextSize.toFloat()      // 与正文同字号
            isAntiAlias = true                           // 抗锯齿
            typeface = settings.mTypeface                // 同一字体
            // Underlining marks highlighted characters. Its color is set for each character when
            // drawText runs.
            isUnderlineText = true                       // 开启下划线（高亮标记）
        }

        // Paint.letterSpacing exists from API 21. On older devices both paints keep their default
        // spacing, but justification still adds its own gap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textPaint.letterSpacing = letterSpacing
            underlinePaint.letterSpacing = letterSpacing
        }
    }

    /**
     * 设置当前要绘制的页面内容
     */
    fun setLine(k: ChapterPage) {
        // The title string only decides whether anything is drawn and whether the line ends a
        // paragraph. The glyphs actually drawn come from currentLine.chars.
        text = k.title
        currentLine = k
    }

    /**
     * 设置文字起始x坐标
     */
    fun setX(value: Float) {
        x = value
    }

    /**
     * 设置文字起始y坐标
     */
    fun setY(value: Float) {
        y = value
    }

    /**
     * ✅ 核心渲染：绘制一行文字
     * 支持两端对齐（最后一行不拉伸）
     */
    private fun drawText(
        canvas: Canvas,
        text: String,
        firstLineY: Float,
        lineSpacingExtra: Float
    ) {
        // 空文本 不渲染
        if (text.isEmpty()) {
            // Returning early leaves every character's origin and anchor unchanged.
            return
        }
        // 是否是段落最后一行（以\n结尾）
        val lastLine = text[text.length - 1] == '\n'

        // 初始X坐标：左边距
        var currentX = layout.leftMargin.toFloat()

        // 基准线（不含行间距）
        val baseLine = firstLineY
        // Ascent is negative and descent positive, so with a baseline of 100, an ascent of -20 and
        // a descent of 5, top is 80 and bottom is 105.
        val top = baseLine + textPaint.fontMetrics.ascent      // 顶部位置
        val bottom = baseLine + textPaint.fontMetrics.descent  // 底部位置

        // 最后一行不额外增加字间距
        var letterSpace = 0f

        // ✅ 两端对齐：非最后一行，自动拉伸字间距
        if (!lastLine) {
            val words = StaticLayout.getDesiredWidth(text, textPaint)  // 文字总宽
            val margins = layout.contentWidth - words                  // 剩余空白宽度
            // Example: a contentWidth of 300, a measured width of 270 and 11 characters leave 30
            // spare, so each gap is 3. The gap is also added after the last character.
            letterSpace = margins / (text.length - 1)                  // 自动计算均匀间距
        }

        // 循环绘制每个字符（支持高光、两端对齐）
        currentLine?.chars?.forEach {
            // 下一个字起始位置
            val nextX = currentX + it.width + letterSpace

            // 记录坐标（用于点击、高亮等）
            it.origin = Point(currentX.toInt(), top.toInt())
            // Origin and anchor are the top-left and bottom-right corners of the character cell,
            // including its added gap. Both are truncated to Int.
            it.anchor = Point(nextX.toInt(), bottom.toInt())

            // 绘制文字（带高光判断）
            if (it.block?.highlighted == true) {
                // A highlighted block whose lineSpacing is not 1 uses a marker color: margin -1
                // selects mMarkTextColor, and any other margin value is used directly as a color
                // int.
                if (it.block?.lineSpacing != 1) {
                    // 高亮文字使用标记颜色
                    underlinePaint.color = if (it.block?.margin == -1) colors.mMarkTextColor
                    else {
                        (it.block?.margin!!)
                    }
                    canvas.drawText(it.ch.toString(), currentX, baseLine, underlinePaint)
                } else {
                    // 高亮文字使用正文颜色
                    underlinePaint.color = colors.mTextColor
                    // This highlighted branch still underlines, but in the normal text color.
                    canvas.drawText(it.ch.toString(), currentX, baseLine, underlinePaint)
                }
            } else {
                // 绘制普通文字
                canvas.drawText(it.ch.toString(), currentX, baseLine, textPaint)
            }

            // 移动到下一个字符位置
            currentX = nextX
        }
    }
}
