package com.bytedance.bdp

import com.tt.miniapp.manager.UserInfoManager
import org.json.JSONObject

/**
 * The auth dialog of the login API: allowed answers the call with the user's ids, refused with auth deny.
 */
class LoginResultCallback(private val loginServiceCallback: LoginServiceCallback) : ShareCallback {
    override fun onConfirm() {
        val data = JSONObject()
        data.put("userId", UserInfoManager.getInstance().uid)
        data.put("secUid", UserInfoManager.getInstance().secUid)
        loginServiceCallback.runtime.callbackOk(data)
    }

    override fun onCancel() {
        loginServiceCallback.runtime.callbackFailure("auth deny")
    }
}
