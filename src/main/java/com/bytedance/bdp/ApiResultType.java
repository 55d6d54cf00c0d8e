package com.bytedance.bdp;

/**
 * Whether an API answered at once or answers later.
 */
public enum ApiResultType {
    SYNC, ASYNC
}
