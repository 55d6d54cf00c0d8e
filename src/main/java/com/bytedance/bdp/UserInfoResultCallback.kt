package com.bytedance.bdp

import com.tt.miniapphost.bridge.UserInfoBridge
import org.json.JSONObject

/**
 * The host's answer to the login check's user-info request: the user's info answers the check, a failure
 * reports its message.
 */
class UserInfoResultCallback(private val userInfoCallback: UserInfoCallback) : UserInfoBridge.Callback {
    override fun onSuccess(userInfo: JSONObject) {
        userInfoCallback.mbApiHandler.callbackOk(userInfo)
    }

    override fun onFail(msg: String) {
        userInfoCallback.reportError(msg)
    }
}
