/*
 * The three steps of a reading font's download, from not downloaded to downloaded.
 */
package com.daltedex.literaturemodule.book.read.readerpage.adapter

/**
 * 字体的下载状态
 */
enum class FontDownLoadState {
    UN_DOWNLOAD,
    DOWNLOADING,
    DOWNLOADED
}
