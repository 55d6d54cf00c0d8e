package com.bytedance.bdp

/**
 * Why a mini-app package was fetched: for a start (normal), in the background (async, silence) or ahead of
 * a start (preload).
 */
enum class DownloadType {
    normal, async, silence, preload
}
