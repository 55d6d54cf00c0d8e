/*
 * Holds the context, settings, colors and layout shared by the header, footer, content and image
 * elements. Subclasses replace settings, colors and layout through their update methods.
 */
package com.dalmeria.readerlib.element

import android.content.Context
import com.dalmeria.readerlib.ColorScheme
import com.dalmeria.readerlib.ReaderSettings
import com.dalmeria.readerlib.page.PageLayout

/**
 * 阅读器元素基类
 * 所有阅读器UI元素（页眉、页脚、内容等）的基类
 * 保存上下文、阅读器设置、配色方案和页面布局
 */
// 阅读器元素基类
abstract class ReaderElement(
    protected val context: Context,
    protected var settings: ReaderSettings,     // 阅读器设置
    protected var colors: ColorScheme           // 配色方案
) {
    /**
     * Reading layout before it is first assigned throws UninitializedPropertyAccessException.
     */
    protected lateinit var layout: PageLayout   // 页面布局
}
