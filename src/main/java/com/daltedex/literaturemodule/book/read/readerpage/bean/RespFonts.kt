package com.daltedex.literaturemodule.book.read.readerpage.bean

/**
 * The fonts the server offers for reading (claimed by data for BookService; the reading part fills it in).
 */
class RespFonts
