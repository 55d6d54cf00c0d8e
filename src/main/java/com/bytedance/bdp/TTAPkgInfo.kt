package com.bytedance.bdp

import java.io.File

/**
 * A loaded mini-app package: its file and the names of the files it holds.
 */
class TTAPkgInfo(val pkgFile: File, val fileNames: List<String>)

typealias PkgInfo = TTAPkgInfo
