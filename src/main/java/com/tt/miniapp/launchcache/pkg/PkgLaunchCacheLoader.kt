/*
 * Loads the normal package type, preferring a verified cached file of the same version and
 * otherwise downloading and unpacking it through PkgFileLoader. Under the session lock,
 * loadFromLocalCache may move a cached file of another type onto the normal entry's path and mark
 * it verified; it then unpacks that file through ZipCallback. downloadPkg adds timeline points and
 * performance timing around the network load, and its anonymous listener maps negative error codes
 * to error steps. installPkg tells PkgService the file is ready (unless preloading) and deletes
 * older-version cache entries before the base install. Every failure is stamped with size and
 * offset -2.
 */
package com.tt.miniapp.launchcache.pkg

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils

import com.bytedance.bdp.DownloadType
import com.bytedance.bdp.EventBuilder
import com.bytedance.bdp.LaunchCacheErrorStep
import com.bytedance.bdp.PkgLoadErrorStep
import com.bytedance.bdp.PkgManager
import com.bytedance.bdp.PkgVerifyState
import com.bytedance.bdp.TTAPkgInfo
import com.tt.miniapp.ServiceLocator
import com.tt.miniapp.debug.PerformanceService
import com.tt.miniapp.manager.AppUrlManager
import com.tt.miniapp.streamloader.PkgFileLoader
import com.tt.miniapp.streamloader.PkgLoadListener
import com.tt.miniapp.util.TimeLogger
import com.tt.miniapp.util.timeline.MpTimeLineReporter
import com.tt.miniapphost.entity.AppInfoEntity
import com.tt.miniapphost.util.TimeMeter

import java.io.IOException

import kotlin.jvm.internal.Ref

/**
 * serviceLocator supplies TimeLogger, PkgService, PerformanceService and MpTimeLineReporter; the
 * download type is fixed to normal.
 */
