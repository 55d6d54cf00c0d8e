package com.daltedex.literaturemodule.global.base.page

/**
 * Told when the user asks the error page to try again.
 */
interface RetryListener {
    fun retry()
}
