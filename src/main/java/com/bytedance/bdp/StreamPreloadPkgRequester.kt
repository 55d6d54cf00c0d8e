/*
 * Resolves an app package for preload-type requests, first from a verified local package and
 * otherwise by streaming it from the app's default URL. loadLocalPkg and downloadPkg each open a
 * PkgManager session for the app id, and outcomes reach the base class through onRequestSuccess
 * and onRequestFailed on the RequestContext. The inner DownloadCallback turns downloader events
 * into progress calls, per-URL failure events and a final error or success, while
 * TemplateFileListener reports the arrival of template.js. downloadPkg and cancel share the
 * instance lock and the canceled flag, so a cancel either prevents a download from starting or
 * cancels the one already stored.
 */
package com.bytedance.bdp

import android.content.Context
import android.text.TextUtils
import com.bytedance.bdp.appbase.base.event.AppEventBuilder
import com.tt.miniapphost.util.TimeMeter

class StreamPreloadPkgRequester(context: Context) :
    RequestHandler(
        context,
        DownloadType.preload
    ) {
    /**
     * Set just before the downloader starts; TemplateFileListener ignores files while it is still
     * 0.
     */
    private var startTime: Long = 0
    /**
     * Assigned only inside the lock after start and cleared by cancel, so cancel sees either null
     * or the running downloader.
     */
    private var pkgDownloader: StreamDownloader? = null
    /**
     * Once true it is never reset here, so later downloadPkg calls on this instance start nothing.
     */
    private var canceled = false

    override fun validateRequest(requestContext: RequestContext) {
        // After the base checks, the next line throws NullPointerException when no package file is
        // set, failing validation early.
        super.validateRequest(requestContext)
        // the package file has to be set before the request starts
        requestContext.getPkgFile()!!
    }

    override fun downloadPkg(requestContext: RequestContext) {
        Logger.i("StreamPreloadPkgRequester", getDownloadType(), "onRequestSync")
        val appInfo = requestContext.getAppInfo()
        // appId!! throws if the app info has no id.
        val session = PkgManager.getSession(
            getContext(), appInfo.appId!!
        )
        // The entry is chosen by version code and download type; its package file becomes the
        // context's package file, and its temp file goes to the downloader alongside it.
        val pkgEntry = session.getEntry(appInfo.versionCode, getDownloadType())
        val localFile = pkgEntry.getTempFile()
        requestContext.setRequestUrl(appInfo.defaultUrl)
        requestContext.setPkgFile(pkgEntry.getPkgFile())
        val startEvent = AppEventBuilder("mp_download_start", appInfo)
        startEvent.kv("request_type", getDownloadType())
        startEvent.flush()
        // Preset for success; onDownloadError replaces it with the downloader's error text.
        requestContext.setMessage("download & check success")
        // Shared with cancel: if cancel already ran, nothing starts and no result callback fires
        // from this method.
        synchronized(this) {
            if (!canceled) {
                val downloader = StreamDownloader(
                    appInfo,
                    requestContext.getPkgFile()!!,
                    localFile,
                    "firstLaunchPreloadPkg",
                    getDownloadType(),
                    false
                )
                downloader.addFileListener(TemplateFileListener(requestContext))
                // Set before start so TemplateFileListener accepts files from the first one; the
                // callback's own timer starts when it is constructed as the argument to start.
                startTime = TimeMeter.currentMillis()
                downloader.start(
                    DownloadCallback(requestContext)
                )
                // Stored after start but still inside the lock, so cancel cannot run between the
                // two.
                pkgDownloader = downloader
            }
        }
    }

    /**
     * Emits a template result event when a file named template.js arrives, only for special-type
     * apps and only once startTime is set, with the duration measured from startTime.
     */
    inner class TemplateFileListener(private val requestContext: RequestContext) :
        FileDownloadListener {
        override fun onFileDownloaded(file: DownloadedFile) {
            if (startTime > 0 && requestContext.getAppInfo().isSpecialType && "template.js" == file.getName()) {
                val appInfo = requestContext.getAppInfo()
                val templateEvent = AppEventBuilder("mp_download_template_result", appInfo)
                templateEvent.kv("request_type", getDownloadType())
                templateEvent.kv("result_type", "success")
                templateEvent.kv("duration", TimeMeter.nowDiff(startTime))
                templateEvent.kv("request_url", requestContext.getRequestUrl())
                templateEvent.kv("content_length", ContentUtil.toContentLength(file.getLength()))
                templateEvent.flush()
            }
        }
    }

    /**
     * Adapts downloader events to the request: progress goes to the context's listener, each
     * failed URL is reported and the next URL recorded, and an error or success ends the request.
     */
    open inner class DownloadCallback(private val requestContext: RequestContext) :
        DownloadListener {
        /**
         * Starts when the callback is created and restarts after each failed URL, so each reported
         * duration covers one URL attempt.
         */
        private var timer: TimeMeter =
            TimeMeter.newAndStart()

        override fun onDownloadStart() {
            requestContext.getProgressListener().onStart()
        }

        override fun onDownloadProgress(progress: Int) {
            requestContext.getProgressListener().onProgress(progress)
        }

        /**
         * A per-URL failure, not the end of the request: it sends a fail event for failedUrl,
         * restarts the timer and records nextUrl as the request URL.
         */
        override fun onDownloadFail(
            status: Int,
            errMsg: String,
            failedUrl: String,
            nextUrl: String
        ) {
            val appInfo = requestContext.getAppInfo()
            val requestType = getDownloadType()
            val duration = TimeMeter.stop(timer)
            val resultEvent = AppEventBuilder("mp_download_result", appInfo)
            resultEvent.kv("request_type", requestType)
            // 1 when the app has no compressed URL, 2 when it has one.
            resultEvent.kv("pkg_compress_type", if (TextUtils.isEmpty(appInfo.compressedUrl)) 1 else 2)
            resultEvent.kv("url", failedUrl)
            resultEvent.kv("duration", duration)
            resultEvent.kv("result_type", "fail")
            resultEvent.kv("error_msg", errMsg)
            resultEvent.kv("http_status", -2)
            resultEvent.kv("content_length", -2L)
            resultEvent.flush()
            timer = TimeMeter.newAndStart()
            requestContext.setRequestUrl(nextUrl)
        }

        /**
         * Final failure: elapsed time, a mapped error code string, the message and the raw status
         * are all stored before onRequestFailed runs.
         */
        override fun onDownloadError(
            status: Int,
            errMsg: String
        ) {
            requestContext.setDuration(TimeMeter.stop(timer))
            // Example: status -2 maps to NETWORK_ERROR's code, while 0 or any status not listed
            // maps to UNKNOWN's code; the raw status is still stored as the error code.
            var errStr: String
            // map the stream downloader's status codes to error codes
            when (status) {
                -5 -> {
                    errStr = ErrorCode.INVALID_URL.getCode()
                }
                -3 -> {
                    errStr = ErrorCode.MAGIC_STRING_ERROR.getCode()
                }
                -6 -> {
                    errStr = ErrorCode.PKG_FILE_OFFSET_WRONG.getCode()
                }
                -7 -> {
                    errStr = ErrorCode.UNSUPPORT_TTAPKG_VERSION.getCode()
                }
                -2 -> {
                    errStr = ErrorCode.NETWORK_ERROR.getCode()
                }
                -1 -> {
                    errStr = ErrorCode.FILE_NOT_FOUND.getCode()
                }
                else -> {
                    errStr = ErrorCode.UNKNOWN.getCode()
                }
            }
            requestContext.setErrorCodeStr(errStr)
            requestContext.setMessage(errMsg)
            requestContext.setErrorCode(status)
            onRequestFailed(requestContext)
        }

        /**
         * The duration counts from the timer's last restart, so time spent on earlier failed URLs
         * is left out.
         */
        override fun onDownloadSuccess(info: PkgInfo) {
            requestContext.setDuration(TimeMeter.stop(timer))
            onRequestSuccess(requestContext)
        }
    }

    /**
     * Every failure reported through this method reaches the base class with -2 for both HTTP
     * status and content length; this includes the lock failure in loadLocalPkg, whose 0 values
     * are replaced.
     */
    override fun onRequestFailed(requestContext: RequestContext) {
        requestContext.setHttpStatus(-2)
        requestContext.setContentLength(-2L)
        super.onRequestFailed(requestContext)
    }

    /**
     * Returns true once it has reported a result, either success from a verified local package or
     * failure to get the session lock, and false when no usable local package exists.
     */
    override fun loadLocalPkg(requestContext: RequestContext): Boolean {
        Logger.i("StreamPreloadPkgRequester", getDownloadType(), "onLoadLocalPkg")
        val appInfo = requestContext.getAppInfo()
        val session = PkgManager.getSession(
            getContext(), appInfo.appId!!
        )
        // tryLock returns null instead of waiting; that case is reported as failure with error
        // code 6012, and the method still returns true.
        val packageLock = session.tryLock()
        if (packageLock == null) {
            requestContext.setDuration(TimeMeter.stop(getTimeMeter()))
            requestContext.setMessage("onLoadLocalPkg, get lock fail")
            requestContext.setErrorCode(6012)
            requestContext.setHttpStatus(0)
            requestContext.setContentLength(0L)
            onRequestFailed(requestContext)
            return true
        }
        // Candidates need the requested version code, Verified status and an existing package
        // file. The first candidate is kept unless a later one has the normal download type:
        // [preload, normal] picks normal, [normal, preload] keeps normal, and [preload A, preload
        // B] keeps A.
        var matchedEntry: PkgManager.PkgEntry? = null
        try {
            val versionCode = appInfo.versionCode
            for (entry in session.listEntries()) {
                if (entry.getVersionCode() != versionCode || !entry.hasStatus(PkgVerifyState.Verified)) {
                    continue
                }
                if (!entry.getPkgFile().exists()) {
                    continue
                }
                if (matchedEntry == null || entry.getDownloadType() == DownloadType.normal) {
                    matchedEntry = entry
                }
            }
        } finally {
            // Released even if listing throws, and before any result callback runs.
            packageLock.unlock()
        }
        if (matchedEntry != null) {
            requestContext.setPkgFile(matchedEntry.getPkgFile())
            requestContext.setDuration(TimeMeter.stop(getTimeMeter()))
            requestContext.setMessage("useLocalVerifiedApp")
            requestContext.setHttpStatus(0)
            requestContext.setContentLength(0L)
            onRequestSuccess(requestContext)
            return true
        }
        return false
    }

    /**
     * Under the instance lock, the first call sets canceled and cancels and drops any running
     * downloader; later calls only log a warning.
     */
    fun cancel() {
        synchronized(this) {
            if (!canceled) {
                canceled = true
                pkgDownloader?.cancel()
                pkgDownloader = null
            } else {
                Logger.w("StreamPreloadPkgRequester", "Already canceled before!!")
            }
        }
    }
}
