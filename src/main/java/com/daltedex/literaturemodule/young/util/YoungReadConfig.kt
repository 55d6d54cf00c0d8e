/*
 * Holds the reader layout sizes for young mode. At construction, text, title and line sizes come
 * from the PageText.TEXT5 preset, and the number, tip and title-paragraph sizes come from fixed dp
 * values. Each override only stores its argument in the matching ReaderSettings field.
 */
package com.daltedex.literaturemodule.young.util

import android.graphics.Typeface

import com.daltedex.library.utils.DimenUtil
import com.daltedex.literaturemodule.book.read.readerpage.local.PageText
import com.dalmeria.readerlib.ReaderSettings

/**
 * @Desc 年轻人模式下读书配置类
 *
 */
class YoungReadConfig : ReaderSettings() {
    init {
        // The constructor applies the preset, so every new instance starts with the same sizes.
        init()
    }

    /**
     * Calling this again resets every size to the preset and drops any earlier setter changes. The
     * derived sizes work like this: a title size of 21 gives a title interval of 10, and a text
     * size of 40 gives a paragraph size of 52.
     */
    fun init() {
        // 内容字体大小
        mTextSize = PageText.TEXT5.textSize
        // 标题字体大小
        mTitleSize = PageText.TEXT5.titleSize
        // 页码大小
        mNumFontSize = DimenUtil.dp2Px(10f)
        // 提示字体大小
        mTipFontSize = DimenUtil.dp2Px(12f)
        // 行间距
        mLineInterval = PageText.TEXT5.intervalSize
        // 标题间距
        mTitleInterval = (mTitleSize / 2).toInt()
        // 段落间距
        mParagraphSize = (mTextSize * 1.3).toInt()
        // 标题段落间距
        mTitleParagraph = DimenUtil.dp2Px(40f)
    }

    override fun setTypeface(typeface: Typeface) {
        mTypeface = typeface
    }

    override fun setTextSize(textSize: Float) {
        // Paragraph spacing is not recomputed here; it stays at its last value until
        // setParagraphSize is called.
        mTextSize = textSize
    }

    override fun setTitleSize(titleSize: Float) {
        mTitleSize = titleSize
    }

    override fun setNumSize(numSize: Int) {
        mNumFontSize = numSize
    }

    override fun setParagraphSize(paragraphSize: Int) {
        mParagraphSize = paragraphSize
    }

    override fun setTitleParagraphSize(titleParagraphSize: Int) {
        mTitleParagraph = titleParagraphSize
    }

    override fun setLineInterval(lineInterval: Int) {
        mLineInterval = lineInterval
    }

    override fun setTitleInterval(titleInterval: Int) {
        mTitleInterval = titleInterval
    }
}
