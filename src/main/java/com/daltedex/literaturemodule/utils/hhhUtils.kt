package com.daltedex.literaturemodule.utils

import java.io.File

/**
 * Reads a text file line by line.
 */
object hhhUtils {
    @JvmStatic
    fun readFileByLines(fileName: String): List<String> {
        val file = File(fileName)
        if (!file.isFile) return emptyList()
        return file.bufferedReader().use { it.readLines() }
    }
}
