package com.bytedance.bdp

/**
 * Marks an API handler that works on the files of the mini-app's sandbox.
 */
interface FileApiRuntime
