package com.daltedex.literaturemodule.book.listen

/**
 * The listen timer of the listen panel: off, stop at the end of this chapter, or stop after a count-down of
 * [value] seconds.
 */
enum class VoiceTiming(val value: Long) {
    NOT_OPEN(0L),
    AFTER_CHAPTER(0L),
    MINUTE_15(15 * 60L),
    MINUTE_30(30 * 60L),
    MINUTE_60(60 * 60L),
    MINUTE_90(90 * 60L)
}
