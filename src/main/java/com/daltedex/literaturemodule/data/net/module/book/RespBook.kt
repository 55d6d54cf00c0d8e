package com.daltedex.literaturemodule.data.net.module.book

/** Where a whole book can be downloaded: its attachment. */
class RespBook(var resultCode: Int = 0, var attachment: String? = null)
