package com.daltedex.library.utils

import net.lingala.zip4j.ZipFile
import java.io.File

/**
 * Zips of the app, which may carry a password.
 */
object ZipUtil {

    /**
     * Unzips [zipPath] into [destDir] with [password] (ignored when the zip has none) and gives back the files
     * it made; none when the zip is missing or can't be read.
     */
    @JvmStatic
    fun unzip(zipPath: String, destDir: String, password: String?): List<File> {
        val zip = File(zipPath)
        if (!zip.isFile) return emptyList()
        return try {
            val zipFile = if (password.isNullOrEmpty()) ZipFile(zip) else ZipFile(zip, password.toCharArray())
            val names = zipFile.fileHeaders.filter { !it.isDirectory }.map { it.fileName }
            zipFile.extractAll(destDir)
            names.map { File(destDir, it) }
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }

    /** The zip password made from its key: the key's MD5. */
    @JvmStatic
    fun enCodePwd(key: String): String = FileUtils.getMD5Str(key)
}
