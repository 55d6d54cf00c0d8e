package com.daltedex.literaturemodule.book.listen

import com.daltedex.literaturemodule.R

/**
 * The short spoken notices of listen-to-book (ListenSoundManager plays them): the clip and how long it lasts in ms,
 * so that what follows a notice waits for its end.
 */
enum class VoiceSound(val resourcesId: Int, val time: Long) {
    /** 本章审核中，跳到下一章 */
    CHAPTER_REVIEW(R.raw.listen_chapter_review, 1000L),
    /** 网络异常 */
    NET_ERROR(R.raw.listen_net_error, 1000L),
    /** 听书时长用完 */
    TIME_OVER(R.raw.listen_time_over, 1000L),
    /** 新用户听书奖励 */
    NEW_USER_REWARD(R.raw.listen_new_user_reward, 1000L),
    /** 专属听书奖励 */
    EXCLUSIVE_REWARD(R.raw.listen_exclusive_reward, 1000L),
    /** 听书会员过期 */
    VIP_EXPIRED(R.raw.listen_vip_expired, 1000L)
}
