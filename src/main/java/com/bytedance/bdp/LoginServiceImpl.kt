package com.bytedance.bdp

import android.app.Activity
import android.app.AlertDialog
import com.bytedance.bdp.appbase.AppContext
import com.tt.miniapp.manager.UserInfoManager

/**
 * The login service of the mini-app runtime: answers with the host's signed-in user and asks the user, in a
 * dialog, to let the mini-app use the account.
 */
class LoginServiceImpl(appContext: AppContext) : ActivityDialogApi(appContext) {

    override fun isAvailable(): Boolean = true

    override fun showAuthDialog(activity: Activity, appName: String, description: String, enableAuthEdit: Boolean, callback: ShareCallback) {
        activity.runOnUiThread {
            AlertDialog.Builder(activity)
                .setTitle(appName)
                .setMessage(description)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok) { _, _ -> callback.onConfirm() }
                .setNegativeButton(android.R.string.cancel) { _, _ -> callback.onCancel() }
                .show()
        }
    }

    override fun dispatchResult(result: LoginCallback) {
        val userInfoManager = UserInfoManager.getInstance()
        result.onUserInfo(userInfoManager.uid, userInfoManager.secUid)
    }
}
