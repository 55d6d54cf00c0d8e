/*
 * Builds drawables for the UI. The helper here layers a card colour over a faint divider line.
 */
package com.daltedex.literaturemodule.utils

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable

/**
 * 界面用的可绘制对象
 */
object UIUtils {

    /** 目录书卡的背景：卡片底色下有一条分隔线 */
    @JvmStatic
    fun createCatalogLayerList(color: Int): Drawable {
        // Keeps the colour's RGB and sets its alpha to 0x33: 0xFFFFFFFF becomes 0x33FFFFFF, a
        // faint line in the same hue.
        val divider = ColorDrawable(color and 0x00FFFFFF or 0x33000000)
        val card = ColorDrawable(color)
        val layers = LayerDrawable(arrayOf<Drawable>(divider, card))
        // Lifts the card 1 dp off the bottom, so the divider layer shows as a line below it.
        layers.setLayerInset(1, 0, 0, 0, DimentionUtil.dp2px(1f))
        return layers
    }
}
