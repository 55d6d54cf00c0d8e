package com.daltedex.library.net.model

/**
 * A call the server answered with a failure code.
 */
class ApiException(val code: Int, message: String?) : RuntimeException(message)
