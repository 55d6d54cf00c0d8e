/*
 * Handles the broadcasts sent by the listen-mode notification's buttons. onReceive matches the
 * intent action against the companion's action strings, each of which is the application id with a
 * suffix. It records a usage stat, then passes the command to ListenBookManager. The notification
 * must build its intents from these same constants for a click to be matched.
 */
package com.daltedex.literaturemodule.book.listen

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.daltedex.library.app.AppMaster
import com.daltedex.library.stat.Stat
import com.daltedex.literaturemodule.book.listen.manager.ListenBookManager
import com.tool.matrix_magicring.PreferenceNames

class ListenNotificationReceiver : BroadcastReceiver() {

    companion object {
        private val ApplicationId = AppMaster.getInstance().applicationId
        val ACTION_LISTEN_PRE_CLICK = "$ApplicationId${PreferenceNames.decode("")}"
        val ACTION_LISTEN_ACTION_CLICK = "$ApplicationId${PreferenceNames.decode("")}"
        val ACTION_LISTEN_NEXT_CLICK = "$ApplicationId${PreferenceNames.decode("")}"
        val ACTION_LISTEN_CLOSE = "$ApplicationId${PreferenceNames.decode("")}"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent, or an action that matches none of the constants, falls through and does
        // nothing.
        when (intent?.action) {
            ACTION_LISTEN_PRE_CLICK -> {
                usageRecord(2)
                ListenBookManager.skipPreChapter()
            }
            ACTION_LISTEN_ACTION_CLICK -> {
                // The stat is recorded before the toggle, so type 4 marks a click while playback
                // was started and type 3 a click while it was not.
                usageRecord(if (ListenBookManager.isStarted()) 4 else 3)
                if (ListenBookManager.isStarted()) {
                    ListenBookManager.pause(PreferenceNames.decode(""))
                } else {
                    ListenBookManager.resume()
                }
            }
            ACTION_LISTEN_NEXT_CLICK -> {
                usageRecord(5)
                ListenBookManager.skipNextChapter()
            }
            ACTION_LISTEN_CLOSE -> {
                usageRecord(6)
                ListenBookManager.stop(PreferenceNames.decode(""))
            }
        }
    }

    private fun usageRecord(type: Int) {
        // Nothing is recorded when no book is being listened to. Otherwise the record carries the
        // type, the book's id and its current chapter id.
        ListenBookManager.getListenBook()?.run {
            Stat.record(PreferenceNames.decode("")
                , mutableMapOf<String, Any>(PreferenceNames.decode("") to 1, PreferenceNames.decode("") to type, PreferenceNames.decode("") to this.bookId, PreferenceNames.decode("") to this.currentChapterId)
            )
        }
    }

}
