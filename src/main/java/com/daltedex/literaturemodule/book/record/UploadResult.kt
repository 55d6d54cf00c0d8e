package com.daltedex.literaturemodule.book.record

/**
 * The server's answer to uploaded reading records: how many it took.
 */
class UploadResult(var count: Int = 0)
