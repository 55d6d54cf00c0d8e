package com.bytedance.bdp

import android.content.Context
import com.tt.miniapphost.util.TimeMeter

/**
 * Gets the package of a request: a usable local one (loadLocalPkg), else a download (downloadPkg); the
 * outcome goes to the request's listener.
 */
abstract class RequestHandler(private val context: Context, private val downloadType: DownloadType) {
    private var timeMeter: TimeMeter = TimeMeter.newAndStart()

    fun getContext(): Context = context

    fun getDownloadType(): DownloadType = downloadType

    /** Started when the request began. */
    fun getTimeMeter(): TimeMeter = timeMeter

    fun request(requestContext: RequestContext) {
        timeMeter = TimeMeter.newAndStart()
        validateRequest(requestContext)
        if (!loadLocalPkg(requestContext)) {
            downloadPkg(requestContext)
        }
    }

    open fun validateRequest(requestContext: RequestContext) {
    }

    abstract fun loadLocalPkg(requestContext: RequestContext): Boolean

    abstract fun downloadPkg(requestContext: RequestContext)

    /** A downloaded package (it passed the downloader's checks) is marked verified in its entry. */
    open fun onRequestSuccess(requestContext: RequestContext) {
        val appInfo = requestContext.getAppInfo()
        val entry = PkgManager.getSession(context, appInfo.appId!!).getEntry(appInfo.versionCode, downloadType)
        if (entry.getPkgFile() == requestContext.getPkgFile()) {
            entry.setVerifyState(PkgVerifyState.Verified)
        }
        requestContext.getProgressListener().onSuccess(requestContext)
    }

    open fun onRequestFailed(requestContext: RequestContext) {
        requestContext.getProgressListener().onFail(requestContext)
    }
}
