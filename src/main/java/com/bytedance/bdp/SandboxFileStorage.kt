package com.bytedance.bdp

import com.bytedance.bdp.appbase.AppContext
import java.io.File

/**
 * The sandbox of one mini-app under the app's files dir: tt_miniapp/<appId>/, with user/ (the files the
 * mini-app saves, ttfile://user/...) and temp/ (ttfile://temp/...). Other relative paths name files of the
 * root (the mini-app's package). Nothing outside the root is accessible.
 */
class SandboxFileStorage(appContext: AppContext) : FileStorage(appContext) {
    private val root: File = File(appContext.applicationContext.filesDir, "tt_miniapp/" + (appContext.appInfo?.appId ?: "default"))

    override fun getRootDir(): File = root.also { it.mkdirs() }

    override fun getTempDir(): File = File(getRootDir(), "temp").also { it.mkdirs() }

    override fun getUserDir(): File = File(getRootDir(), "user").also { it.mkdirs() }

    override fun getRealPath(path: String): String {
        val file = when {
            path.startsWith(USER_SCHEME) -> File(getUserDir(), path.substring(USER_SCHEME.length).trimStart('/'))
            path.startsWith(TEMP_SCHEME) -> File(getTempDir(), path.substring(TEMP_SCHEME.length).trimStart('/'))
            File(path).isAbsolute -> File(path)
            else -> File(getRootDir(), path)
        }
        return file.canonicalPath
    }

    /** The mini-app's name of a real path: ttfile://user/..., ttfile://temp/..., else the path itself. */
    override fun getFilePath(filePath: String): String {
        val path = File(filePath).canonicalPath
        val userDir = getUserDir().canonicalPath
        val tempDir = getTempDir().canonicalPath
        return when {
            path.startsWith(userDir + File.separator) -> USER_SCHEME + path.substring(userDir.length)
            path.startsWith(tempDir + File.separator) -> TEMP_SCHEME + path.substring(tempDir.length)
            else -> filePath
        }
    }

    override fun isPathAccessible(relativePath: String): Boolean = isFileAccessible(File(getRealPath(relativePath)))

    override fun isFileAccessible(file: File): Boolean = isInside(file, getRootDir())

    override fun deleteFile(file: File): Boolean = isFileAccessible(file) && file.deleteRecursively()

    override fun deletePath(relativePath: String): Boolean = deleteFile(File(getRealPath(relativePath)))

    companion object {
        const val USER_SCHEME = "ttfile://user"
        const val TEMP_SCHEME = "ttfile://temp"

        /** The file is the dir or lies under it. */
        @JvmStatic
        fun isInside(file: File, dir: File): Boolean {
            val path = file.canonicalPath
            val dirPath = dir.canonicalPath
            return path == dirPath || path.startsWith(dirPath + File.separator)
        }
    }
}
