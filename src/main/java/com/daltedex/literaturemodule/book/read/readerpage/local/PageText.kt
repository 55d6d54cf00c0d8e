/*
 * Reading text-size steps from smallest to largest. Each step sets body size, title size and line
 * spacing, given in dp and turned into pixels once, when the enum is first used.
 */
package com.daltedex.literaturemodule.book.read.readerpage.local

import com.daltedex.library.utils.DimenUtil

/**
 * 阅读字号档位：正文字号、标题字号（px）与行间距（px），由小到大；ReadSettingManager 按序号保存
 */
enum class PageText(textDp: Float, titleDp: Float, intervalDp: Float) {
    /**
     * The smallest step: 12dp body, 16dp title, 6dp spacing.
     */
    TEXT1(12f, 16f, 6f),
    TEXT2(13f, 17f, 6f),
    TEXT3(14f, 18f, 7f),
    TEXT4(15f, 19f, 7f),
    TEXT5(16f, 21f, 8f),
    TEXT6(17f, 22f, 8f),
    TEXT7(18f, 23f, 9f),
    TEXT8(19f, 24f, 9f),
    TEXT9(20f, 26f, 10f),
    /**
     * From TEXT10 on, the body size grows by 2dp per step instead of 1dp.
     */
    TEXT10(22f, 28f, 11f),
    TEXT11(24f, 30f, 12f);

    val textSize: Float = DimenUtil.dp2Px(textDp).toFloat()
    val titleSize: Float = DimenUtil.dp2Px(titleDp).toFloat()
    /**
     * Spacing is kept as a whole-pixel Int, while both sizes are Floats.
     */
    val intervalSize: Int = DimenUtil.dp2Px(intervalDp)
}
