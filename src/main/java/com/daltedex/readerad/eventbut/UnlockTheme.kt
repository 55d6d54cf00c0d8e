/*
 * Carries optional Int values for an unlock screen's text colors, backgrounds and image resources,
 * on top of BaseThemeEvent's color; every field starts null, so readers must handle unset values.
 */
package com.daltedex.readerad.eventbut

class UnlockTheme (color: Int) : BaseThemeEvent(color) {
    var openVipTextColor:Int?=null
    var ivArrowDrawable:Int? =null
    var ivArrorColor:Int? =null
    var unlockButtonBackGround: Int? =null
    var halfBackground:Int? =null
    var imgBookResource:Int? =null
    var unlockDescTextColor:Int?=null
    var tv1TextColor:Int? =null
    var tv2TextColor:Int? =null
    var unlockButtonTextColor:Int? =null
}
