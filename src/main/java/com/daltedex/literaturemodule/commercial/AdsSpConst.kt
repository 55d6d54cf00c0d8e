/*
 * Holds key strings for ad and VIP prompt data, named for last-shown times, show counts and click
 * flags. @JvmField exposes each key to Java callers as a plain static field with no getter.
 */
package com.daltedex.literaturemodule.commercial

import com.tool.matrix_magicring.PreferenceNames

/**
 * 广告业务数据
 */
object AdsSpConst {
    /**
     * Every key is computed once by PreferenceNames.decode when the object is first initialized,
     * not on each read.
     */
    @JvmField
    val TIME_LAST_BOTTOM_OPEN_VIP_MAIN = PreferenceNames.decode("")

    @JvmField
    val TIME_LAST_CHAPTER_END_TEXT_CHAIN = PreferenceNames.decode("")

    @JvmField
    val BOTTOM_OPEN_VIP_SHOW_MAIN = PreferenceNames.decode("")

    @JvmField
    val TIME_LAST_BOTTOM_OPEN_VIP_READER = PreferenceNames.decode("")

    @JvmField
    val BOTTOM_OPEN_VIP_SHOW_READER = PreferenceNames.decode("")

    @JvmField
    val CHAPTER_END_TEXT_CHAIN = PreferenceNames.decode("")

    @JvmField
    val CHAPTER_END_TEXT_CHAIN_CLICKED = PreferenceNames.decode("")

    /**
     * The main and reader variants are separate keys, so the two screens keep independent times
     * and counts.
     */
    @JvmField
    val TIME_LAST_VIP_RENEWAL_TIPS_MAIN = PreferenceNames.decode("")

    @JvmField
    val VIP_RENEWAL_TIPS_SHOW_COUNT_MAIN = PreferenceNames.decode("")

    @JvmField
    val TIME_LAST_VIP_RENEWAL_TIPS_READER = PreferenceNames.decode("")

    @JvmField
    val VIP_RENEWAL_TIPS_SHOW_COUNT_READER = PreferenceNames.decode("")

    @JvmField
    val VIP_EXPIRATION_MAIN_SHOW = PreferenceNames.decode("")

    @JvmField
    val VIP_EXPIRATION_READER_SHOW = PreferenceNames.decode("")

    @JvmField
    val RED_PACKET_NO_TIPS_CHECKED = PreferenceNames.decode("")

    @JvmField
    val RED_PACKET_THREE_TIMES_NO_CLICK = PreferenceNames.decode("")

    @JvmField
    val RED_PACKET_BOTTOM_VIEW_SHOW_COUNT = PreferenceNames.decode("")

    @JvmField
    val LAST_TIME_RED_PACKET = PreferenceNames.decode("")

}
