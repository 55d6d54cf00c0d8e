/*
 * Holds the reader's ad experiment parameters as mutable fields, and the defaults below apply
 * until a field is set. Each field is tagged with EzAdKey, which is kept at runtime, so its config
 * key can be read off the field by reflection. @JvmField lets Java read the fields directly. The
 * getters return the same current values.
 */
package com.daltedex.literaturemodule.commercial.strategy

/**
 * 阅读页广告的实验参数（EZ 实验下发，未下发时为默认值）
 */
object EzAdStrategy {
    // 中部是否插全屏广告页
    @JvmField
    @EzAdKey("middle_have_full_ad")
    var middleHaveFullAD = true

    // 全屏广告页间隔的章节数，0 为默认间隔
    @JvmField
    @EzAdKey("middle_full_ad_interval")
    var middleFullADInterval = 0

    // 是否有章节解锁页
    @JvmField
    @EzAdKey("have_lock_ad")
    var haveLockAD = false

    // 解锁需看的激励视频数
    @JvmField
    @EzAdKey("unlock_reward_count")
    var unlockRewardCount = 1

    /**
     * Off by default, like every boolean switch here except middleHaveFullAD.
     */
    @JvmField
    @EzAdKey("unlock_by_reward")
    var unlockByReward = false

    @JvmField
    @EzAdKey("watch_video_no_ad")
    var watchVideoNoAd = false

    /**
     * The Int parameters start at 0, except unlockRewardCount, which starts at 1.
     */
    @JvmField
    @EzAdKey("full_ad_download_percent")
    var fullAdDownloadPercent = 0

    @JvmField
    @EzAdKey("full_ad_barrage")
    var fullAdBarrage = 0

    @JvmField
    @EzAdKey("end_lucky_piece")
    var endLuckyPiece = false

    @JvmField
    @EzAdKey("process_ba_ad_fragment")
    var processBaAdFragment = false

    @JvmField
    @EzAdKey("sign_in_ad")
    var signInAd = false

    @JvmField
    @EzAdKey("sign_in_ad_entrance")
    var signInAdEntrance = 0

    @JvmField
    @EzAdKey("shelf_ad")
    var shelfAD = false

    /**
     * Each getter reads the field when called, so a value set later shows up on the next call.
     */
    fun isMiddleHaveFullAD() = middleHaveFullAD

    fun getMiddleFullADInterval() = middleFullADInterval

    fun isHaveLockAD() = haveLockAD

    fun getUnlockRewardCount() = unlockRewardCount

    fun isUnlockByReward() = unlockByReward

    fun isWatchVideoNoAd() = watchVideoNoAd

    fun isFullAdDownloadPercent() = fullAdDownloadPercent

    fun isHaveFullAdBarrage() = fullAdBarrage

    fun isHaveEndLuckyPiece() = endLuckyPiece

    fun isHaveProcessBaAdFragment() = processBaAdFragment

    fun isHaveSignInAd() = signInAd

    fun getSignInAdEntrance() = signInAdEntrance

    fun isHaveShelfAD() = shelfAD
}
