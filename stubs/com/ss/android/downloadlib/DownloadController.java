package com.ss.android.downloadlib;

/**
 * Stand-in for the ad-download SDK's (com.ss.android.downloadlib, not served by any registry) controller of an
 * ad download, which hands its link to CacheWriteTask. The code only passes it along.
 */
public class DownloadController {
}
