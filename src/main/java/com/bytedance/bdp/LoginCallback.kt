package com.bytedance.bdp

/**
 * What the login service answers: the signed-in user's ids (both empty when nobody is signed in) or a message
 * when it fails. The check's callback reads them as fetchUserInfo/reportError, the login's as
 * onUserInfo/onMessage.
 */
interface LoginCallback {
    fun onUserInfo(uid: String, secUid: String) {
        fetchUserInfo(uid, secUid)
    }

    fun fetchUserInfo(uid: String, secUid: String) {
    }

    fun onMessage(msg: String) {
        reportError(msg)
    }

    fun reportError(msg: String) {
    }
}
