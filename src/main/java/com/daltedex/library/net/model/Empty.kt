package com.daltedex.library.net.model

/**
 * The result of a call that answers with no data.
 */
class Empty
