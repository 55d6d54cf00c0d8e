/*
 * Lazily creates one OkHttp ConnectionPool, shared by every client that asks for it.
 */
package com.daltedex.library.net.service

import okhttp3.ConnectionPool
import java.util.concurrent.TimeUnit

object SharedOkHttpConnectPool {

    @Volatile
    private var sInst: ConnectionPool? = null

    val inst: ConnectionPool?
        get() {
            // Double-checked locking: the volatile field lets the unlocked check see a pool
            // published by another thread, and the second check inside the lock stops two threads
            // from each creating one.
            if (sInst == null) {
                synchronized(SharedOkHttpConnectPool::class.java) {
                    if (sInst == null) {
                        val maxIdleConnections = 20
                        val keepAliveDuration: Long = 5 // 距上次请求后5分钟没有请求，将会关闭连接
                        sInst = ConnectionPool(maxIdleConnections, keepAliveDuration, TimeUnit.MINUTES)
                    }
                }
            }
            return sInst
        }
}
