package com.daltedex.literaturemodule.commercial

import ads.noad.experiment.NoAdExperiment
import com.daltedex.business.bbase
import com.daltedex.library.app.AppMaster
import com.daltedex.library.stat.Stat
import com.daltedex.literaturemodule.book.listen.manager.ListenBookManager
import com.daltedex.literaturemodule.book.read.readerpage.NtuPageWrapper
import com.daltedex.literaturemodule.commercial.strategy.EzAdStrategy
import com.daltedex.literaturemodule.commercial.util.AdsGateUtil
import com.daltedex.readerad.InfoManager
import com.daltedex.readerad.model.StateBean
import com.tool.matrix_magicring.PreferenceNames

import android.content.Context

object AdTuManager {
    fun initInfoManager() {
        bbase.carrack().mediationManager.setDefaultMaterialExpireTimeInMins(25)
        bbase.carrack().setNeedFunctionConfig(listOf(AdsConst.TYPE_CHAPTER_NATIVE_VIDEO_ADS, AdsConst.TYPE_READER_MIDDLE), true, true)

        InfoManager.load(object : InfoManager.LinkInterface {
            override fun getTu(): InfoManager.TuInfo {
                return getReadAdTu()
            }


            override fun getApplication(): Context {
                return AppMaster.getInstance().mainAppContext
            }

            override fun isAdOpen(): Boolean {
                return AdsGateUtil.isAdOpen()
            }

            override fun isAdRiskOpen(): Boolean {
                return AdsGateUtil.isAdOpen()
            }

            override fun hasNoAd(): Boolean {
                return NoAdExperiment.shouldShowNoAd()
            }

            override fun isBookListening(): Boolean {
                return ListenBookManager.isBookListening
            }

            override fun isDarkMode(): Boolean {
                return false
            }

            override fun record(path: String, vararg stateBeans: StateBean?) {
                val map = HashMap<String, Any>()
                for (bean in stateBeans) {
                    map[bean!!.key] = bean.value
                }
                Stat.record(path, map)
            }

            override fun getEzStrategy(): InfoManager.EzStrategy {
                return InfoManager.EzStrategy(
                        EzAdStrategy.isWatchVideoNoAd(),
                        EzAdStrategy.isWatchVideoNoAd(),
                        EzAdStrategy.isFullAdDownloadPercent(),
                        EzAdStrategy.isHaveFullAdBarrage(),
                        EzAdStrategy.isUnlockByReward())
            }

            override fun onAdClick() {
                NtuPageWrapper.setPageAction(PreferenceNames.decode(""))
            }

            override fun getUserReadTime(): Int {
                return 0
            }
            override fun isFragmentUser(): Boolean {
                return false
            }

            override fun isRemoveEndFreeADExp(): Boolean {
                return false
            }

            override fun isNightModeExp(): Boolean {
                return false
            }

            override fun getRedPacketExpMap(): Map<String, Boolean> {
                return hashMapOf(PreferenceNames.decode("") to false,
                        PreferenceNames.decode("") to EzAdStrategy.isHaveEndLuckyPiece())
            }

            override fun toPayVip(context: Context) {
            }
        })
    }

    private fun getReadAdTu(): InfoManager.TuInfo {
        return InfoManager.TuInfo(
                AdsConst.TYPE_CHAPTER_NATIVE_VIDEO_ADS,
                AdsConst.TYPE_READER_MIDDLE,
                AdsConst.TYPE_CHAPTER_NATIVE_ADS,
                AdsConst.unLockRewardVideoTu,
                AdsConst.readerEmbedFullAd,
                AdsConst.TYPE_UNLOCK_FULL_SCREEN_VIDEO_ADS,
                AdsConst.noAdTU,
                AdsConst.TYPE_AD_FULL_NO,
                AdsConst.TYPE_BOTTOM_AD_TU,
                AdsConst.TYPE_REST_FULL_ADS
        )
    }
}
