/*
 * FontUtil turns a font file name into a Typeface loaded from a directory under the app's files
 * directory. Each name's result is cached in a map, including fallbacks. findFont returns
 * Typeface.DEFAULT for a null or empty name and when loading fails. The shared instance is created
 * lazily by the companion getter and reached through get().
 */
package com.daltedex.literaturemodule.book.read.readerpage.local

import android.graphics.Typeface
import com.daltedex.library.app.AppMaster
import com.daltedex.library.utils.FileUtils
import com.tool.matrix_magicring.PreferenceNames

class FontUtil {

    private val cachedFontMap = HashMap<String, Typeface>()
    /**
     * This is computed once when the instance is built. Names are appended straight onto it, with
     * no separator added here.
     */
    val fontDir: String

    init {
        fontDir = AppMaster.getInstance().mainAppContext.filesDir.absolutePath + PreferenceNames.a("")
    }

    fun checkFontExists(name: String): Boolean {
        return FileUtils.isFile(fontDir + name)
    }

    fun findFont(name: String?): Typeface? {

        if (name.isNullOrEmpty()) {
            return Typeface.DEFAULT
        }
        // A cache hit returns the stored Typeface, which may be DEFAULT from an earlier failure.
        return if (cachedFontMap.containsKey(name)) {
            cachedFontMap[name]!!
        } else {
            try {
                Typeface.createFromFile(fontDir + name).also {
                    cachedFontMap[name] = it
                }
            } catch (e: Exception) {
                // A failed load caches DEFAULT under that name. Nothing here clears the map, so a
                // file added later is not picked up by this instance.
                cachedFontMap[name] = Typeface.DEFAULT
                Typeface.DEFAULT
            }

        }
    }

    companion object {
        private var instance: FontUtil? = null
            get() {
                if (field == null) {
                    field = FontUtil()
                }
                return field
            }
            private set

        @Synchronized
        fun get(): FontUtil {
            return instance!!
        }
    }
}
