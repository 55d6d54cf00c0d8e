/*
 * Login callback that turns a fetched uid and secUid into a user-info request or into an error
 * callback on LoginCheckApi. If both ids are empty, it reports not logged in. If LoginManager has
 * login disabled, it reports that. Otherwise it calls UserInfoBridge.requestUserInfo with a
 * UserInfoResultCallback that wraps this object. Errors given to reportError go to callbackFail.
 */
package com.bytedance.bdp

import android.text.TextUtils
import com.tt.miniapp.manager.LoginManager
import com.tt.miniapphost.bridge.UserInfoBridge

class UserInfoCallback internal constructor(internal val mbApiHandler: LoginCheckApi, private val userService: ActivityDialogApi) : LoginCallback {

    override fun fetchUserInfo(uid: String, secUid: String) {
        // One non-empty id is enough to go on; only when both are empty does it report not logged
        // in.
        if (TextUtils.isEmpty(uid) && TextUtils.isEmpty(secUid)) {
            mbApiHandler.callbackNotLogin()
            return
        }

        // fails unless the service is a LoginServiceImpl
        userService as LoginServiceImpl
        if (!LoginManager.getInstance().loginEnabled) {
            mbApiHandler.callbackLoginDisabled()
            return
        }
        val resultCallback = UserInfoResultCallback(this)
        // The uid and secUid are passed on unchanged, and the result comes back through
        // resultCallback, which holds this callback.
        UserInfoBridge.requestUserInfo(1, uid, secUid, resultCallback)
    }

    override fun reportError(msg: String) {
        mbApiHandler.callbackFail(msg)
    }
}
