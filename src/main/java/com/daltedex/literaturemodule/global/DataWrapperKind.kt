package com.daltedex.literaturemodule.global

/**
 * What a [DataWrapper] holds.
 */
enum class DataWrapperKind {
    BOOK,
    RECORD,
    AD
}
