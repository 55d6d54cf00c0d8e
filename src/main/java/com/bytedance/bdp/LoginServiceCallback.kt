/*
 * Receives login service results for a LoginApi and turns them into that API's callbacks: failure,
 * empty user, not logged in, no activity, or an auth dialog.
 */
package com.bytedance.bdp

import android.app.Activity
import android.text.TextUtils
import com.tt.miniapp.manager.UserInfoManager

class LoginServiceCallback internal constructor(runtime: LoginApi, loginService: ActivityDialogApi) : LoginCallback {
    internal val loginService: ActivityDialogApi
    internal val runtime: LoginApi

    override fun onMessage(msg: String) {
        runtime.callbackFailure(msg)
    }

    /**
     * Checks run in order: an empty-user result only when both ids are empty, so one non-empty id
     * is enough to continue; then login state; then the current activity; and only then the
     * dialog.
     */
    override fun onUserInfo(uid: String, secUid: String) {
        if (TextUtils.isEmpty(uid) && TextUtils.isEmpty(secUid)) {
            runtime.callbackEmptyUser()
            return
        }

        // only the built-in service implementation is accepted here
        loginService as LoginServiceImpl
        if (!UserInfoManager.getInstance().isLogin) {
            runtime.callbackNotLogin()
            return
        } else {
            val currentActivity: Activity? = runtime.getAppContext().getCurrentActivity()
            if (currentActivity == null) {
                runtime.callbackNoActivity()
                return
            } else {
                // isAvailable and showAuthDialog resolve through the cast above; any other
                // ActivityDialogApi implementation throws ClassCastException before reaching here.
                val isAvailable = loginService.isAvailable()
                loginService.showAuthDialog(currentActivity, uid, secUid, isAvailable, LoginResultCallback(this))
                return
            }
        }
    }

    init {
        this.runtime = runtime
        this.loginService = loginService
    }
}
