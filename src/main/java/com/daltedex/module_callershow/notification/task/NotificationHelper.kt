/*
 * Builds and posts the custom-layout notification for a NotificationTask, and tells whether the
 * current time falls inside a task's start and end strings. isBelongPeriodTime parses all three
 * times with one SimpleDateFormat and passes them to belongCalendar. sendNotification checks the
 * app context, a preference flag and the device, records a stat event, then asks
 * getTaskNotification for the Notification. getTaskNotification in turn makes sure the channel
 * exists through createNotificationChannel. The object keeps no state besides its log tag.
 */
package com.daltedex.module_callershow.notification.task

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.daltedex.base.ActsEnter
import com.daltedex.base.tplog.TLog
import com.daltedex.dialer.base.pref.PrefUtil
import com.daltedex.module_callershow.R
import com.daltedex.module_callershow.constants.NewStatRecorder
import com.tool.matrix_magicring.PreferenceNames

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object NotificationHelper {
    private val TAG: String = PreferenceNames.decode("")

    /**
     *  判断时间是否在时间段内
     *
     * @param nowTime   必需，传入的一个time
     * @param beginTime 必需，开始时间，Date格式
     * @param endTime   必需，结束时间，Date格式
     * @return 是否在范围内
     */
    private fun belongCalendar(nowTime: Date?, beginTime: Date?, endTime: Date?): Boolean {
        // 设置当前时间
        val date: Calendar = Calendar.getInstance()
        date.setTime(nowTime)
        // 设置开始时间
        val begin: Calendar = Calendar.getInstance()
        begin.setTime(beginTime)
        // 设置结束时间
        val end: Calendar = Calendar.getInstance()
        end.setTime(endTime)
        // 处于开始时间之后，和结束时间之前的判断
        TLog.i(
                TAG,
                "${PreferenceNames.decode("")}${date.after(begin) && date.before(end)}${PreferenceNames.decode("")}" +
                        "${begin.get(Calendar.HOUR_OF_DAY)}:${begin.get(Calendar.MINUTE)}:${begin.get(Calendar.SECOND)}${PreferenceNames.decode("")}" +
                        "${date.get(Calendar.HOUR_OF_DAY)}:${date.get(Calendar.MINUTE)}:${date.get(Calendar.SECOND)}${PreferenceNames.decode("")}" +
                        "${end.get(Calendar.HOUR_OF_DAY)}:${end.get(Calendar.MINUTE)}:${end.get(Calendar.SECOND)}"
        )
        // Both comparisons are strict, so a time equal to the begin or the end is outside. A
        // period whose end is not after its begin matches nothing, e.g. begin 22:00 and end 06:00
        // when both parse onto the same day.
        return date.after(begin) && date.before(end)
    }


    /**
     * Returns the channel id to post on. Below Android O no channel is made and the empty initial
     * id is returned, which NotificationCompat ignores on those versions. Registering an id that
     * already exists does not reset its importance, so the low-importance, silent, no-vibration
     * settings only take hold the first time.
     */
    private fun createNotificationChannel(context: Context, type: Int): String {
        //创建消息通道id，通道名称，重要性
        var channelid = ""
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelid = PreferenceNames.decode("")
            val name: String = PreferenceNames.decode("")
            val description: String = PreferenceNames.decode("")
            val channel = NotificationChannel(
                    channelid,
                    name, NotificationManager.IMPORTANCE_LOW
            )
            channel.description = description
            channel.enableVibration(false) //取消震动
            channel.setSound(null, null) //取消声音
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            val notifyManager =
                    (context.getSystemService(PreferenceNames.decode("")) as NotificationManager)
            notifyManager.createNotificationChannel(channel)
        }
        return channelid
    }

    /**
     * Fills the task layout with the task's title, description and icon, and adds a tap intent
     * that opens an activity carrying the task name as an extra.
     */
    private fun getTaskNotification(context: Context, task: NotificationTask): Notification {
        val remoteViews =
                RemoteViews(context.packageName, R.layout.cs_notification_task).apply {
                    setTextViewText(R.id.tv_title, task.title)
                    setTextViewText(R.id.tv_des, task.des)
                    setImageViewResource(R.id.iv_task, task.icon)
                }
        // Using notificationId as the request code gives each task its own PendingIntent.
        // FLAG_UPDATE_CURRENT overwrites the extras of an existing one with the same code, so a
        // tap always carries the latest task name.
        val requestCode = task.notificationId
        val intent = Intent().apply {
            this.setClassName(context.packageName, PreferenceNames.decode(""))
            putExtra(PreferenceNames.decode(""), task.name)
        }

        val piContent =
                PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        val channelId: String = createNotificationChannel(context, 0)

        // Auto-cancel removes the notification when tapped. With setOnlyAlertOnce(false),
        // reposting the same id alerts again. The timestamp is hidden.
        return NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.shortcut_icon)
                .setAutoCancel(true)
                .setContentIntent(piContent)
                .setShowWhen(false)
                .setOnlyAlertOnce(false)
                .setCustomContentView(remoteViews)
                .build()
    }


    /**
     * Returns false when any of the three times cannot be parsed; otherwise the answer comes from
     * belongCalendar's strict comparison.
     */
    @SuppressLint("SimpleDateFormat")
    fun isBelongPeriodTime(start: String, end: String): Boolean {
        TLog.i(TAG, "${PreferenceNames.decode("")}$start${PreferenceNames.decode("")}$end")
        val sdf = SimpleDateFormat(PreferenceNames.decode(""))
        var now: Date? = null
        var beginTime: Date? = null
        var endTime: Date? = null
        try {
            var date = Date()
            // Formatting now and parsing it back drops every field the pattern does not hold.
            // Unparsed fields default to the epoch base, so now is compared with start and end on
            // the same footing.
            now = sdf.parse(sdf.format(date))
            beginTime = sdf.parse(start)
            endTime = sdf.parse(end)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // a time that can't be read (the format is hidden, it reads "") belongs to no period
        if (now == null || beginTime == null || endTime == null) return false

        return belongCalendar(now, beginTime, endTime)
    }

    /**
     * 发送具体任务的通知消息
     */
    fun sendNotification(task: NotificationTask) {
        // Nothing is posted when the app context is missing or the preference flag is off. The
        // flag counts as on when it was never stored.
        val context = ActsEnter.getAppContext()
        if (context == null || !PrefUtil.getKeyBoolean(PreferenceNames.decode(""), true)) {
            TLog.e(TAG, PreferenceNames.decode(""))
            return
        } else{
            // Also skips posting for one manufacturer, matched by exact, case-sensitive string, on
            // API 26 and 27 only.
            if (PreferenceNames.decode("").equals(android.os.Build.MANUFACTURER) && (Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27)) {
                TLog.e(TAG, PreferenceNames.decode(""))
                return
            }
        }
        TLog.w(TAG, PreferenceNames.decode("") + task.name)
        // The stat event is recorded before the notification is built and posted.
        NewStatRecorder.recordEvent(
                PreferenceNames.decode(""),
                PreferenceNames.decode(""), mutableMapOf<String, Any>(PreferenceNames.decode("") to task.name)
        )
        TLog.w(TAG, PreferenceNames.decode("") + task.name)
        val notification = getTaskNotification(context, task)
        // Posting under the task's notificationId replaces an earlier notification of the same
        // task instead of stacking a second one.
        NotificationManagerCompat.from(context.applicationContext).notify(
                task.notificationId, notification
        )
    }
}
