/*
 * Theme event with eight colors that are not nullable and four alpha floats. Colors default to
 * Color.TRANSPARENT and alphas default to 0f.
 */
package com.daltedex.readerad.eventbut

import android.graphics.Color

class FullTheme constructor(color: Int) : BaseThemeEvent(color) {

    var adBackSource: Int = Color.TRANSPARENT
    var adTitleColor: Int = Color.TRANSPARENT
    var adDescColor: Int = Color.TRANSPARENT
    var adSubtitleColor: Int = Color.TRANSPARENT
    var fullAdTipsColor: Int = Color.TRANSPARENT
    var continueColor: Int = Color.TRANSPARENT
    var bottomBg: Int = Color.TRANSPARENT
    var btnBg: Int = Color.TRANSPARENT
    /**
     * Alpha fields start at 0f, so each must be set explicitly to get a non-zero alpha.
     */
    var adTitleAlpha: Float = 0f
    var adDescAlpha: Float = 0f
    var adClickViewAlpha: Float = 0f
    var bottomBgAlpha: Float = 0f

}
