package com.daltedex.literaturemodule.book.listen.manager

/**
 * Smallest version of [ListenBookManager] while book/listen is not in the build yet: only whether a book is being
 * listened to, which the reader's ad rules read (nothing starts listening without the listen part). Delete this
 * file when book/listen/manager/ListenBookManager.kt comes off the exclude list.
 */
object ListenBookManager {
    var isBookListening = false
}
