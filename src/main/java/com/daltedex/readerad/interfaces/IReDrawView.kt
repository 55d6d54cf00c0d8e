package com.daltedex.readerad.interfaces

/**
 * Told when an ad view has changed, so that the reader draws its page again.
 */
interface IReDrawView {
    fun onReDrawView()
}
