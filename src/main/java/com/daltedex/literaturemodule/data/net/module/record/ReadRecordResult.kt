package com.daltedex.literaturemodule.data.net.module.record

/** The user's reading records. */
class ReadRecordResult(var readingRecordList: List<ReadRecord>? = null)
