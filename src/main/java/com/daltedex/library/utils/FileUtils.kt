package com.daltedex.library.utils

import java.io.File
import java.security.MessageDigest

/**
 * Files of the app: read, write, copy, list and delete, and the MD5 of a text.
 */
object FileUtils {

    @JvmStatic
    fun isFile(filePath: String?): Boolean {
        if (filePath.isNullOrEmpty()) return false
        val file = File(filePath)
        return file.exists() && file.isFile
    }

    @JvmStatic
    fun readFileContent(filePath: String): String {
        val file = File(filePath)
        if (!file.isFile) return ""
        return file.readText(Charsets.UTF_8)
    }

    /** Writes [content] to [fileName] in [dirPath], making the folder when needed. */
    @JvmStatic
    fun writeTxtToFile(content: String?, dirPath: String, fileName: String) {
        val dir = File(dirPath)
        if (!dir.exists()) dir.mkdirs()
        File(dir, fileName).writeText(content ?: "", Charsets.UTF_8)
    }

    @JvmStatic
    fun copyFile(srcPath: String, destPath: String): Boolean {
        val src = File(srcPath)
        if (!src.isFile) return false
        return try {
            if (src.canonicalPath != File(destPath).canonicalPath) {
                src.copyTo(File(destPath), overwrite = true)
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    @JvmStatic
    fun deleteFile(filePath: String?): Boolean {
        if (filePath.isNullOrEmpty()) return false
        val file = File(filePath)
        return !file.exists() || (file.isFile && file.delete())
    }

    /** Deletes everything inside [dirPath] and keeps the folder. */
    @JvmStatic
    fun deleteFilesInDir(dirPath: String?): Boolean {
        if (dirPath.isNullOrEmpty()) return false
        val dir = File(dirPath)
        if (!dir.exists()) return true
        if (!dir.isDirectory) return false
        var ok = true
        dir.listFiles()?.forEach { ok = it.deleteRecursively() && ok }
        return ok
    }

    /** The files directly inside [dirPath]; none when it isn't a folder. */
    @JvmStatic
    fun listFilesInDir(dirPath: String?): List<File> {
        if (dirPath.isNullOrEmpty()) return emptyList()
        return File(dirPath).listFiles()?.toList() ?: emptyList()
    }

    @JvmStatic
    fun getFileNameNoExtension(file: File?): String {
        if (file == null) return ""
        val name = file.name
        val dot = name.lastIndexOf('.')
        return if (dot == -1) name else name.substring(0, dot)
    }

    /** The MD5 of [content]'s UTF-8 bytes, as 32 lower-case hex digits. */
    @JvmStatic
    fun getMD5Str(content: String?): String {
        val digest = MessageDigest.getInstance("MD5").digest((content ?: "").toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { String.format("%02x", it) }
    }
}
