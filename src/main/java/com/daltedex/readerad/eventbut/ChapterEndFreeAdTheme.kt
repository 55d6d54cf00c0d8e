/*
 * Theme event with three nullable colors and three V2 colors that are not nullable.
 */
package com.daltedex.readerad.eventbut

import android.graphics.Color

class ChapterEndFreeAdTheme constructor(color: Int) : BaseThemeEvent(color) {

    var background: Int? = null

    var textColor: Int? = null
    var rootBgColor: Int? = null
    /**
     * V2 fields default to Color.TRANSPARENT (0), so an unset value looks the same as a deliberate
     * transparent one.
     */
    var textColorV2 : Int = Color.TRANSPARENT
    var backgroundV2: Int = Color.TRANSPARENT
    var iconColorV2: Int = Color.TRANSPARENT

}
