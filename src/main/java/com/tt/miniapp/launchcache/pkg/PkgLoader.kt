package com.tt.miniapp.launchcache.pkg

import android.content.Context
import com.bytedance.bdp.DownloadType
import com.bytedance.bdp.PkgManager
import com.bytedance.bdp.PkgVerifyState
import com.tt.miniapphost.util.TimeMeter
import java.io.IOException

/**
 * Loads the package of a task: from the local cache when loadFromLocalCache finds one, else by downloadPkg.
 * A loaded package is installed (marked verified in its entry) before the task's listener hears of it.
 */
abstract class PkgLoader(private val context: Context, private val downloadType: DownloadType) {
    private var loadTimeMeter: TimeMeter = TimeMeter.newAndStart()

    fun getContext(): Context = context

    fun getDownloadType(): DownloadType = downloadType

    /** Started when the load began. */
    fun getLoadTimeMeter(): TimeMeter = loadTimeMeter

    @Throws(IOException::class)
    fun load(task: LoadTask) {
        loadTimeMeter = TimeMeter.newAndStart()
        if (!loadFromLocalCache(task)) {
            downloadPkg(task)
        }
    }

    @Throws(IOException::class)
    abstract fun loadFromLocalCache(task: LoadTask): Boolean

    @Throws(IOException::class)
    abstract fun downloadPkg(task: LoadTask)

    open fun installPkg(task: LoadTask) {
        val appInfo = task.getAppInfo()
        val entry = PkgManager.getLoadSession(context, appInfo.appId).getPkgEntry(appInfo.versionCode, downloadType)
        if (entry.getPkgFile() == task.getPkgFile()) {
            entry.setVerifyState(PkgVerifyState.Verified)
        }
    }

    open fun onLoadSuccess(task: LoadTask) {
        installPkg(task)
        task.getProgressListener().onSuccess(task)
    }

    open fun onLoadFailed(task: LoadTask) {
        task.getProgressListener().onFail(task)
    }
}
