/*
 * Builds a flash view for a FlashType. Each view starts GONE and is tagged with its type so the
 * container's logs can name it. DOT and HEART use the same FlashDotView class and differ only in
 * the constructor argument.
 */
package com.daltedex.module_callershow.showdetail.flash.view

import android.content.Context
import android.view.View

object FlashViewFactory {
    fun createFlashView(context: Context, type: FlashType): BaseFlashView {
        return when (type) {
            FlashType.MARQUEE -> {
                FlashView(context).apply {
                    visibility = View.GONE
                    tag = type
                }
            }
            FlashType.DOT -> {
                FlashDotView(context, 1).apply {
                    visibility = View.GONE
                    tag = type
                }
            }
            FlashType.HEART -> {
                FlashDotView(context, 2).apply {
                    visibility = View.GONE
                    tag = type
                }
            }
        }
    }
}
