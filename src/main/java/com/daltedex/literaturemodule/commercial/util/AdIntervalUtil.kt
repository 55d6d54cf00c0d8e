/*
 * Asks AdUtil whether the given chapter id is ad-free for the full-page ad's TU.
 */
package com.daltedex.literaturemodule.commercial.util

import com.daltedex.readerad.constant.ViewTag
import com.daltedex.readerad.util.AdUtil

/**
 * 本章是否免广告（看完激励视频后免掉的章节）
 */
object AdIntervalUtil {
    @JvmStatic
    fun isThisChapterNoAd(chapterId: Int): Boolean = AdUtil.isCurrentChapterNoAd(AdUtil.getTu(ViewTag.FULL), chapterId)
}
