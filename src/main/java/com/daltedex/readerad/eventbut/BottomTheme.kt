/*
 * Theme event with six nullable colors that stay null until set, so readers must handle unset
 * values.
 */
package com.daltedex.readerad.eventbut

class BottomTheme(color: Int) : BaseThemeEvent(color) {
    var rootBackColor: Int? = null
    var llAdBackColor: Int? = null
    var mBgBackColor: Int? = null

    var tvTextColor: Int? = null
    var tvDescColor: Int? = null
    var tvToBackColor: Int? = null

}
