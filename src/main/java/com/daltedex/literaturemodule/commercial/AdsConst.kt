/*
 * Holds the numeric ad placement (TU) ids for reader and list ads. Ten are public constants. The
 * shelf and recommendation-feed ids are private and are read through the two getters.
 */
package com.daltedex.literaturemodule.commercial

/**
 * 阅读相关的广告位（TU）
 */
object AdsConst {
    // 章首原生视频（首插）
    const val TYPE_CHAPTER_NATIVE_VIDEO_ADS = 120101
    // 章中（中插）
    const val TYPE_READER_MIDDLE = 120102
    // 章末原生
    const val TYPE_CHAPTER_NATIVE_ADS = 120103
    // 解锁激励视频
    const val unLockRewardVideoTu = 120104
    // 阅读页内嵌全屏
    const val readerEmbedFullAd = 120105
    // 解锁全屏视频
    const val TYPE_UNLOCK_FULL_SCREEN_VIDEO_ADS = 120106
    // 免广告奖励视频
    const val noAdTU = 120107
    // 广告关闭时的奖励视频
    const val TYPE_AD_FULL_NO = 120108
    // 阅读页底部
    const val TYPE_BOTTOM_AD_TU = 120109
    // 重置全屏
    const val TYPE_REST_FULL_ADS = 120110
    // 书架
    private const val SHELF_AD_TU = 120111
    // 书籍推荐流
    private const val REC_BOOK_AD_TU = 120112

    @JvmStatic
    fun getShelfAd(): Int = SHELF_AD_TU

    @JvmStatic
    fun getRecBookAd(): Int = REC_BOOK_AD_TU
}
