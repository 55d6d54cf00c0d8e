package com.daltedex.literaturemodule.data.net.module.book

/** The audio of a chapter in one voice: its urls, length and where to start. */
class ChapterAudioResult(
        var chapterId: Long = 0,
        var tone: String = "",
        var useAudio: Boolean = false,
        var url: String = "",
        var mp3Url: String = "",
        var duration: Long = 0,
        var seekPosition: Long = 0
)
