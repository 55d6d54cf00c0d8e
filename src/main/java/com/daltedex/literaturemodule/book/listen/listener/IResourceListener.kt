/*
 * Receives a chapter's audio fetch result through a single callback.
 */
package com.daltedex.literaturemodule.book.listen.listener

import com.daltedex.literaturemodule.data.net.module.book.ChapterAudioResult

interface IResourceListener {
    fun onFetchResource(result: ChapterAudioResult)
}
