/*
 * Theme event with two sets of colors, six newAd fields and seven oldAd fields. All are nullable
 * and start as null.
 */
package com.daltedex.readerad.eventbut

class EndTheme constructor(color: Int) : BaseThemeEvent(color) {

    var newAdBackGround: Int? = null
    /**
     * Button backgrounds come in pairs, 1 and 2, for both the new and old sets.
     */
    var newAdButtonBackground1: Int? = null
    var newAdButtonBackground2: Int? = null
    var newAdIconColor: Int? = null
    var newAdTitleColor: Int? = null
    var newAdButtonColor: Int? = null

    var oldAdIconBackground: Int? = null
    var oldAdButtonBackground1: Int? = null
    var oldAdButtonBackground2: Int? = null
    var oldAdButtonTextColor: Int? = null
    var oldAdIconColor: Int? = null
    var oldAdTitleColor: Int? = null
    var oldAdDescColor: Int? = null
}
