/*
 * Carries out the mini-app file APIs on real files. Each method maps mini-app paths to files
 * through the FileStorage component, then checks access: read access through isFileAccessible,
 * write access by the file lying inside the user dir. It then checks existence, the parent dir and
 * the size limit, and only then touches the disk. Checks are tested in a fixed order, so the first
 * failing one decides the result code.
 */
package com.bytedance.bdp

import com.bytedance.bdp.appbase.AppContext
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.nio.charset.Charset
import java.security.MessageDigest

/**
 * The file operations of the mini-app APIs on its sandbox (see SandboxFileStorage): files anywhere in the
 * sandbox may be read, only the user dir may be written, and the user dir holds at most USER_DIR_LIMIT bytes.
 */
class FileDataService(appContext: AppContext) : FileService(appContext) {

    /**
     * Looked up in the AppContext on every access, not cached.
     */
    private val storage: FileStorage
        get() = mContext.getComponent(FileStorage::class.java)

    private fun realFile(path: String) = File(storage.getRealPath(path))

    private fun isWritable(file: File) = SandboxFileStorage.isInside(file, storage.getUserDir())

    /**
     * Walks the whole user dir on each call and sums the file lengths; dirs add nothing.
     */
    private fun userDirSize(): Long = storage.getUserDir().walkBottomUp().filter { it.isFile }.sumOf { it.length() }

    /** The user dir stays within its limit when file replaces what stands at dest. */
    private fun fitsLimit(dest: File, addedBytes: Long): Boolean {
        // The bytes of a file about to be overwritten count as freed. With 9 MB used, replacing a
        // 2 MB file by a 3 MB one gives 9 - 2 + 3 = 10 MB, which still fits because the limit is
        // inclusive.
        val replaced = if (dest.isFile) dest.length() else 0L
        return userDirSize() - replaced + addedBytes <= USER_DIR_LIMIT
    }

    fun copyFile(request: CopyFileRequest): FileResult {
        val src = realFile(request.srcPath)
        val dest = realFile(request.destPath)
        // The source may be anywhere readable in the sandbox, but dest must be in the user dir.
        // Access is checked before existence, so a missing file outside the sandbox reports
        // PERMISSION_DENIED.
        if (!storage.isFileAccessible(src)) {
            return FileResult(FileResult.ResultCode.PERMISSION_DENIED)
        }
        if (!isWritable(dest)) {
            return FileResult(FileResult.ResultCode.WRITE_PERMISSION_DENIED)
        }
        if (!src.isFile) {
            return FileResult(FileResult.ResultCode.FILE_NOT_FOUND)
        }
        if (dest.parentFile?.isDirectory != true) {
            return FileResult(FileResult.ResultCode.PARENT_DIR_NOT_FOUND)
        }
        if (!fitsLimit(dest, src.length())) {
            return FileResult(FileResult.ResultCode.STORAGE_BEYOND_LIMIT)
        }
        return try {
            // Copying a file onto itself with overwrite would first delete the target, which is
            // the source. So the same canonical path skips the copy and still succeeds.
            if (src.canonicalPath != dest.canonicalPath) {
                src.copyTo(dest, overwrite = true)
            }
            FileResult(FileResult.ResultCode.SUCCESS)
        } catch (e: IOException) {
            FileResult(FileResult.ResultCode.NATIVE_EXCEPTION, e, null)
        }
    }

    fun deleteDir(request: DeleteDirRequest): FileResult {
        val dir = realFile(request.dirPath)
        // the user dir itself stays
        if (!isWritable(dir) || dir.canonicalPath == storage.getUserDir().canonicalPath) {
            return FileResult(FileResult.ResultCode.WRITE_PERMISSION_DENIED)
        }
        if (!dir.isDirectory) {
            return FileResult(FileResult.ResultCode.FILE_NOT_FOUND)
        }
        // A non-recursive delete only takes an empty dir; list() gives null on an IO error, which
        // counts as empty here.
        if (!request.recursive && !dir.list().isNullOrEmpty()) {
            return FileResult(FileResult.ResultCode.FILE_NOT_EMPTY)
        }
        return if (storage.deleteFile(dir)) {
            FileResult(FileResult.ResultCode.SUCCESS)
        } else {
            FileResult(FileResult.ResultCode.NATIVE_EXCEPTION, IOException("cannot delete " + request.dirPath), null)
        }
    }

    /** The text of the file in the given encoding, or its bytes without one. */
    fun readFile(request: ReadFileRequest): FileResult {
        val file = realFile(request.filePath)
        if (!storage.isFileAccessible(file)) {
            return FileResult(FileResult.ResultCode.PERMISSION_DENIED)
        }
        if (!file.isFile) {
            return FileResult(FileResult.ResultCode.FILE_NOT_FOUND)
        }
        return try {
            val bytes = file.readBytes()
            // Without an encoding the data is the raw ByteArray. An unknown charset name makes
            // Charset.forName throw, and the catch turns that into NATIVE_EXCEPTION.
            val data: Any = if (request.encoding == null) bytes else String(bytes, Charset.forName(request.encoding))
            FileResult(FileResult.ResultCode.SUCCESS, null, data)
        } catch (e: Exception) {
            FileResult(FileResult.ResultCode.NATIVE_EXCEPTION, e, null)
        }
    }

