package com.daltedex.literaturemodule.data.net.module.user

/** The reading time the server counted for today. */
class SyncReadTimeResult(var today_reading_time: Int = 0)
