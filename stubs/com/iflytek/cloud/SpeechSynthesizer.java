/*
 * Nothing here synthesizes as the iFlytek engine does. Speech goes to Android's TextToSpeech or,
 * failing that, is timed on the clock. Of all the parameters set, only the speed value is read, so
 * voice, pitch and the rest have no effect.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for iFlytek MSC's SpeechSynthesizer (com.iflytek.cloud, not served). The text goes to Android's
 * TextToSpeech when that engine starts; where it doesn't answer (no engine, or Robolectric, whose TextToSpeech
 * never starts) the piece is "spoken" on the clock instead, one character per 216 ms at the normal speed "50".
 * Either way the listener hears, on the main thread as with the SDK: the start, progress through the text,
 * pause and resume, and the end of each piece (onCompleted with no error).
 */
public class SpeechSynthesizer {
    /** Parameter names of the SDK that this stand-in reads. */
    public static final String PARAMS = "params";
    public static final String SPEED = "speed";

    private static final long INIT_WAIT_MS = 2000L;
    private static final long TICK_MS = 200L;
    private static final int WORD_TIME_MS = 216;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> mParams = new HashMap<>();
    private final InitListener mInitListener;
    private TextToSpeech mTts;
    private boolean mTtsReady;
    private boolean mInitReported;
    private boolean mDestroyed;

    private String mText;
    private SynthesizerListener mListener;
    private boolean mSpeaking;
    private boolean mPaused;
    /** Characters of the text already spoken. */
    private int mSpoken;
    /** Where the piece handed to TextToSpeech starts in the text. */
    private int mSegmentStart;
    private int mUtterance;
    private float mCarry;

