package com.daltedex.business.func.noah.eden

import android.os.Environment
import java.io.File

/**
 * Leaves a record of this install on shared storage, which outlives the app, so that a later install finds it.
 * The record waits for the permission to write there.
 */
object ReinstallRecorder {

    private const val RECORD_FILE = ".install_record"

    @JvmStatic
    fun onWriteExternalStoragePermissionGranted() {
        val record = File(Environment.getExternalStorageDirectory(), RECORD_FILE)
        if (!record.exists()) {
            record.writeText(System.currentTimeMillis().toString())
        }
    }
}
