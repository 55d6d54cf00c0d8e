package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

/** Stand-in for ExoPlayer 2's ExoPlayer (not served): a Player that is prepared with a media source. */
public interface ExoPlayer extends Player {
    void prepare(MediaSource mediaSource);
}
