package com.google.android.exoplayer2.upstream;

/** Stand-in for ExoPlayer 2's DefaultLoadErrorHandlingPolicy (not served): how often a failed load is retried. */
public final class DefaultLoadErrorHandlingPolicy {
    private final int minimumLoadableRetryCount;

    public DefaultLoadErrorHandlingPolicy(int minimumLoadableRetryCount) {
        this.minimumLoadableRetryCount = minimumLoadableRetryCount;
    }
}
