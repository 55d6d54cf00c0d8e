package com.google.android.exoplayer2.upstream;

import android.content.Context;

/** Stand-in for ExoPlayer 2's DefaultDataSourceFactory (not served): local and http data, through the given http factory. */
public final class DefaultDataSourceFactory {
    private final DefaultHttpDataSourceFactory baseDataSourceFactory;

    public DefaultDataSourceFactory(Context context, DefaultBandwidthMeter listener,
                                    DefaultHttpDataSourceFactory baseDataSourceFactory) {
        this.baseDataSourceFactory = baseDataSourceFactory;
    }
}