class PkgLaunchCacheLoader(	private val serviceLocator: ServiceLocator, context: Context) :
    PkgLoader(context, DownloadType.normal) {
    /**
     * 查找同版本、已校验的本地缓存包，找到后从缓存加载
     */
    @Throws(IOException::class)
    override fun loadFromLocalCache(task: LoadTask): Boolean {
        val appInfoEntity = task.getAppInfo()
        val enqueue = PkgManager
        val appPkg = enqueue.getLoadSession(getContext(), appInfoEntity.appId)
        val lock = appPkg.tryLock()
        // On lock failure the task gets an error step, a message and code 6012. Returning true
        // makes this the outcome, so the caller does not treat it as a cache miss.
        if (lock == null) {
            task.setLoadDuration(TimeMeter.stop(getLoadTimeMeter()))
            task.setErrorStep(LaunchCacheErrorStep.GET_LAUNCHCACHE_FILE_LOCK_FAIL.getValue())
            task.setLoadMessage(com.tool.matrix_magicring.PreferenceNames.a(""))
            task.setErrorCode(6012)
            onLoadFailed(task)
            return true
        }
        // The normal entry for the current version; a non-normal cached file is renamed onto its
        // file.
        val pkgInstance = appPkg.getPkgEntry(appInfoEntity.versionCode, DownloadType.normal)
        val versionCode = appInfoEntity.versionCode
        var bestPkg: PkgManager.PkgEntry? = null
        var hasNormalPkg = false
        try {
            val lists = appPkg.getPkgEntries()
            for (pkg in lists) {
                // Set when any normal entry's file exists, whatever its version or verification
                // state.
                if (pkg.getDownloadType() === DownloadType.normal && pkg.getPkgFile().exists()) {
                    hasNormalPkg = true
                }
                if (pkg.getVersionCode() != versionCode || !pkg.hasVerifyState(PkgVerifyState.Verified) || !pkg.getPkgFile().exists()) {
                    continue
                }
                // Same rule as the base loader: the first valid match is kept unless a normal
                // entry comes later.
                if (bestPkg == null || pkg.getDownloadType() === DownloadType.normal) {
                    bestPkg = pkg
                }
            }
            // Three outcomes: no match or a normal match is left as is; a non-normal match is
            // renamed onto the normal path and takes its verified state and type; a failed rename
            // discards the match, so the cache counts as missed.
            if (bestPkg == null || bestPkg.getDownloadType() === DownloadType.normal) {
                //bestPkg为null 或者为normal时不重命名文件
            } else if (bestPkg.getPkgFile().renameTo(pkgInstance.getPkgFile())) {
                pkgInstance.setVerifyState(PkgVerifyState.Verified)
                pkgInstance.setDownloadType(bestPkg.getDownloadType())
            } else {
                bestPkg = null
            }
            // On a miss, the normal entry is reset to the normal type before the lock is released.
            if (bestPkg == null) {
                pkgInstance.setDownloadType(DownloadType.normal)
            }
        } finally {
            lock.unlock()
        }
        if (bestPkg != null) {
            // hasNormalPkg is computed before the rename, so a moved file does not count. Example:
            // cache holds only a verified async v5 file, so hasNormalPkg is false and useDirUnzip
            // is true.
            val useDirUnzip = !hasNormalPkg
            serviceLocator.getService(TimeLogger::class.java)
                .logTimeDuration(
                    com.tool.matrix_magicring.PreferenceNames.a(""),
                    com.tool.matrix_magicring.PreferenceNames.a(""),
                    com.tool.matrix_magicring.PreferenceNames.a(""), useDirUnzip.toString(),
                )
            val className = pkgInstance.getUnzipDir()
            // The task points at the normal entry's path, which is where a non-normal file was
            // moved.
            task.setPkgFile(pkgInstance.getPkgFile())
            task.setLoadMessage(com.tool.matrix_magicring.PreferenceNames.a(""))
            val launchCacheType = com.tool.matrix_magicring.PreferenceNames.a(if (useDirUnzip) "" else "")
            // The file is unpacked into the normal entry's unzip directory, and the result arrives
            // through ZipCallback. Returning true only means the load has started.
            PkgFileLoader.load(appInfoEntity, task.getPkgFile(), className.canonicalPath, launchCacheType, pkgInstance.getSourceType(), useDirUnzip, ZipCallback(task))
            return true
        }
        return false
    }

    override fun onLoadFailed(task: LoadTask) {
        // -2 marks size and offset on every failure; stage reports use the same pair.
        task.setSize(-2)
        task.setBeginOffset(-2L)
        super.onLoadFailed(task)
    }

    /**
     * 通知本地包就绪，并清理旧版本的缓存包
     * @param task LoadTask
     */
    override fun installPkg(task: LoadTask) {
        // Preload tasks skip the ready notification but still run the cleanup and the base
        // install.
        if(!task.isPreloadPkg()) {
            val pkgService = serviceLocator.getService(PkgService::class.java)
            pkgService.notifyLocalPkgReady(task.getPkgFile()!!.absolutePath)
        }
        val app = task.getAppInfo()
        val applicationTag = getContext()
        val appId = app.appId
        val versionCode = app.versionCode
        val appPkg = PkgManager.PkgLoadSession(applicationTag, appId)
        // If the lock cannot be taken, cleanup is skipped and the install continues.
        val lock = appPkg.tryLock()
        if (lock != null) {
            try {
                val lists = appPkg.getPkgEntries()
                for (pkg in lists) {
                    // Only strictly lower versions of the normal, async or silence types are
                    // deleted. Example: installing v7 removes a normal v6 entry but keeps an async
                    // v7 entry and any other type.
                    if (pkg.getVersionCode() < versionCode && (pkg.getDownloadType() === DownloadType.normal || pkg.getDownloadType() === DownloadType.async || pkg.getDownloadType() === DownloadType.silence)) {
                        pkg.delete()
                    }
                }
            } finally {
                lock.unlock()
            }
        }
        // The base install runs after cleanup, so it sees the pruned cache.
        super.installPkg(task)
    }


    /**
     * 从网络拉取
     */
    @Throws(IOException::class)
    override fun downloadPkg(task: LoadTask) {
        this.serviceLocator.getService(TimeLogger::class.java).logTimeDuration(com.tool.matrix_magicring.PreferenceNames.a(""),com.tool.matrix_magicring.PreferenceNames.a(""))
        val appInfo: AppInfoEntity = task.getAppInfo()
        // URLs are refreshed before the loader starts fetching.
        AppUrlManager.getInstance().updateUrls(appInfo.appUrls)
        val appId = appInfo.appId
        val pkgManager = PkgManager
        val applicationTag = getContext()
        val appPkg = pkgManager.getLoadSession(applicationTag, appId)
        val pkgInstance = appPkg.getPkgEntry(appInfo.versionCode, getDownloadType())
        val appFile = pkgInstance.getUnzipDir()
        task.setRequestType(appInfo.getRequestType())
        task.setPkgFile(pkgInstance.getPkgFile())
        val event = EventBuilder(com.tool.matrix_magicring.PreferenceNames.a(""), appInfo)
        event.put(com.tool.matrix_magicring.PreferenceNames.a(""), getDownloadType())
        event.flush()
        PkgDownloadReporter.reportDownloadStart(appInfo, getDownloadType())
        val timeLineReporter: MpTimeLineReporter = serviceLocator.getService(
            MpTimeLineReporter::class.java,
        )
        //上报timeline
        val pointName = com.tool.matrix_magicring.PreferenceNames.a("")
        val currentTimeMillis = System.currentTimeMillis()
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val extra = MpTimeLineReporter.ExtraBuilder()
        // The first value is 0 here and 1 at the matching success point.
        extra.addParam(com.tool.matrix_magicring.PreferenceNames.a(""), 0)
        extra.addParam(com.tool.matrix_magicring.PreferenceNames.a(""), task.getSubPhase())
        // 1 when pkgCompressType is empty and 2 otherwise; the success point repeats this rule.
        extra.addParam(com.tool.matrix_magicring.PreferenceNames.a(""), if (TextUtils.isEmpty(appInfo.pkgCompressType)) 1 else 2)
        timeLineReporter.addPoint(pointName, currentTimeMillis, elapsedRealtime, extra.build())
        val meter = TimeMeter.newAndStart()
        // PkgService receives the same meter that times this download.
        serviceLocator.getService(PkgService::class.java).setDownloadTime(meter)

        //性能打点相关
        val pkgPerformanceLabel =
            Ref.ObjectRef<Any?>()

        pkgPerformanceLabel.element = this.serviceLocator.getService(PerformanceService::class.java)
            .createPerformanceTimingObj(com.tool.matrix_magicring.PreferenceNames.a(""),System.currentTimeMillis())

        task.setLoadMessage(com.tool.matrix_magicring.PreferenceNames.a(""))
        // The network path always passes true for the directory-unzip flag, unlike the cache path,
        // which computes it.
        PkgFileLoader.load(appInfo, task.getPkgFile(), appFile.canonicalPath, com.tool.matrix_magicring.PreferenceNames.a(""), getDownloadType(), true, object :
            PkgLoadListener {
            override fun onStart() {
                task.getProgressListener().onStart()
            }

            override fun onProgress(pkgDownloadProgress: Int) {
                task.getProgressListener().onProgress(pkgDownloadProgress, -1L)
            }


            override fun onReport(
                taskId: String,
                label: String,
                filePath: String
            ) {
                PkgDownloadReporter.reportDownloadStage(
                    task.getAppInfo(),
                    getDownloadType(),
                    label,
                    TimeMeter.stop(meter),
                    taskId,
                    -2,
                    -2L
                )
                // Unlike ZipCallback, this listener never restarts the meter, so each stage
                // duration is measured from the download start.
                task.setFilePath(filePath)
            }

            override fun onSuccess(pkgHandler: TTAPkgInfo) {
                task.setLoadDuration(
                    TimeMeter.stop(meter)
                )
                val successExtra = MpTimeLineReporter.ExtraBuilder()
                successExtra.addParam(com.tool.matrix_magicring.PreferenceNames.a(""), 1)
                successExtra.addParam(com.tool.matrix_magicring.PreferenceNames.a(""), task.getSubPhase())
                successExtra.addParam(com.tool.matrix_magicring.PreferenceNames.a(""), if (TextUtils.isEmpty(task.getAppInfo().pkgCompressType)) 1 else 2)
                timeLineReporter.addPoint(
                    com.tool.matrix_magicring.PreferenceNames.a(""),
                    System.currentTimeMillis(),
                    SystemClock.elapsedRealtime(),
                    successExtra.build(),
                )
                serviceLocator.getService(
                    PerformanceService::class.java,
                )
                    .chainApplyAndFinishPkgTiming(
                        task.getAppInfo().appId,
                        task.getAppInfo().pkgCompressType,
                        pkgPerformanceLabel.element,
                        System.currentTimeMillis(),
                    )
                onLoadSuccess(task)
            }

            override fun onError(pkgErrorCode: Int, pkgErrorMessage: String) {
                task.setLoadDuration(
                    TimeMeter.stop(meter)
                )
                var subPhase: String? = PkgLoadErrorStep.UNKNOWN.getValue()
                // Codes -1 to -7 map to named steps, and any other code keeps UNKNOWN. Example: -5
                // gives INVALID_URL, and -9 stays UNKNOWN.
                when (pkgErrorCode) {
                    -1 -> subPhase = PkgLoadErrorStep.FILE_NOT_FOUND.getValue()
                    -2 -> subPhase = PkgLoadErrorStep.NETWORK_ERROR.getValue()
                    -3 -> subPhase = PkgLoadErrorStep.MAGIC_STRING_ERROR.getValue()
                    -4 -> subPhase = PkgLoadErrorStep.UNKNOWN.getValue()
                    -5 -> subPhase = PkgLoadErrorStep.INVALID_URL.getValue()
                    -6 -> subPhase = PkgLoadErrorStep.PKG_FILE_OFFSET_WRONG.getValue()
                    -7 -> subPhase = PkgLoadErrorStep.UNSUPPORT_TTAPKG_VERSION.getValue()
                }
                task.setErrorStep(subPhase as String)
                task.setLoadMessage(pkgErrorMessage)
                // The raw negative loader code is stored as the error code.
                task.setErrorCode(pkgErrorCode)
                onLoadFailed(task)
            }
        })
    }

    /**
     * Forwards unpacking events from the cache path to the task and to this loader's success and
     * failure handlers.
     */
    inner class ZipCallback(private val task: LoadTask) : PkgLoadListener {

        //任务开始
        private var meter: TimeMeter = TimeMeter.newAndStart()

        override fun onStart() {
            task.getProgressListener().onStart()
        }

        override fun onProgress(pkgDownloadProgress: Int) {
            task.getProgressListener().onProgress(pkgDownloadProgress, -1L)
        }


        override fun onReport(
            taskId: String,
            label: String,
            filePath: String
        ) {
            PkgDownloadReporter.reportDownloadStage(
                task.getAppInfo(),
                getDownloadType(),
                label,
                TimeMeter.stop(meter),
                taskId,
                -2,
                -2L
            )
            // The meter restarts after each report, so the next stage or the final result is timed
            // on its own.
            meter = TimeMeter.newAndStart()
            task.setFilePath(filePath)
        }

        override fun onSuccess(pkgHandler: TTAPkgInfo) {
            task.setLoadDuration(
                TimeMeter.stop(meter)
            )
            onLoadSuccess(task)
        }

        override fun onError(pkgErrorCode: Int, pkgErrorMessage: String) {
            task.setLoadDuration(
                TimeMeter.stop(meter)
            )
            // The same code-to-step mapping as the download listener; unlisted codes stay UNKNOWN.
            var subPhase: String? = PkgLoadErrorStep.UNKNOWN.getValue()
            when (pkgErrorCode) {
                -1 -> subPhase = PkgLoadErrorStep.FILE_NOT_FOUND.getValue()
                -2 -> subPhase = PkgLoadErrorStep.NETWORK_ERROR.getValue()
                -3 -> subPhase = PkgLoadErrorStep.MAGIC_STRING_ERROR.getValue()
                -4 -> subPhase = PkgLoadErrorStep.UNKNOWN.getValue()
                -5 -> subPhase = PkgLoadErrorStep.INVALID_URL.getValue()
                -6 -> subPhase = PkgLoadErrorStep.PKG_FILE_OFFSET_WRONG.getValue()
                -7 -> subPhase = PkgLoadErrorStep.UNSUPPORT_TTAPKG_VERSION.getValue()
            }
            task.setErrorStep(subPhase as String)
            task.setLoadMessage(pkgErrorMessage)
            task.setErrorCode(pkgErrorCode)
            onLoadFailed(task)
        }
    }
}