    /** The names in the dir, sorted. */
    fun readDir(request: ReadDirRequest): FileResult {
        val dir = realFile(request.dirPath)
        if (!storage.isFileAccessible(dir)) {
            return FileResult(FileResult.ResultCode.PERMISSION_DENIED)
        }
        if (!dir.isDirectory) {
            return FileResult(FileResult.ResultCode.FILE_NOT_FOUND)
        }
        // Natural String order puts uppercase before lowercase, so the names "b", "B" and "a" come
        // back as ["B", "a", "b"].
        return FileResult(FileResult.ResultCode.SUCCESS, null, dir.list()!!.sorted())
    }

    fun rename(request: RenameRequest): FileResult {
        val oldFile = realFile(request.oldPath)
        val newFile = realFile(request.newPath)
        // Both the old and the new path must be inside the user dir. A rename therefore never
        // moves files across its edge, and it needs no size check because the bytes stay put.
        if (!isWritable(oldFile) || !isWritable(newFile)) {
            return FileResult(FileResult.ResultCode.WRITE_PERMISSION_DENIED)
        }
        if (!oldFile.exists()) {
            return FileResult(FileResult.ResultCode.FILE_NOT_FOUND)
        }
        if (newFile.parentFile?.isDirectory != true) {
            return FileResult(FileResult.ResultCode.PARENT_DIR_NOT_FOUND)
        }
        return if (oldFile.renameTo(newFile)) {
            FileResult(FileResult.ResultCode.SUCCESS)
        } else {
            FileResult(FileResult.ResultCode.NATIVE_EXCEPTION, IOException("cannot rename " + request.oldPath), null)
        }
    }

    /** {"size": bytes, "digest": hex of the file's MD5 or SHA-1}. */
    fun getFileInfo(request: FileInfoRequest): FileResult {
        val file = realFile(request.filePath)
        if (!storage.isFileAccessible(file)) {
            return FileResult(FileResult.ResultCode.PERMISSION_DENIED)
        }
        if (!file.isFile) {
            return FileResult(FileResult.ResultCode.FILE_NOT_FOUND)
        }
        val digest = MessageDigest.getInstance(request.fileType.algorithm).digest(file.readBytes())
        val info = JSONObject()
        info.put("size", file.length())
        // Each byte becomes two lowercase hex digits, with -1 as "ff", so an MD5 digest gives 32
        // characters and SHA-1 gives 40.
        info.put("digest", digest.joinToString("") { String.format("%02x", it) })
        return FileResult(FileResult.ResultCode.SUCCESS, null, info)
    }

    override fun saveFile(request: FileSaveRequest): FileSaveResult {
        val temp = realFile(request.tempFilePath)
        if (!storage.isFileAccessible(temp)) {
            return FileSaveResult(FileSaveStatus.READ_NO_PERMISSION, null, null)
        }
        // Only files from the temp dir can be saved; a file elsewhere in the sandbox reports
        // FILE_NOT_EXIST.
        if (!SandboxFileStorage.isInside(temp, storage.getTempDir())) {
            return FileSaveResult(FileSaveStatus.FILE_NOT_EXIST, null, null)
        }
        if (!temp.isFile) {
            return FileSaveResult(FileSaveStatus.FILE_NOT_AVAILABLE, null, null)
        }
        // An empty filePath saves into the top level of the user dir, so a temp file named a.png
        // lands at userDir/a.png.
        val dest = if (request.filePath.isEmpty()) File(storage.getUserDir(), temp.name) else realFile(request.filePath)
        if (!isWritable(dest)) {
            return FileSaveResult(FileSaveStatus.FILE_NO_PERMISSION, null, null)
        }
        if (dest.parentFile?.isDirectory != true) {
            return FileSaveResult(FileSaveStatus.SOURCE_FILE_NOT_EXIST, null, request.filePath)
        }
        if (!fitsLimit(dest, temp.length())) {
            return FileSaveResult(FileSaveStatus.OUT_OF_LIMIT, null, null)
        }
        return try {
            // The temp file is copied, not moved, so it stays where it was.
            temp.copyTo(dest, overwrite = true)
            // storage.getFilePath turns the saved path back into the mini-app's form.
            FileSaveResult(FileSaveStatus.SUCCESS, storage.getFilePath(dest.path), null)
        } catch (e: IOException) {
            FileSaveResult(FileSaveStatus.OPERATE_ERROR, null, null)
        }
    }

    companion object {
        /** What the user dir may hold: 10 MB. */
        const val USER_DIR_LIMIT = 10L * 1024 * 1024
    }
}
