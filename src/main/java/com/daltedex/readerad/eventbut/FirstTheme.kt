/*
 * Theme event with eight nullable colors for background, text, button and ad. All start as null.
 */
package com.daltedex.readerad.eventbut

class FirstTheme constructor(color: Int) : BaseThemeEvent(color) {

    var halfBackground: Int? = null
    var adBackground: Int? = null

    var adButtonTextColor: Int? = null
    var adTitleTextColor: Int? = null
    var adDescTextColor: Int? = null
    var adButtonBackground2: Int? = null
    /**
     * Button background 2 is declared before 1, but each is a separate, independent field.
     */
    var adButtonBackground1: Int? = null
    var adColor: Int? = null
}
