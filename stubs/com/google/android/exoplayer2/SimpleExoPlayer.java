/*
 * In this stub nothing is decoded or played: prepare only reads the media's length with
 * MediaMetadataRetriever, and the position is worked out from the elapsed clock times the speed.
 * ExoPlayer itself loads, decodes and renders the media.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for ExoPlayer 2's SimpleExoPlayer (com.google.android.exoplayer2, not served). No sound device and no
 * decoder: preparing reads the media's length (MediaMetadataRetriever, off the main thread); a media that can't be
 * read fails as a source error. Once ready it keeps state, speed and position on the clock (position moves only
 * while ready and playing, at the set speed), ends at the media's length, and tells its listeners of each state
 * change, seek and error on the thread that made it, as the library does.
 */
public class SimpleExoPlayer implements ExoPlayer {
    /** C.TIME_UNSET: the length is not known yet. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final Context context;
    private final Handler handler;
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable endRunnable = this::onEnded;

    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private float speed = 1f;
    private long durationMs = TIME_UNSET;
    private long positionMs;
    private long clockBaseMs = SystemClock.elapsedRealtime();
    private int loadId;

    private SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        this.handler = new Handler(looper);
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The meter is dropped here; the library's builder passes it on to estimate bandwidth for
         * track selection.
         */
        public Builder setBandwidthMeter(DefaultBandwidthMeter bandwidthMeter) {
            return this;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(context);
        }
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        final int id = ++loadId;
        handler.removeCallbacks(endRunnable);
        durationMs = TIME_UNSET;
        positionMs = 0;
        setState(STATE_BUFFERING);
        final Uri uri = mediaSource.getUri();
        new Thread(() -> {
            long length = readDuration(uri);
            handler.post(() -> {
                if (id != loadId) return;
                if (length > 0) {
                    durationMs = length;
                    positionMs = Math.min(positionMs, durationMs);
                    setState(STATE_READY);
                } else {
                    fail(new IOException("Media can't be read: " + uri));
                }
            });
        }, "ExoPlayer:Loader").start();
    }

    private long readDuration(Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                retriever.setDataSource(uri.toString(), new HashMap<>());
            } else {
                retriever.setDataSource(context, uri);
            }
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private void fail(IOException cause) {
        fixPosition();
        handler.removeCallbacks(endRunnable);
        ExoPlaybackException error = ExoPlaybackException.createForSource(cause);
        for (EventListener listener : listeners) {
            listener.onPlayerError(error);
        }
        setState(STATE_IDLE);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        fixPosition();
        this.playWhenReady = playWhenReady;
        scheduleEnd();
        notifyState();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        // Only stored: on reaching the end this stub always goes to STATE_ENDED, where ExoPlayer
        // with REPEAT_MODE_ONE or REPEAT_MODE_ALL would start playing again.
        this.repeatMode = repeatMode;
    }

    @Override
    public void seekTo(long positionMs) {
        fixPosition();
        this.positionMs = Math.max(0, durationMs > 0 ? Math.min(positionMs, durationMs) : positionMs);
        if (state != STATE_READY && state != STATE_ENDED) return;
        handler.removeCallbacks(endRunnable);
        setState(STATE_BUFFERING);
        final int id = loadId;
        handler.post(() -> {
            if (id != loadId) return;
            for (EventListener listener : listeners) {
                listener.onSeekProcessed();
            }
            setState(STATE_READY);
        });
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        fixPosition();
        speed = playbackParameters == null ? 1f : playbackParameters.speed;
        scheduleEnd();
    }

    @Override
    public long getCurrentPosition() {
        if (state == STATE_READY && playWhenReady) {
            long played = positionMs + (long) ((SystemClock.elapsedRealtime() - clockBaseMs) * speed);
            return durationMs > 0 ? Math.min(played, durationMs) : played;
        }
        return positionMs;
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public void stop() {
        loadId++;
        fixPosition();
        handler.removeCallbacks(endRunnable);
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        loadId++;
        fixPosition();
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        state = STATE_IDLE;
    }

    private void fixPosition() {
        positionMs = getCurrentPosition();
        clockBaseMs = SystemClock.elapsedRealtime();
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endRunnable);
        if (state == STATE_READY && playWhenReady && durationMs > 0) {
            long left = (long) ((durationMs - getCurrentPosition()) / speed);
            handler.postDelayed(endRunnable, Math.max(0, left));
        }
    }

    private void onEnded() {
        fixPosition();
        positionMs = durationMs;
        setState(STATE_ENDED);
    }

    private void setState(int newState) {
        if (state == newState) return;
        fixPosition();
        state = newState;
        scheduleEnd();
        notifyState();
    }

    private void notifyState() {
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
