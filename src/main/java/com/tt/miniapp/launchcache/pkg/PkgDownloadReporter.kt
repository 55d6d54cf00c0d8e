/*
 * Builds and flushes two analytics events for a package download through EventBuilder.
 * mp_download_start carries the request type. mp_download_stage carries the type plus a stage
 * label, its duration, task id, size and begin offset. @JvmStatic lets Java code call both as
 * static methods.
 */
package com.tt.miniapp.launchcache.pkg

import com.bytedance.bdp.DownloadType
import com.bytedance.bdp.EventBuilder
import com.tt.miniapphost.entity.AppInfoEntity

/**
 * The report events of a package download: its start and each finished stage.
 */
object PkgDownloadReporter {
    @JvmStatic
    fun reportDownloadStart(appInfo: AppInfoEntity, type: DownloadType) {
        EventBuilder("mp_download_start", appInfo).put("request_type", type).flush()
    }

    @JvmStatic
    fun reportDownloadStage(
        appInfo: AppInfoEntity,
        type: DownloadType,
        label: String,
        duration: Long,
        taskId: String,
        size: Int,
        beginOffset: Long
    ) {
        EventBuilder("mp_download_stage", appInfo)
            .put("request_type", type)
            .put("label", label)
            .put("duration", duration)
            .put("task_id", taskId)
            .put("size", size)
            .put("begin_offset", beginOffset)
            .flush()
    }
}
