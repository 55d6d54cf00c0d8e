/*
 * Base for full-page middle ads whose subclasses supply an action button; its animation starts on
 * attach and is cleared on detach, so `actionView()` must work by attach time.
 */
package com.daltedex.readerad.ui

import android.content.Context
import android.widget.TextView

abstract class ChapterMiddleFullBaseView(context: Context, viewType : Int, viewTag: String) : FullBaseAdView(context, viewType,viewTag) {
    abstract fun actionView(): TextView

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val actionButton = actionView()
        startButtonAnimator(actionButton)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val actionButton = actionView()
        actionButton.clearAnimation()
    }
}
