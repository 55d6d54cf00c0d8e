package com.google.android.exoplayer2.upstream;

/** Stand-in for ExoPlayer 2's DefaultHttpDataSourceFactory (not served): the user agent of http loads. */
public final class DefaultHttpDataSourceFactory {
    private final String userAgent;

    public DefaultHttpDataSourceFactory(String userAgent, DefaultBandwidthMeter listener) {
        this.userAgent = userAgent;
    }

    public String getUserAgent() {
        return userAgent;
    }
}
