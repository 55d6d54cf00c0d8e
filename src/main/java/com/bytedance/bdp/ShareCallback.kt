package com.bytedance.bdp

/**
 * The user's answer to an auth dialog.
 */
interface ShareCallback {
    fun onConfirm()

    fun onCancel()
}
