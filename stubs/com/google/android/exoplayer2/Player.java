package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer 2's Player (com.google.android.exoplayer2, not served): the states a player goes
 * through and the listener that hears of them; only the members the app calls.
 */
public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    int REPEAT_MODE_OFF = 0;

    interface EventListener {
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onPlayerError(ExoPlaybackException error) {
        }

        default void onSeekProcessed() {
        }
    }

    void addListener(EventListener listener);

    void removeListener(EventListener listener);

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    int getPlaybackState();

    void setRepeatMode(int repeatMode);

    void seekTo(long positionMs);

    void setPlaybackParameters(PlaybackParameters playbackParameters);

    long getCurrentPosition();

    long getDuration();

    void stop();

    void release();
}
