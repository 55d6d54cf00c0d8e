/*
 * A FrameLayout that shows one view and, while playing, rolls the next one in from below every
 * three seconds. The views come from an IGetViews, which also decides the index that comes next. A
 * main-thread Handler reposts the roll while mPlaying is set. Call setViews before startPlay, or
 * each roll does nothing.
 */
package com.daltedex.base.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A one-line ticker: shows one view and every few seconds rolls the next one in from below.
 */
public class VerticalScroller extends FrameLayout {
    /**
     * Pause between rolls; the first roll also waits this long after startPlay.
     */
    private static final long INTERVAL_MS = 3000;
    private static final long ROLL_MS = 500;

    private IGetViews mGetViews;
    private View mNowView;
    private int mIndex;
    private boolean mPlaying;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself only while playing, so stopPlay ends the chain after removing the pending
     * post.
     */
    private final Runnable mRoll = new Runnable() {
        @Override
        public void run() {
            rollNext();
            if (mPlaying) {
                mHandler.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public VerticalScroller(Context context) {
        super(context);
    }

    public VerticalScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Resets the index to 0, drops all children and shows the view for index 0. Call it before
     * startPlay.
     */
    public void setViews(IGetViews getViews) {
        mGetViews = getViews;
        mIndex = 0;
        removeAllViews();
        mNowView = getViews == null ? null : getViews.getNowView(0);
        if (mNowView != null) {
            addView(mNowView);
        }
    }

    public void startPlay() {
        // A second start would post a second chain and double the roll rate.
        if (mPlaying) {
            return;
        }
        mPlaying = true;
        mHandler.postDelayed(mRoll, INTERVAL_MS);
    }

    public void stopPlay() {
        mPlaying = false;
        mHandler.removeCallbacks(mRoll);
    }

    private void rollNext() {
        if (mGetViews == null || mNowView == null) {
            return;
        }
        // A null struct or view skips this roll; the loop still goes on.
        ViewStruct next = mGetViews.getNextView(mIndex);
        if (next == null || next.view == null) {
            return;
        }
        final View old = mNowView;
        // The index comes from the provider, so the provider decides when to wrap around to the
        // start.
        mIndex = next.index;
        mNowView = next.view;
        addView(mNowView);
        // Both views move by the frame height: at 60 px the new view slides from 60 to 0 and the
        // old one from 0 to -60 over 500 ms.
        int height = getHeight();
        mNowView.setTranslationY(height);
        mNowView.animate().translationY(0).setDuration(ROLL_MS).start();
        old.animate().translationY(-height).setDuration(ROLL_MS).withEndAction(new Runnable() {
            @Override
            public void run() {
                // The old view stays a child until its slide ends, so both are visible during the
                // roll.
                removeView(old);
            }
        }).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops posting once the view is off screen.
        stopPlay();
    }

    public interface IGetViews {
        /** The view after the one at index, with its own index. */
        ViewStruct getNextView(int index);

        View getNowView(int index);
    }

    /**
     * The next view and its index, which rollNext passes back to getNextView on the next roll.
     */
    public static class ViewStruct {
        public final View view;
        public final int index;

        public ViewStruct(View view, int index) {
            this.view = view;
            this.index = index;
        }
    }

    public static class DataStruct {
        public final String title;
        public final String imageUrl;

        public DataStruct(String title, String imageUrl) {
            this.title = title;
            this.imageUrl = imageUrl;
        }
    }
}
