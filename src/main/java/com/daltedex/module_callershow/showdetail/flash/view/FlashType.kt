package com.daltedex.module_callershow.showdetail.flash.view

/** The flash styles drawn by views (not by animation files): running border, hearts, dots. */
enum class FlashType {
    MARQUEE, HEART, DOT
}
