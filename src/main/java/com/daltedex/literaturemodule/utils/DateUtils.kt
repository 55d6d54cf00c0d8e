/*
 * Date helpers working in the device's default time zone: they format timestamps with decoded
 * patterns, compare calendar days and count day gaps. Day gaps snap both ends to local midnight
 * through transferToDayZero, while isToday and isYesterday reduce to isSameDay against the current
 * clock.
 */
package com.daltedex.literaturemodule.utils

import android.annotation.SuppressLint

import com.tool.matrix_magicring.PreferenceNames

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {


    /**
     * 86,400,000 ms; the L suffix on the last factor makes the multiplication finish in Long.
     */
    const val ONE_DAY_MILLIS = 24*60*60*1000L

    fun getDate(time: Long) : String? {
        // A new formatter per call keeps SimpleDateFormat, which is not thread-safe, unshared;
        // this one uses the default locale, unlike getTodayDate.
        val format = SimpleDateFormat(PreferenceNames.decode(""))
        val d1 = Date(time)
        return format.format(d1)
    }

    @SuppressLint("SimpleDateFormat")
    fun today(): String? {
        val df = SimpleDateFormat(PreferenceNames.decode(""))
        return df.format(Date(System.currentTimeMillis()))
    }

    fun getTodayDate(): String {
        val pattern = PreferenceNames.decode("")
        return SimpleDateFormat(pattern, Locale.CHINA).format(Date())
    }

    /**
     * Plain string equality, so date must be in exactly the pattern getTodayDate produces; any
     * other format gives false.
     */
    fun isToday(date: String): Boolean {
        return getTodayDate() == date
    }

    /**
     * 获取两个时间戳的相差的天数
     * @param startTime 开始时间戳
     * @param endTime 结束时间戳
     *
     * @return 相差的天数
     */
    fun getIntervalDays(startTime: Long, endTime: Long): Int {
        // Snapping both ends to midnight counts date boundaries crossed: 23:00 to 01:00 the next
        // day gives 1, not 0; an end before the start gives a negative count.
        val startTimeZero = transferToDayZero(startTime)
        val endTimeZero = transferToDayZero(endTime)
        return ((endTimeZero-startTimeZero)/ONE_DAY_MILLIS).toInt()
    }

    /**
     * 获取startTime距离当前的天数
     *
     * @param startTime 开始时间戳
     *
     * @return 相差的天数
     */
    fun getIntervalDaysToday(startTime: Long): Int {
        return getIntervalDays(startTime, System.currentTimeMillis())
    }

    /**
     * 是否同一天（年、月、日均相同）
     * @param anotherTime 任意时间，常用为今天(当前)的时间戳
     *
     * @return true -- 同一天， false -- 不是同一天
     */
    fun isSameDay(time: Long, anotherTime: Long) : Boolean {
        // Fields are read in the default time zone and compared year, month, then day, returning
        // false at the first mismatch.
        val instance1 = Calendar.getInstance()
        instance1.timeInMillis = time

        val instance2 = Calendar.getInstance()
        instance2.timeInMillis = anotherTime

        val year1 = instance1[Calendar.YEAR]
        val year2 = instance2[Calendar.YEAR]
        if (year1 != year2) {
            return false
        }

        val month1 = instance1[Calendar.MONTH]
        val month2 = instance2[Calendar.MONTH]
        if (month1 != month2) {
            return false
        }

        val day1 = instance1[Calendar.DAY_OF_MONTH]
        val day2 = instance2[Calendar.DAY_OF_MONTH]
        if (day1 != day2) {
            return false
        }

        return true
    }

    /**
     * 传入此时间是否在Start和End之间
     * @param nowTime 需要比较的时间
     * @param startHour 开始hour
     * @param startMin  开始min
     * @param endHour 结束hour
     * @param endMin 结束min
     *
     * @return 是否在Start和End之间
     */
    fun isInPeriod(nowTime: Long, startHour: Int, startMin: Int, endHour: Int, endMin: Int): Boolean {
        val time = Calendar.getInstance()
        time.timeInMillis = nowTime

        // Both bounds keep today's date from Calendar.getInstance(), so only nowTime's own date
        // varies; seconds are zeroed but milliseconds keep the current clock's value.
        val startCalendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, startHour)
            set(Calendar.MINUTE, startMin)
            set(Calendar.SECOND, 0)
        }

        val endCalendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, endHour)
            set(Calendar.MINUTE, endMin)
            set(Calendar.SECOND, 0)
        }

        // Strict after and before, so a time exactly on a bound is outside; e.g. 9:00 to 17:30
        // with nowTime at 12:00 today gives true.
        if (time.after(startCalendar) && time.before(endCalendar)) {
            return true
        }

        return false
    }

    /**
     * 获取该时间戳当天0点时间戳
     *
     * @param timeMills 任意时间戳
     *
     * @return 该时间戳当天0点的时间戳
     */
    fun transferToDayZero(timeMills: Long): Long {
        // E.g. 15:42:07.123 becomes 00:00:00.000 of the same local date.
        val cl = Calendar.getInstance()
        cl.timeInMillis = timeMills
        cl[Calendar.HOUR_OF_DAY] = 0
        cl[Calendar.MINUTE] = 0
        cl[Calendar.SECOND] = 0
        cl[Calendar.MILLISECOND] = 0
        return cl.timeInMillis
    }

    /**
     * 秒数转成倒计时文本（分、秒）
     */
    fun formatCountDown(sec: Long): String {
        // 125 seconds gives minutes 125/60 = 2 and seconds 125%60 = 5, passed in that order to the
        // decoded pattern.
        return String.format(Locale.CHINA, PreferenceNames.decode(""), sec / 60, sec % 60)
    }

    fun isToday(time: Long): Boolean {
        return isSameDay(time, System.currentTimeMillis())
    }

    fun isYesterday(time: Long): Boolean {
        // Adding one day moves a time from the previous local date onto today's date, so isSameDay
        // with now then matches.
        return isSameDay(time + ONE_DAY_MILLIS, System.currentTimeMillis())
    }
}
