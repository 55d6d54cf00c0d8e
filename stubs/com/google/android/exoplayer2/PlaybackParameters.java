package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer 2's PlaybackParameters (not served): the playback speed. */
public final class PlaybackParameters {
    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1f);

    public final float speed;

    public PlaybackParameters(float speed) {
        this.speed = speed;
    }
}
