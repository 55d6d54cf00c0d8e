package com.daltedex.literaturemodule

import android.content.Context
import com.daltedex.dialer.base.account.AccountUtil
import com.daltedex.library.app.AppMaster

/**
 * The novel module's way to the app: its context and the signed-in user's token.
 */
object LiteratureEntry {

    @JvmStatic
    fun getAppCtx(): Context = AppMaster.getInstance().mainAppContext

    @JvmStatic
    fun getToken(): String = AccountUtil.getAuthToken()
}
