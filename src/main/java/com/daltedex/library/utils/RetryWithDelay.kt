/*
 * Maps the error stream handed over by retryWhen. Each error becomes either a timer, whose
 * emission makes retryWhen resubscribe, or the final error.
 */
package com.daltedex.library.utils

import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

/**
 * For retryWhen: tries again up to [maxRetries] times, [retryDelayMillis] apart, then lets the error through.
 */
class RetryWithDelay(private val maxRetries: Int, private val retryDelayMillis: Long) :
        Function<Observable<out Throwable>, Observable<*>> {

    constructor(maxRetries: Int, retryDelayMillis: Int) : this(maxRetries, retryDelayMillis.toLong())

    private var retryCount = 0

    override fun apply(attempts: Observable<out Throwable>): Observable<*> {
        // retryCount belongs to the instance and is never reset. With maxRetries 3, errors one to
        // three each wait retryDelayMillis; the fourth is counted 4 and emitted as the error.
        return attempts.flatMap { throwable ->
            if (++retryCount <= maxRetries) {
                Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS)
            } else {
                Observable.error<Any>(throwable)
            }
        }
    }
}
