/*
 * Holds one process-wide OkHttp ConnectionPool, created on first use, keeping at most 20 idle
 * connections for 5 minutes each.
 */
package com.daltedex.literaturemodule.data

import java.util.concurrent.TimeUnit

import okhttp3.ConnectionPool

/**
 * 长连接连接池.
 *
 */

object SharedOkHttpConnectPool {
    @Volatile
    private var sInst: ConnectionPool? = null

    val inst: ConnectionPool?
        get() {
            // The second null check inside the lock, with @Volatile, stops two racing threads from
            // each creating a pool.
            if (sInst == null) {
                synchronized(SharedOkHttpConnectPool::class.java) {
                    if (sInst == null) {
                        sInst = ConnectionPool(20, 5, TimeUnit.MINUTES)
                    }
                }
            }
            return sInst
        }
}
