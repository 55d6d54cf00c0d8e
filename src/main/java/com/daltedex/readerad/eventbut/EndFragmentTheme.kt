/*
 * Theme event with four colors typed as Int. Each defaults to Color.TRANSPARENT rather than null.
 */
package com.daltedex.readerad.eventbut

import android.graphics.Color

class EndFragmentTheme constructor(color: Int) : BaseThemeEvent(color) {

    var textTintColor = Color.TRANSPARENT
    var textDarkColor = Color.TRANSPARENT
    var bgStartColor = Color.TRANSPARENT
    var bgEndColor = Color.TRANSPARENT

}
