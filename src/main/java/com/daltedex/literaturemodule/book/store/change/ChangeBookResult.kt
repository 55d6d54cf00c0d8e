package com.daltedex.literaturemodule.book.store.change

/**
 * The answer of the book city's "change a batch" call; the detail page maps it to an empty batch.
 */
class ChangeBookResult