    private final Runnable mInitTimeout = () -> reportInit();

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mSpeaking || mPaused || mText == null) return;
            float chars = TICK_MS / (float) charTimeMs() + mCarry;
            int whole = (int) chars;
            mCarry = chars - whole;
            mSpoken = Math.min(mText.length(), mSpoken + whole);
            if (mSpoken >= mText.length()) {
                finish();
            } else {
                reportProgress();
                mHandler.postDelayed(this, TICK_MS);
            }
        }
    };

    private SpeechSynthesizer(Context context, InitListener listener) {
        mInitListener = listener;
        try {
            mTts = new TextToSpeech(context, status -> mHandler.post(() -> onTtsInit(status)));
        } catch (RuntimeException e) {
            mTts = null;
        }
        mHandler.postDelayed(mInitTimeout, mTts == null ? 0 : INIT_WAIT_MS);
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer(context, listener);
    }

    private void onTtsInit(int status) {
        if (mInitReported || mDestroyed || mTts == null) return;
        mTtsReady = status == TextToSpeech.SUCCESS;
        if (mTtsReady) {
            mTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                }

                @Override
                public void onRangeStart(String utteranceId, int start, int end, int frame) {
                    mHandler.post(() -> {
                        if (isCurrent(utteranceId)) {
                            mSpoken = Math.min(mText.length(), mSegmentStart + start);
                            reportProgress();
                        }
                    });
                }

                @Override
                public void onDone(String utteranceId) {
                    mHandler.post(() -> {
                        if (isCurrent(utteranceId)) finish();
                    });
                }

                @Override
                public void onError(String utteranceId) {
                    onError(utteranceId, TextToSpeech.ERROR);
                }

                @Override
                public void onError(String utteranceId, int errorCode) {
                    mHandler.post(() -> {
                        if (isCurrent(utteranceId)) fail(SpeechError.ERROR_UNKNOWN);
                    });
                }
            });
            applySpeed();
        }
        reportInit();
    }

    private void reportInit() {
        if (mInitReported || mDestroyed) return;
        mInitReported = true;
        mHandler.removeCallbacks(mInitTimeout);
        // The init listener always hears 0 here, even when TextToSpeech reported failure or never
        // answered within the wait; the iFlytek SDK passes a nonzero error code when its engine
        // fails to start.
        if (mInitListener != null) mInitListener.onInit(0);
    }

    private boolean isCurrent(String utteranceId) {
        return mSpeaking && !mPaused && mText != null && String.valueOf(mUtterance).equals(utteranceId);
    }

    public boolean setParameter(String key, String value) {
        if (PARAMS.equals(key) && value == null) {
            mParams.clear();
        } else if (value == null) {
            mParams.remove(key);
        } else {
            mParams.put(key, value);
        }
        if (SPEED.equals(key)) applySpeed();
        return true;
    }

    /** 0..100, 50 is the normal speed. */
    private int speed() {
        try {
            int speed = Integer.parseInt(mParams.get(SPEED));
            // A value of 0 or below, or one that isn't a number, falls back to 50 here, while the
            // SDK takes 0 as its slowest speed.
            return speed > 0 ? Math.min(speed, 100) : 50;
        } catch (RuntimeException e) {
            return 50;
        }
    }

    private int charTimeMs() {
        return Math.max(1, WORD_TIME_MS * 50 / speed());
    }

    private void applySpeed() {
        if (mTtsReady && mTts != null) mTts.setSpeechRate(speed() / 50f);
    }

    /** Starts speaking the text; returns 0 (the SDK's success) and tells the listener of the start soon after. */
    public int startSpeaking(String text, SynthesizerListener listener) {
        if (mDestroyed) return SpeechError.ERROR_UNKNOWN;
        stopSpeaking();
        mText = text == null ? "" : text;
        mListener = listener;
        mSpeaking = true;
        mPaused = false;
        mSpoken = 0;
        mCarry = 0f;
        final SynthesizerListener l = listener;
        mHandler.post(() -> {
            if (mSpeaking && mListener == l && l != null) l.onSpeakBegin();
        });
        speakOn();
        return 0;
    }

    private void speakOn() {
        mUtterance++;
        if (mTtsReady && mTts != null) {
            mSegmentStart = mSpoken;
            mTts.speak(mText.substring(mSpoken), TextToSpeech.QUEUE_FLUSH, new Bundle(), String.valueOf(mUtterance));
        } else {
            mHandler.postDelayed(mTick, TICK_MS);
        }
    }

    private void reportProgress() {
        if (mListener == null || mText == null) return;
        int length = Math.max(1, mText.length());
        mListener.onSpeakProgress(mSpoken * 100 / length, 0, mSpoken);
    }

    private void finish() {
        if (!mSpeaking) return;
        mSpoken = mText.length();
        reportProgress();
        mSpeaking = false;
        mHandler.removeCallbacks(mTick);
        if (mListener != null) mListener.onCompleted(null);
    }

    private void fail(int code) {
        mSpeaking = false;
        mHandler.removeCallbacks(mTick);
        if (mListener != null) mListener.onCompleted(new SpeechError(code));
    }

    public void pauseSpeaking() {
        if (!mSpeaking || mPaused) return;
        mPaused = true;
        mHandler.removeCallbacks(mTick);
        if (mTtsReady && mTts != null) mTts.stop();
        final SynthesizerListener l = mListener;
        mHandler.post(() -> {
            if (l != null && mPaused && mListener == l) l.onSpeakPaused();
        });
    }

    public void resumeSpeaking() {
        if (!mSpeaking || !mPaused) return;
        mPaused = false;
        speakOn();
        final SynthesizerListener l = mListener;
        mHandler.post(() -> {
            if (l != null && mListener == l) l.onSpeakResumed();
        });
    }

    public void stopSpeaking() {
        mSpeaking = false;
        mPaused = false;
        mUtterance++;
        mHandler.removeCallbacks(mTick);
        if (mTtsReady && mTts != null) mTts.stop();
    }

    public boolean destroy() {
        stopSpeaking();
        mDestroyed = true;
        mListener = null;
        mHandler.removeCallbacks(mInitTimeout);
        if (mTts != null) mTts.shutdown();
        mTts = null;
        return true;
    }
}
