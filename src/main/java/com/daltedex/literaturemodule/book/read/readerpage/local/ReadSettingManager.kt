/*
 * ReadSettingManager keeps the reader's display settings in SPUtil, one getter/setter pair per key
 * from the companion constants. Enum settings are stored by ordinal and rebuilt from values().
 * getTextSize records the system font scale once and uses it to choose the default size.
 * setPageStyle also saves the style it replaces, which getLastPageStyle reads back. getTypeface
 * passes the saved font name to FontUtil.
 */
package com.daltedex.literaturemodule.book.read.readerpage.local

import android.graphics.Typeface
import com.daltedex.library.app.AppMaster
import com.daltedex.library.stat.Stat
import com.daltedex.library.utils.SPUtil
import com.dalmeria.readerlib.page.PageMode
import com.tool.matrix_magicring.PreferenceNames

class ReadSettingManager {
    companion object {
        @JvmField
        val CUSTOM_READ_BG = PreferenceNames.a("")
        @JvmField
        val CUSTOM_READ_BG_LAST = PreferenceNames.a("")
        @JvmField
        val CUSTOM_READ_BRIGHTNESS = PreferenceNames.a("")
        @JvmField
        val CUSTOM_READ_IS_BRIGHTNESS_AUTO = PreferenceNames.a("")
        @JvmField
        val CUSTOM_READ_TEXT_SIZE = PreferenceNames.a("")
        @JvmField
        val CUSTOM_READ_IS_TEXT_DEFAULT = PreferenceNames.a("")
        @JvmField
        val CUSTOM_READ_PAGE_MODE = PreferenceNames.a("")
        @JvmField
        val CUSTOM_READ_NIGHT_MODE = PreferenceNames.a("")
        @JvmField
        val CUSTOM_READ_VOLUME_TURN_PAGE = PreferenceNames.a("")
        @JvmField
        val CUSTOM_READ_IS_EYE_PROTECT = PreferenceNames.a("")
        @JvmField
        val CUSTOM_READ_LOCK_TIME = PreferenceNames.a("")
        @JvmField
        val CUSTOM_READ_SYS_LOCK_TIME = PreferenceNames.a("")
        @JvmField
        val CUSTOM_READ_FONT = PreferenceNames.a("")
        @JvmField
        val CUSTOM_READ_INTERVAL = PreferenceNames.a("")

        private var instance: ReadSettingManager? = null
            get() {
                if (field == null) {
                    field = ReadSettingManager()
                }
                return field
            }
            private set

        fun get(): ReadSettingManager {
            return instance!!
        }
    }

    fun getFontName(): String? {
        // Returns "" when no font has been chosen. FontUtil.findFont then maps that to
        // Typeface.DEFAULT.
        return SPUtil.inst.getString(CUSTOM_READ_FONT, "")
    }

    fun setFontName(name: String) {
        SPUtil.inst.putString(CUSTOM_READ_FONT, name)
    }

    fun getTypeface(): Typeface? {
        return FontUtil.get().findFont(getFontName())
    }

    fun getFontInterval(): Float {
        return SPUtil.inst.getFloat(CUSTOM_READ_INTERVAL, 1.0f)
    }

    fun setFontInterval(interval: Float) {
        SPUtil.inst.putFloat(CUSTOM_READ_INTERVAL, interval)
    }

    /**
     * 设置夜间模式
     */
    fun setNightMode(isNightMode: Boolean) {
        SPUtil.inst.putBoolean(CUSTOM_READ_NIGHT_MODE, isNightMode)
    }

    fun isNightMode(): Boolean {
        return SPUtil.inst.getBoolean(CUSTOM_READ_NIGHT_MODE, false)
    }

    /**
     * 字体大小
     */
    fun getTextSize(): PageText {
        // On the first call ever, the system font scale is recorded and logged. The flag is then
        // set so that this happens only once.
        if(!SPUtil.inst.getBoolean(PreferenceNames.a(""),false)){//判断字体是否使用过，没使用过记录进行记录
            triggerFirstRecordFontSize()
            SPUtil.inst.putBoolean(PreferenceNames.a(""),true)
        }
        // The saved scale picks the default ordinal. It is used only when no text size has been
        // stored. For example, scale 1.2 gives TEXT9.
        var currentDefaultFontScale=SPUtil.inst.getFloat(PreferenceNames.a(""),1f)
       val currentDefaultSize= getDefaultFontSize(currentDefaultFontScale)
        val size = SPUtil.inst.getInt(CUSTOM_READ_TEXT_SIZE, currentDefaultSize)
        return PageText.values()[size]
    }

    fun setTextSize(mPageTextSize: PageText) {
        // Sizes are stored as ordinals, so reordering PageText would change what saved values
        // mean.
        SPUtil.inst.putInt(CUSTOM_READ_TEXT_SIZE, mPageTextSize.ordinal)
    }

    fun isDefaultTextSize(): Boolean {
        return SPUtil.inst.getBoolean(CUSTOM_READ_IS_TEXT_DEFAULT, false)
    }

    fun setDefaultTextSize(isDefault: Boolean) {
        SPUtil.inst.putBoolean(CUSTOM_READ_IS_TEXT_DEFAULT, isDefault)
    }

    fun getBrightness(): Int {
        // Brightness defaults to 40, and the auto flag defaults to true.
        return SPUtil.inst.getInt(CUSTOM_READ_BRIGHTNESS, 40)
    }

