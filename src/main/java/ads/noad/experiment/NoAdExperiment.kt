/*
 * Always reports the user outside the no-ad group: shouldShowNoAd returns false.
 */
package ads.noad.experiment

/**
 * 免广告实验：实验组的用户不看广告。没有下发实验分组时不在实验组
 */
object NoAdExperiment {
    @JvmStatic
    fun shouldShowNoAd(): Boolean = false
}
