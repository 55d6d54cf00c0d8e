package com.google.android.exoplayer2.source;

import android.net.Uri;

/** Stand-in for ExoPlayer 2's MediaSource (not served): here only the address of the media. */
public interface MediaSource {
    Uri getUri();
}
