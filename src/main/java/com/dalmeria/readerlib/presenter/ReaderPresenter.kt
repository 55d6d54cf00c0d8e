package com.dalmeria.readerlib.presenter

import com.dalmeria.readerlib.callback.ReaderCallback

/**
 * 阅读页 presenter 接收排版器的通知
 */
interface ReaderPresenter : ReaderCallback
