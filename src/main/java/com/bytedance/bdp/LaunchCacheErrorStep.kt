package com.bytedance.bdp

/**
 * The step of a launch-cache load that failed.
 */
enum class LaunchCacheErrorStep(private val value: String) {
    GET_LAUNCHCACHE_FILE_LOCK_FAIL("get_launchcache_file_lock_fail");

    fun getValue(): String = value
}
