package com.tt.miniapp.manager

/**
 * Whether mini-apps may use the host's login (on unless the host turns it off).
 */
class LoginManager private constructor() {
    @Volatile
    var loginEnabled = true

    companion object {
        private val instance = LoginManager()

        @JvmStatic
        fun getInstance(): LoginManager = instance
    }
}
