/*
 * Loads a mini-app package for the download type given at construction, first from the local cache
 * and otherwise by streaming it from the network. loadFromLocalCache holds the app's load-session
 * lock while it scans the cached entries for a verified file of the requested version. If it finds
 * none, downloadPkg streams into the entry file for this type, and StreamCallback sends progress,
 * stage reports, success and error back into the task. Both paths end in PkgLoader's onLoadSuccess
 * or onLoadFailed, and installPkg also registers the installed file with PkgInstallManager.
 */
package com.tt.miniapp.launchcache.pkg

import android.content.Context

import com.bytedance.bdp.DownloadType
import com.bytedance.bdp.EventBuilder
import com.bytedance.bdp.PkgManager
import com.bytedance.bdp.PkgVerifyState
import com.tt.miniapp.manager.PkgInstallManager
import com.tt.miniapp.streamloader.StreamLoadHelper
import com.tt.miniapp.streamloader.StreamLoadListener
import com.tt.miniapphost.AppBrandLogger
import com.tt.miniapphost.util.TimeMeter

abstract class BaseLaunchCacheLoader(context: Context, type: DownloadType) : PkgLoader(context, type) {
    /**
     * Records an event tagged with this loader's download type; downloadPkg calls it just before
     * streaming begins, and subclasses may override it.
     */
    open fun startLoadTask(task: LoadTask) {
        val event = EventBuilder(com.tool.matrix_magicring.PreferenceNames.a(""), task.getAppInfo())
        event.put(com.tool.matrix_magicring.PreferenceNames.a(""), getDownloadType())
        event.flush()
    }

    override fun installPkg(task: LoadTask) {
        super.installPkg(task)
        // The non-null assertion needs the task's package file to be set already, which happens in
        // both loadFromLocalCache and downloadPkg.
        PkgInstallManager.onPkgInstalled(getContext(), task.getAppInfo().appId, task.getPkgFile()!!)
    }

    override fun loadFromLocalCache(task: LoadTask): Boolean {
        AppBrandLogger.i(com.tool.matrix_magicring.PreferenceNames.a(""), getDownloadType(), com.tool.matrix_magicring.PreferenceNames.a(""))

        val appInfo = task.getAppInfo()
        val pkgManager = PkgManager
        val appPkg = pkgManager.getLoadSession(getContext(), appInfo.appId)
        val lock = appPkg.tryLock()
        // A null lock means the session could not be locked. The failure goes out through
        // onLoadFailed with code 6012, and the method still returns true, as the success path
        // does.
        if (lock == null) {
            task.setLoadDuration(TimeMeter.stop(getLoadTimeMeter()))
            task.setLoadMessage(com.tool.matrix_magicring.PreferenceNames.a(""))
            task.setErrorCode(6012)
            task.setSize(0)
            task.setBeginOffset(0L)
            onLoadFailed(task)
            return true
        }
        // 查找同版本、已校验且文件存在的缓存包，优先使用normal类型
        var bestPkg: PkgManager.PkgEntry? = null
        val versionCode = appInfo.versionCode
        try {
            for (pkg in appPkg.getPkgEntries()) {
                // Selection rule: the version must match, the entry must be verified and its file
                // must exist. The first match is taken, and only a normal entry replaces it.
                // Example: async v5 found, then normal v5 gives normal; async v5 then silence v5
                // keeps async.
                if (pkg.getVersionCode() == versionCode && pkg.hasVerifyState(PkgVerifyState.Verified) && pkg.getPkgFile().exists()
                    && (bestPkg == null || pkg.getDownloadType() === DownloadType.normal)) {
                    bestPkg = pkg
                }
            }
        } finally {
            // Unlocking in finally releases the session even when reading the entries or files
            // throws.
            lock.unlock()
        }
        if (bestPkg != null) {
            task.setPkgFile(bestPkg.getPkgFile())
            task.setLoadDuration(TimeMeter.stop(getLoadTimeMeter()))
            task.setLoadMessage(com.tool.matrix_magicring.PreferenceNames.a(""))
            // Size and offset are 0 because nothing was transferred on a cache hit.
            task.setSize(0)
            task.setBeginOffset(0L)
            onLoadSuccess(task)
            return true
        }
        // Returned only when no cached entry met every condition.
        return false
    }

    /**
     * 流式加载逻辑
     * @param task LoadTask
     */
    override fun downloadPkg(task: LoadTask) {
        val type = getDownloadType()
        AppBrandLogger.i(com.tool.matrix_magicring.PreferenceNames.a(""), type, com.tool.matrix_magicring.PreferenceNames.a(""))
        val appInfo = task.getAppInfo()
        val appPkg = PkgManager.getLoadSession(getContext(), appInfo.appId)
        // The entry for this version and this loader's type decides where the streamed file is
        // written.
        val pkgInstance = appPkg.getPkgEntry(appInfo.versionCode, getDownloadType())
        task.setRequestType(appInfo.getRequestType())
        task.setPkgFile(pkgInstance.getPkgFile())
        PkgDownloadReporter.reportDownloadStart(appInfo, type)
        startLoadTask(task)
        task.setLoadMessage(com.tool.matrix_magicring.PreferenceNames.a(""))
        // Results arrive later through the listener, so this method returns before the load
        // finishes.
        StreamLoadHelper.startLoad(appInfo, task.getPkgFile(), createCallback(task))
    }

    open fun createCallback(task: LoadTask): StreamCallback {
        return StreamCallback(task)
    }

    inner class StreamCallback(private val task: LoadTask) : StreamLoadListener {
        /**
         * Restarted on each onReport, so every stage and the final success or error measure time
         * since the previous report.
         */
        private var meter: TimeMeter = TimeMeter.newAndStart()

        /**
         * 加载取消
         */
        override fun onCancel() {
            task.getProgressListener().onCancel()
        }

        /**
         * 加载进度
         * @param value Int
         */
        override fun onProgress(value: Int) {
            task.getProgressListener().onProgress(value, -1L)
        }

        /**
         * 加载成功
         * @param size Int
         * @param beginOffset Long
         */
        override fun onSuccess(size: Int, beginOffset: Long) {
            task.setLoadDuration(TimeMeter.stop(meter))
            task.setSize(size)
            task.setBeginOffset(beginOffset)
            onLoadSuccess(task)
        }

        /**
         * 加载出错
         * @param description String
         * @param size Int
         * @param beginOffset Long
         */
        override fun onError(description: String, size: Int, beginOffset: Long) {
            task.setLoadDuration(TimeMeter.stop(meter))
            task.setLoadMessage(description)
            // Stream failures always use code 1017, unlike the 6012 used when the cache lock
            // fails.
            task.setErrorCode(1017)
            task.setSize(size)
            task.setBeginOffset(beginOffset)
            onLoadFailed(task)
        }

        /**
         * 加载上报
         * @param taskId String
         * @param label String
         * @param filePath String
         * @param size Int
         * @param beginOffset Long
         */
        override fun onReport(taskId: String, label: String, filePath: String, size: Int, beginOffset: Long) {
            // The stage duration is read before the meter is reset below, so it covers only this
            // stage.
            PkgDownloadReporter.reportDownloadStage(task.getAppInfo(), getDownloadType(), label, TimeMeter.stop(meter), taskId, size, beginOffset)
            meter = TimeMeter.newAndStart()
            task.setFilePath(filePath)
            task.setSize(size)
            task.setBeginOffset(beginOffset)
        }
    }
}
