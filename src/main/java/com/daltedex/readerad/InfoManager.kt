/*
 * Holds one host-supplied bridge through which the reader ad module reaches the app for its
 * context, event recording, ad strategy and placement settings, experiment flags, dark mode and
 * VIP or no-ad state. The host must call load before any code reads linkInterface, which stays
 * null until then. EzStrategy and TuInfo are mutable data classes returned through that bridge.
 */
package com.daltedex.readerad

import android.content.Context
import com.daltedex.readerad.model.StateBean
import com.tool.matrix_magicring.PreferenceNames

class InfoManager {
    companion object {
        /**
         * Null until load runs, so callers must handle null; each later load call replaces the
         * stored instance.
         */
        var linkInterface: LinkInterface? = null
        fun load(linkInterface: LinkInterface) {
            this.linkInterface = linkInterface
        }
    }

    interface LinkInterface {
        fun getApplication(): Context
        /**
         * Accepts any number of StateBean values, and each of them may be null.
         */
        fun record(path: String, vararg stateBeans: StateBean?)
        fun getEzStrategy(): EzStrategy
        /* 实验字段 */
        fun getRedPacketExpMap(): Map<String, Boolean>
        fun getUserReadTime(): Int
        fun isAdRiskOpen(): Boolean
        fun getTu(): TuInfo
        /* 夜间模式 */
        fun isDarkMode(): Boolean
        fun isBookListening(): Boolean
        fun isRemoveEndFreeADExp(): Boolean


        fun onAdClick()
        fun toPayVip(context: Context)
        fun isAdOpen(): Boolean
        fun hasNoAd(): Boolean

        fun isNightModeExp(): Boolean

        fun isFragmentUser(): Boolean
    }


    /**
     * Two of these fields hold Int values rather than Boolean, even with the is prefix.
     */
    data class EzStrategy(
        var isMiddleWatchVideoNoAd: Boolean,  //中插看完广告给予免广告
        var isEndWatchVideoNoAd: Boolean,  //章末看完广告给予免广告
        var isFullAdDownloadPercent: Int,  //全屏广告的下载百分比
        var isHaveFullAdBarrage: Int,  //全屏广告的弹幕开关
        var isUnlockByReward: Boolean   // 激励视频解锁
    ) {
        /**
         * Replaces the data-class default by joining the five fields, in declaration order,
         * between strings returned by PreferenceNames.decode.
         */
        override fun toString(): String {
            return PreferenceNames.decode("") + isMiddleWatchVideoNoAd +
                    PreferenceNames.decode("") + isEndWatchVideoNoAd +
                    PreferenceNames.decode("") + isFullAdDownloadPercent +
                    PreferenceNames.decode("") + isHaveFullAdBarrage +
                    PreferenceNames.decode("") + isUnlockByReward + PreferenceNames.decode("")
        }
    }

    /**
     * Ten Int fields, one for each placement named in its comments.
     */
    data class TuInfo(
        var firstTu: Int,  //首插
        var middleTu: Int,  //中插
        var endTu: Int,  //章末
        var unLockTu: Int,  //解锁
        var fullTu: Int,  //全屏
        var unLockFullTu: Int,  //解锁全屏广告
        var noAdRewardTu: Int,  //免广告奖励
        var ignoreRiskTu: Int, //忽略风险
        var bottomTu: Int, //底部
        var resetFullTu: Int //重置全屏
    ) {
        /**
         * Interleaves eleven decoded strings with the ten fields in declaration order.
         */
        override fun toString(): String {
            return PreferenceNames.decode("") + firstTu + PreferenceNames.decode("") + middleTu +
                    PreferenceNames.decode("") + endTu + PreferenceNames.decode("") + unLockTu +
                    PreferenceNames.decode("") + fullTu + PreferenceNames.decode("") + unLockFullTu +
                    PreferenceNames.decode("") + noAdRewardTu + PreferenceNames.decode("") + ignoreRiskTu +
                    PreferenceNames.decode("") + bottomTu + PreferenceNames.decode("") + resetFullTu +
                    PreferenceNames.decode("")
        }
    }
}