    fun setBrightness(progress: Int) {
        SPUtil.inst.putInt(CUSTOM_READ_BRIGHTNESS, progress)
    }

    fun isBrightnessAuto(): Boolean {
        return SPUtil.inst.getBoolean(CUSTOM_READ_IS_BRIGHTNESS_AUTO, true)
    }

    fun setAutoBrightness(isAuto: Boolean) {
        SPUtil.inst.putBoolean(CUSTOM_READ_IS_BRIGHTNESS_AUTO, isAuto)
    }

    /**
     * 护眼模式
     */
    fun isEyeProtect(): Boolean {
        return SPUtil.inst.getBoolean(CUSTOM_READ_IS_EYE_PROTECT, false)
    }

    fun setEyeProtect(isProtect: Boolean) {
        SPUtil.inst.putBoolean(CUSTOM_READ_IS_EYE_PROTECT, isProtect)
    }

    fun getPageStyle(): PageStyle {
        val i = SPUtil.inst.getInt(CUSTOM_READ_BG, PageStyle.DEFAULT.ordinal)
        return PageStyle.values().let {
            // A stored index past the end of PageStyle falls back to DEFAULT.
            if (i >= it.size) return PageStyle.DEFAULT
            it[i]
        }
    }

    fun setPageStyle(pageStyle: PageStyle) {
        // When the style really changes, the current one is saved as the last style first. Setting
        // the same style again leaves the last style as it was.
        if (getPageStyle() !== pageStyle) {
            SPUtil.inst.putInt(CUSTOM_READ_BG_LAST, getPageStyle().ordinal)
        }
        SPUtil.inst.putInt(CUSTOM_READ_BG, pageStyle.ordinal)
    }

    fun getLastPageStyle(): PageStyle {
        // Before any change has been made, this returns DEFAULT.
        val i: Int = SPUtil.inst.getInt(CUSTOM_READ_BG_LAST, PageStyle.DEFAULT.ordinal)
        return PageStyle.values()[i]
    }

    fun getLockTime(): Long{
        return SPUtil.inst.getLong(CUSTOM_READ_LOCK_TIME, -1000)
    }

    fun setLockTime(timeMiles : Long){
        SPUtil.inst.putLong(CUSTOM_READ_LOCK_TIME, timeMiles)
    }

    fun getSysLockTime(): Long{
        return SPUtil.inst.getLong(CUSTOM_READ_SYS_LOCK_TIME, -1)
    }

    fun setSysLockTime(timeMiles : Long){
        SPUtil.inst.putLong(CUSTOM_READ_SYS_LOCK_TIME, timeMiles)
    }

    fun setPageMode(mode: PageMode) {
        SPUtil.inst.putInt(CUSTOM_READ_PAGE_MODE, mode.ordinal)
    }

    fun getPageMode(): PageMode {
        // With nothing stored, the page mode is SIMULATION.
        val i: Int = SPUtil.inst.getInt(CUSTOM_READ_PAGE_MODE, PageMode.SIMULATION.ordinal)
        return PageMode.values()[i]
    }

    /**
     * 音量键翻页开关
     */
    fun setVolumeTurnPage(isTurn: Boolean) {
        SPUtil.inst.putBoolean(CUSTOM_READ_VOLUME_TURN_PAGE, isTurn)
    }

    fun isVolumeTurnPage(): Boolean {
        return SPUtil.inst.getBoolean(CUSTOM_READ_VOLUME_TURN_PAGE, false)
    }
    private fun getDefaultFontSize(currentScale:Float):Int{
        // The ranges are: ≤1.0 gives TEXT6; (1, 1.15) gives TEXT7; exactly 1.15 gives TEXT8;
        // (1.15, 1.3] gives TEXT9; (1.3, 1.45] gives TEXT10; >1.45 gives TEXT11. Only NaN, which
        // fails every comparison, reaches else.
        return when{
            currentScale<=1.0f->{
                PageText.TEXT6.ordinal
            }
            1<currentScale&&currentScale<1.15f->{
                PageText.TEXT7.ordinal
            }
            currentScale==1.15f->{
                PageText.TEXT8.ordinal
            }
            1.15f<currentScale&&currentScale<=1.3f->{
                PageText.TEXT9.ordinal
            }
            1.3f<currentScale&&currentScale<=1.45f->{
                PageText.TEXT10.ordinal
            }
            currentScale>1.45f->{
                PageText.TEXT11.ordinal
            }
            else -> PageText.TEXT6.ordinal
        }
    }
    private fun triggerFirstRecordFontSize(){
        val context=AppMaster.getInstance().getApp().getMainAppContext()
        // The scale is 1.0f when the context or its configuration is null. The scale is saved,
        // then logged together with the derived ordinal. For example, a fontScale of 1.4 logs
        // TEXT10's ordinal.
        val currentScale=context?.resources?.configuration?.fontScale?:1.0f
        SPUtil.inst.putFloat(PreferenceNames.a(""),currentScale)
        val currentFontSize=getDefaultFontSize(currentScale)
        Stat.record(PreferenceNames.a(""),mutableMapOf<String, Any>(
            PreferenceNames.a("") to currentFontSize,PreferenceNames.a("") to currentScale
        ))
    }
}
