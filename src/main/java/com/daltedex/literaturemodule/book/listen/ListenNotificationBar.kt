/*
 * Builds, shows, refreshes and cancels the single listening notification, a custom RemoteViews
 * layout with the cover, title, chapter and prev, play/pause, next and close buttons. Each button
 * sends a broadcast to ListenNotificationReceiver with its own action and request code, and
 * tapping the body opens YoungReadActivity. showListenNotification and updateListenNotification
 * both rebuild the whole notification from a ListenBook and post it under one fixed ID, so each
 * post replaces the last one in place. Only show also promotes the service to foreground and
 * records a stat event. cancelListenNotification reverses both steps.
 */
package com.daltedex.literaturemodule.book.listen

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.daltedex.library.stat.Stat
import com.daltedex.literaturemodule.R
import com.daltedex.literaturemodule.book.listen.entity.ListenBook
import com.daltedex.literaturemodule.young.ui.YoungReadActivity
import com.tool.matrix_magicring.PreferenceNames

/**
 * Desc：听书通知栏
 */
object ListenNotificationBar {
    /**
     * Using one fixed ID lets show and update replace the same notification and lets cancel remove
     * it.
     */
    private const val LISTEN_NOTIFICATION_ID = 2048
    /**
     * Public, and also put into the content intent as an extra value.
     */
    const val LISTEN_NOTIFICATION_REQUEST_CODE = 2001
    /**
     * Each button gets its own request code, so FLAG_UPDATE_CURRENT only refreshes that button's
     * PendingIntent.
     */
    private const val LISTEN_NOTIFICATION_PRE_REQUEST_CODE = 2002
    private const val LISTEN_NOTIFICATION_ACTION_REQUEST_CODE = 2003
    private const val LISTEN_NOTIFICATION_NEXT_REQUEST_CODE = 2004
    private const val LISTEN_NOTIFICATION_CLOSE_REQUEST_CODE = 2005
    /**
     * The channel ID and name are decoded once, at object initialization.
     */
    private val LISTEN_NOTIFICATION_CHANNEL_ID = PreferenceNames.decode("")
    private val LISTEN_NOTIFICATION_CHANNEL_NAME = PreferenceNames.decode("")
    

