/*
 * Sessions are made anew on every call, and the lock table is what ties them together: all
 * sessions of one app dir share one ReentrantLock. An entry keeps no state beyond its paths. Each
 * query re-reads the .meta Properties file, and each setter rewrites that file whole.
 */
package com.bytedance.bdp

import android.content.Context
import java.io.File
import java.util.Properties
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock

/**
 * The downloaded packages of the mini-apps, under files/tt_pkg/<appId>/: one entry per version and download
 * type (<versionCode>.<type>.pkg), with a .meta file holding its verify state and where it came from.
 * A session lists and makes entries of one app; its lock keeps two loads of one app apart.
 */
object PkgManager {
    /**
     * Keyed by dir path, filled on first use and never emptied. getOrPut on a ConcurrentMap goes
     * through putIfAbsent, so two racing sessions still get the same lock.
     */
    private val locks = ConcurrentHashMap<String, ReentrantLock>()

    @JvmStatic
    fun getLoadSession(context: Context, appId: String?): PkgLoadSession = PkgLoadSession(context, appId)

    @JvmStatic
    fun getSession(context: Context, appId: String): PkgLoadSession = getLoadSession(context, appId)

    /**
     * The holding thread may lock again, and each successful tryLock needs its own unlock from
     * that same thread, or unlock throws IllegalMonitorStateException.
     */
    class PkgLock internal constructor(private val lock: ReentrantLock) {
        fun unlock() {
            lock.unlock()
        }
    }

    class PkgLoadSession(context: Context, appId: String?) {
        private val dir = File(context.filesDir, "tt_pkg/" + (appId ?: "default"))
        private val lock = locks.getOrPut(dir.path) { ReentrantLock() }

        /** The lock, or null when another thread holds it. */
        fun tryLock(): PkgLock? = if (lock.tryLock()) PkgLock(lock) else null

        fun getPkgEntries(): List<PkgEntry> {
            // listFiles gives null when the dir does not exist, and that reads as no entries. The
            // .pkg filter skips the .tmp, .meta and .unzip files beside them.
            val files = dir.listFiles { file -> file.name.endsWith(".pkg") } ?: return emptyList()
            // A name that does not split into a Long and a DownloadType name is dropped; for
            // example, "x.pkg" has no version. Sorting is by text, so "10." comes before "9.".
            return files.sortedBy { it.name }.mapNotNull { file ->
                val parts = file.name.removeSuffix(".pkg").split('.')
                val versionCode = parts.getOrNull(0)?.toLongOrNull()
                val type = DownloadType.values().firstOrNull { it.name == parts.getOrNull(1) }
                if (versionCode == null || type == null) null else PkgEntry(dir, versionCode, type)
            }
        }

        fun listEntries(): List<PkgEntry> = getPkgEntries()

        fun getPkgEntry(versionCode: Long, type: DownloadType): PkgEntry {
            dir.mkdirs()
            return PkgEntry(dir, versionCode, type)
        }

        fun getEntry(versionCode: Long, type: DownloadType): PkgEntry = getPkgEntry(versionCode, type)
    }

    class PkgEntry internal constructor(private val dir: File, private val versionCode: Long, private val type: DownloadType) {
        /**
         * The file name uses the type's toString, while getPkgEntries matches on the enum name, so
         * the two must stay equal for entries to be listed again.
         */
        private val name = "$versionCode.$type"
        private val metaFile = File(dir, "$name.meta")

        fun getVersionCode(): Long = versionCode

        fun getDownloadType(): DownloadType = type

        fun getPkgFile(): File = File(dir, "$name.pkg")

        fun getTempFile(): File = File(dir, "$name.tmp")

        fun getUnzipDir(): File = File(dir, "$name.unzip")

        /**
         * A missing meta file reads as empty. The state is then Unverified, and the source is the
         * entry's own type.
         */
        private fun meta(): Properties {
            val properties = Properties()
            if (metaFile.isFile) {
                metaFile.inputStream().use { properties.load(it) }
            }
            return properties
        }

        private fun saveMeta(key: String, value: String) {
            val properties = meta()
            properties.setProperty(key, value)
            dir.mkdirs()
            metaFile.outputStream().use { properties.store(it, null) }
        }

        fun hasVerifyState(state: PkgVerifyState): Boolean = meta().getProperty("state", PkgVerifyState.Unverified.name) == state.name

        fun hasStatus(state: PkgVerifyState): Boolean = hasVerifyState(state)

        fun setVerifyState(state: PkgVerifyState) {
            saveMeta("state", state.name)
        }

        /** Where the package of this entry came from (it may have been moved here from another type's entry). */
        fun setDownloadType(source: DownloadType) {
            saveMeta("source", source.name)
        }

        fun getSourceType(): DownloadType =
            DownloadType.values().firstOrNull { it.name == meta().getProperty("source") } ?: type

        fun delete() {
            getPkgFile().delete()
            getTempFile().delete()
            metaFile.delete()
            getUnzipDir().deleteRecursively()
        }
    }
}
