/*
 * Holds the typeface, text sizes and spacings that ReaderView passes to its page elements. The
 * header and footer font sizes also set the header and footer band heights in ReaderView.relayout,
 * each with twice a 4dp spacing added.
 */
package com.dalmeria.readerlib

import android.graphics.Typeface

/**
 * 阅读器全局设置：字体、字号与各种间距（单位 px）
 */
open class ReaderSettings {
    var mTypeface: Typeface = Typeface.DEFAULT
    // 正文字号
    var mTextSize: Float = 0f
    // 标题字号
    var mTitleSize: Float = 0f
    // 页码（页脚）字号
    var mNumFontSize: Int = 0
    // 提示（页眉）字号
    var mTipFontSize: Int = 0
    // 行间距
    var mLineInterval: Int = 0
    // 标题行间距
    var mTitleInterval: Int = 0
    // 段落间距
    var mParagraphSize: Int = 0
    // 标题与正文的间距
    var mTitleParagraph: Int = 0

    open fun setTypeface(typeface: Typeface) {
        mTypeface = typeface
    }

    open fun setTextSize(textSize: Float) {
        mTextSize = textSize
    }

    open fun setTitleSize(titleSize: Float) {
        mTitleSize = titleSize
    }

    /**
     * setNumSize writes mNumFontSize. mTipFontSize has no setter here and is assigned through its
     * property.
     */
    open fun setNumSize(numSize: Int) {
        mNumFontSize = numSize
    }

    open fun setParagraphSize(paragraphSize: Int) {
        mParagraphSize = paragraphSize
    }

    open fun setTitleParagraphSize(titleParagraphSize: Int) {
        mTitleParagraph = titleParagraphSize
    }

    open fun setLineInterval(lineInterval: Int) {
        mLineInterval = lineInterval
    }

    open fun setTitleInterval(titleInterval: Int) {
        mTitleInterval = titleInterval
    }
}
