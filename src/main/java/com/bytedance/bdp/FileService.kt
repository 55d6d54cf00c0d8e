package com.bytedance.bdp

import com.bytedance.bdp.appbase.AppContext
import com.bytedance.bdp.appbase.base.BaseAppComponent

/**
 * The file service of a mini-app, registered in its AppContext (as a FileDataService).
 */
abstract class FileService(appContext: AppContext) : BaseAppComponent<AppContext>(appContext) {
    abstract fun saveFile(request: FileSaveRequest): FileSaveResult
}
