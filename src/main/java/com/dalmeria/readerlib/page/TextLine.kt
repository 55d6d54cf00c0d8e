package com.dalmeria.readerlib.page

/**
 * 页上的一行文字，start 为它在本章正文中的起点
 */
class TextLine(val text: String, val start: Int)
