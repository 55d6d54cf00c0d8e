/*
 * Stores and reads the flash settings in preferences and decides whether flashing is allowed right
 * now. Each setting has its own key, a setter and a getter that passes a default: duration 5,
 * battery threshold 10, sleep window 2300 to 700, and every switch on. canFlashShow combines two
 * checks: the quiet-hours window against the current clock, and the battery level against the
 * saved threshold. Times are held as hour*100+minute integers, which timeToString turns back into
 * text for display.
 */
package com.daltedex.module_callershow.showdetail.flash

import android.util.Log
import com.daltedex.coins.games.charge.ChargeStateManager
import com.daltedex.dialer.base.pref.PrefUtil
import com.tool.matrix_magicring.PreferenceNames
import java.util.Calendar
import java.util.TimeZone

/**
 * Every member lives in the companion object, so callers use them without creating an instance.
 */
class FlashConfigManager {

    companion object {

        private val KEY_FLASH_DURATION = PreferenceNames.decode("")
        private val KEY_FLASH_SLEEP_TIME_STATUS = PreferenceNames.decode("")
        private val KEY_FLASH_SLEEP_TIME_START = PreferenceNames.decode("")
        private val KEY_FLASH_SLEEP_TIME_END = PreferenceNames.decode("")
        private val KEY_FLASH_BATTERY_STATUS = PreferenceNames.decode("")
        private val KEY_FLASH_BATTERY = PreferenceNames.decode("")

        /**
         * This key holds the caller switch and is also the prefix of the three message keys.
         * Changing it moves all four settings to new keys, and values saved under the old keys are
         * no longer read.
         */
        @JvmField
        val FLASH_LIGHT_CUSTOM = PreferenceNames.decode("")
        // the message switches each have their own key beside the caller's
        private val KEY_FLASH_MMS = FLASH_LIGHT_CUSTOM + "_mms"
        private val KEY_FLASH_QQ = FLASH_LIGHT_CUSTOM + "_qq"
        private val KEY_FLASH_WX = FLASH_LIGHT_CUSTOM + "_wx"

        /**
         * Writes each value through its own setter, one after another. Nothing ties sleepTimeStart
         * to sleepTimeEnd or bounds battery, so callers must pass hour*100+minute times and a
         * threshold in the same unit as the charge percent it is compared with.
         */
        fun saveAllConfig(
            duration: Int, sleepTimeStatus: Boolean, sleepTimeStart: Int, sleepTimeEnd: Int,
            batteryStatus: Boolean, battery: Int, wxStatus: Boolean, qqStatus: Boolean,
            mmsStatus: Boolean, callerStatus: Boolean) {
            saveDuration(duration)
            saveSleepTimeStatus(sleepTimeStatus)
            saveSleepTimeStart(sleepTimeStart)
            saveSleepTimeEnd(sleepTimeEnd)
            saveBatteryStatus(batteryStatus)
            saveBattery(battery)
            saveWXStatus(wxStatus)
            saveQQStatus(qqStatus)
            saveMMSStatus(mmsStatus)
            saveCallerStatus(callerStatus)
        }

        fun saveDuration(duration: Int) {
            PrefUtil.setKey(KEY_FLASH_DURATION, duration)
        }

        fun saveCallerStatus(status: Boolean) {
            PrefUtil.setKey(FLASH_LIGHT_CUSTOM, status)
        }

        fun saveMMSStatus(status: Boolean) {
            PrefUtil.setKey(KEY_FLASH_MMS, status)
        }

        fun saveQQStatus(status: Boolean) {
            PrefUtil.setKey(KEY_FLASH_QQ, status)
        }

        fun saveWXStatus(status: Boolean) {
            PrefUtil.setKey(KEY_FLASH_WX, status)
        }

        fun saveBattery(battery: Int) {
            PrefUtil.setKey(KEY_FLASH_BATTERY, battery)
        }

        fun saveBatteryStatus(status: Boolean) {
            PrefUtil.setKey(KEY_FLASH_BATTERY_STATUS, status)
        }

        fun saveSleepTimeEnd(sleepTimeEnd: Int) {
            PrefUtil.setKey(KEY_FLASH_SLEEP_TIME_END, sleepTimeEnd)
        }

        fun saveSleepTimeStart(sleepTimeStart: Int) {
            PrefUtil.setKey(KEY_FLASH_SLEEP_TIME_START, sleepTimeStart)
        }

        fun saveSleepTimeStatus(status: Boolean) {
            PrefUtil.setKey(KEY_FLASH_SLEEP_TIME_STATUS, status)
        }

        @JvmStatic
        fun getDuration(): Int = PrefUtil.getKeyInt(KEY_FLASH_DURATION, 5)

        @JvmStatic
        fun getCallerStatus(): Boolean =
            PrefUtil.getKeyBoolean(FLASH_LIGHT_CUSTOM, true)

        fun getMMSStatus(): Boolean =
            PrefUtil.getKeyBoolean(KEY_FLASH_MMS, true)

        fun getQQStatus(): Boolean =
            PrefUtil.getKeyBoolean(KEY_FLASH_QQ, true)

        fun getWXStatus(): Boolean = PrefUtil.getKeyBoolean(KEY_FLASH_WX, true)

        fun getBattery(): Int = PrefUtil.getKeyInt(KEY_FLASH_BATTERY, 10)

        fun getBatteryStatus(): Boolean = PrefUtil.getKeyBoolean(KEY_FLASH_BATTERY_STATUS, true)

        fun getSleepTimeEnd(): Int = PrefUtil.getKeyInt(KEY_FLASH_SLEEP_TIME_END, 700)

        fun getSleepTimeStart(): Int = PrefUtil.getKeyInt(KEY_FLASH_SLEEP_TIME_START, 2300)

        fun getSleepTimeStatus(): Boolean = PrefUtil.getKeyBoolean(KEY_FLASH_SLEEP_TIME_STATUS, true)

        /**
         * True only when neither check blocks. The clock must be outside the quiet hours, or that
         * check switched off. The battery must not be below the threshold, or that check switched
         * off.
         */
        @JvmStatic
        fun canFlashShow():Boolean = !isTimeSleeping() && !isBatteryMatch()

        private fun isTimeSleeping(): Boolean {
            if (!getSleepTimeStatus()) return false
            // The clock is read in a fixed named time zone, not the device default, so the window
            // is compared in that zone's local time.
            val date = Calendar.getInstance(TimeZone.getTimeZone(PreferenceNames.decode("")))
            // Encodes the current time like the stored values, for example 23:30 gives 23*100+30 =
            // 2330.
            var current = date.get(Calendar.HOUR_OF_DAY) * 100 + date.get(Calendar.MINUTE)
            var start = getSleepTimeStart()
            var end = getSleepTimeEnd()
            Log.d(PreferenceNames.decode(""), PreferenceNames.decode("") + current + PreferenceNames.decode("") + start + PreferenceNames.decode("") + end)
            // sleep window wraps past midnight: shift the end (and early-morning times) by a day
            if(start>end) {
                // Take start 2300 and end 700. At 23:30, current stays 2330 and end becomes 3100,
                // so 2300<=2330<=3100 means sleeping. At 06:30, current becomes 3030, which is
                // still inside. At 12:00, current stays 1200, which is below start, so it is not
                // sleeping.
                current = if(current>=end) current else current+2400
                end += 2400
            }

            // Both ends are inclusive. When start equals end, no shift happens and only that exact
            // minute counts as sleeping.
            var isSleeping = start<=current && end>=current
            Log.e(PreferenceNames.decode(""), PreferenceNames.decode("") + isSleeping)
            return isSleeping
        }

        /**
         * Splits hour*100+minute back into its parts and pads only the minutes: 705 gives 7:05 and
         * 2300 gives 23:00.
         */
        fun timeToString(time:Int):String {
            var hour = time/100
            var min = time%100
            var minStr = if(min>=10) min.toString() else ("0$min")

            return "$hour:$minStr"
        }

        /**
         * True when the battery check is on and the current charge percent is below the saved
         * threshold, which makes canFlashShow false. With the default of 10, a battery at 9 blocks
         * flashing and a battery at 10 does not.
         */
        private  fun isBatteryMatch(): Boolean = if (!getBatteryStatus()) {
            false
        } else {
            val chargeStateManager = ChargeStateManager.getInstance()
            val currentBattery = chargeStateManager.curPercent
            Log.d(PreferenceNames.decode(""), PreferenceNames.decode("") + (currentBattery < getBattery()) + PreferenceNames.decode("") + currentBattery)
            currentBattery < getBattery()
        }
    }

}