    /**
     * NotificationChannel exists only from API 26, so both callers invoke this behind an SDK_INT
     * check.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private fun createListenChannel(context: Context): NotificationChannel {
        // High importance, with lights, vibration, badge and sound all switched off.
        // Re-registering an existing channel ID does not reset settings the user has changed.
        val channel = NotificationChannel(LISTEN_NOTIFICATION_CHANNEL_ID, LISTEN_NOTIFICATION_CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH)
        channel.enableLights(false)
        channel.enableVibration(false)
        channel.setShowBadge(false)
        channel.setSound(null, null)
        return channel
    }
    /**
     * 获取自定义点击事件
     */
    private fun getClickPendingIntent(context: Context, requestCode: Int, action: String): PendingIntent {
        // The explicit receiver class plus setPackage keeps the broadcast inside this app.
        val notificationIntent = Intent(context, ListenNotificationReceiver::class.java)
        notificationIntent.setPackage(context.packageName)
        notificationIntent.action = action
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent and replaces its extras.
        return PendingIntent.getBroadcast(context, requestCode, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * 获取听书通知
     */
    private fun getListenNotification(context: Context, book: ListenBook): Notification {
        val pendingIntent = getListenPendingIntent(context)
        val remoteView = getRemoteViews(context, book)
        val builder = NotificationCompat.Builder(context, LISTEN_NOTIFICATION_CHANNEL_ID)
                .setCustomContentView(remoteView)
                .setSmallIcon(R.drawable.icon_dialer)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)

        val notification = builder.build()
        // Assigning flags replaces everything the builder set. The result carries exactly ongoing,
        // no-clear and alert-once, and the FLAG_AUTO_CANCEL from setAutoCancel is not kept.
        notification.flags = Notification.FLAG_ONGOING_EVENT or Notification.FLAG_NO_CLEAR or Notification.FLAG_ONLY_ALERT_ONCE
        return notification
    }

    /**
     * 获取pendingIntent
     */
    private fun getListenPendingIntent(context: Context): PendingIntent {
        val notificationIntent = Intent(context, YoungReadActivity::class.java)
        notificationIntent.setPackage(context.packageName)
        // CLEAR_TOP with SINGLE_TOP finishes the activities above an existing YoungReadActivity
        // and delivers the intent to that instance instead of starting a new one.
        notificationIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        notificationIntent.putExtra(PreferenceNames.decode(""), LISTEN_NOTIFICATION_REQUEST_CODE)
        return PendingIntent.getActivity(context, LISTEN_NOTIFICATION_REQUEST_CODE,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * 获取自定义视图（根据播放状态、内容刷新布局）
     */
    private fun getRemoteViews(context: Context, book: ListenBook): RemoteViews {
        // A fresh RemoteViews is built on every post, so state from an earlier post, such as a
        // click handler, never carries over.
        val remoteView = RemoteViews(context.packageName, R.layout.layout_listen_book_notification)
        remoteView.setImageViewBitmap(R.id.iv_book_cover, book.bookCoverBitmap)
        remoteView.setTextViewText(R.id.tv_book_title, book.bookTitle)
        remoteView.setTextViewText(R.id.tv_book_chapter, book.currentChapterTitle)
        //设置按钮
        val preIcon = if (book.hasPreChapter) R.drawable.ic_listen_prev else R.drawable.ic_listen_prev_disable
        remoteView.setImageViewResource(R.id.iv_pre, preIcon)
        if (book.hasPreChapter) {
            remoteView.setOnClickPendingIntent(R.id.iv_pre, getClickPendingIntent(context,
                LISTEN_NOTIFICATION_PRE_REQUEST_CODE, ListenNotificationReceiver.ACTION_LISTEN_PRE_CLICK))
        }
        // The icon reflects isPlaying, but a single action intent serves both states.
        val actionIcon = if (book.isPlaying) R.drawable.ic_noti_listen_pause else R.drawable.ic_noti_listen_start
        remoteView.setImageViewResource(R.id.iv_action, actionIcon)
        remoteView.setOnClickPendingIntent(R.id.iv_action, getClickPendingIntent(context,
                LISTEN_NOTIFICATION_ACTION_REQUEST_CODE, ListenNotificationReceiver.ACTION_LISTEN_ACTION_CLICK))
        val nextIcon = if (book.hasNextChapter) R.drawable.ic_listen_next else R.drawable.ic_listen_next_disable
        remoteView.setImageViewResource(R.id.iv_next, nextIcon)
        if (book.hasNextChapter) {
            remoteView.setOnClickPendingIntent(R.id.iv_next, getClickPendingIntent(context,
                LISTEN_NOTIFICATION_NEXT_REQUEST_CODE, ListenNotificationReceiver.ACTION_LISTEN_NEXT_CLICK))
        }
        remoteView.setOnClickPendingIntent(R.id.iv_close, getClickPendingIntent(context,
                LISTEN_NOTIFICATION_CLOSE_REQUEST_CODE, ListenNotificationReceiver.ACTION_LISTEN_CLOSE))
        // The iv_listen view is forced visible on every build.
        remoteView.setViewVisibility(R.id.iv_listen, View.VISIBLE)
        return remoteView
    }

    /**
     * 取消通知栏
     */
    fun cancelListenNotification(context: Context, service: ListenBookService?) {
        // With a service, stopForeground(true) drops the foreground state and its notification.
        // The cancel call then also covers a null service.
        service?.stopForeground(true)
        val notificationManager = context.getSystemService(PreferenceNames.decode("")) as NotificationManager
        notificationManager.cancel(LISTEN_NOTIFICATION_ID)
    }


    /**
     * 显示通知栏
     */
    fun showListenNotification(context: Context, book: ListenBook?, service: ListenBookService?) {
        // A null book leaves both the notification and the service state untouched.
        if (book == null) return
        val notificationManager = context.getSystemService(PreferenceNames.decode("")) as NotificationManager
        val notification = getListenNotification(context, book)
        // On O and later the channel must exist before notify, so it is registered before every
        // post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(createListenChannel(context))
        }
        if (service != null) {
            try {
                // Promotes the service to foreground under the same ID. Any exception is
                // swallowed, and notify below still posts the notification without foreground
                // status.
                service.startForeground(LISTEN_NOTIFICATION_ID, notification)
            } catch (e: Exception) {

            }
        }
        // Posts the notification, or replaces the one already shown under this ID.
        notificationManager.notify(LISTEN_NOTIFICATION_ID, notification)
        // Records a stat event holding a fixed 0, the book id and the current chapter id, under
        // decoded keys.
        Stat.record(PreferenceNames.decode(""),
                mutableMapOf<String, Any>(PreferenceNames.decode("") to 0,
                        PreferenceNames.decode("") to book.bookId,
                        PreferenceNames.decode("") to book.currentChapterId))
    }

    /**
     * 刷新听书通知栏
     */
    fun updateListenNotification(context: Context, book: ListenBook?) {
        // Same rebuild and post as showListenNotification, without touching foreground state or
        // recording a stat. It suits refreshes on state or chapter changes.
        if (book == null) return
        val notificationManager = context.getSystemService(PreferenceNames.decode("")) as NotificationManager
        val notification = getListenNotification(context, book)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(createListenChannel(context))
        }
        notificationManager.notify(LISTEN_NOTIFICATION_ID, notification)
    }
}
