package com.daltedex.ezdist.util

import android.util.Log
import java.util.UUID

private val SESSION_ID = UUID.randomUUID().toString()

/** The id of this run of the app, which ties together what the upgrade records in it. */
fun getSessionId(): String = SESSION_ID

fun upgradeLog(tag: String, msg: String) {
    Log.d(tag, msg)
}
