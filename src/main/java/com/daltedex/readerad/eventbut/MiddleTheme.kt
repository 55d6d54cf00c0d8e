/*
 * Carries a set of optional Int theme values on top of the color given to BaseThemeEvent; each
 * stays null until a caller assigns it.
 */
package com.daltedex.readerad.eventbut

class MiddleTheme(color: Int) : BaseThemeEvent(color) {
    var readBackground:Int? = null
    var adTitleColor:Int? =null
    var adIconColor:Int? =null
    var adButtonColor:Int? =null
    var adButtonBackground:Int? =null
    var adCloseColor:Int? =null
    var adButtonBackground1:Int?=null
    var adTextColor:Int? =null
}
