/*
 * Carries six mutable color fields, each starting at 0, on top of a base theme event built from
 * one color.
 */
package com.daltedex.literaturemodule.book.read.recommend

import com.daltedex.readerad.eventbut.BaseThemeEvent

class EndRecTheme(color: Int) : BaseThemeEvent(color) {
    var titleColor = 0
    var nameColor = 0
    var descColor = 0
    var tagColor = 0
    var tagBgColor = 0
    var background = 0
}
