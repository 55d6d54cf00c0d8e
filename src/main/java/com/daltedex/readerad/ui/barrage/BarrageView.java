/*
 * Sends the adapter's items across the view from right to left with linear animations. A
 * main-thread runnable emits one item per interval. It builds and measures the item view, picks a
 * line of the chosen bands by the model, and places the item at that line's top, just past the
 * right edge. It then animates the item until it is fully off the left edge and removes it at the
 * end. Emission stops when the list has been sent the set number of times, or on detach or
 * destroy; new data, reattaching or a new adapter start it again, unless the view is destroyed.
 */
package com.daltedex.readerad.ui.barrage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A barrage: the adapter's items fly across the view from right to left, one every interval, each on a line
 * of the band the gravity names, at the speed given (px per second, give or take the wave).
 */
public class BarrageView extends FrameLayout {
    public static final int GRAVITY_TOP = 1;
    public static final int GRAVITY_MIDDLE = 2;
    public static final int GRAVITY_BOTTOM = 4;
    /**
     * The gravity bits combine; a value with none of the three bits is treated like GRAVITY_FULL
     * in lineTops.
     */
    public static final int GRAVITY_FULL = GRAVITY_TOP | GRAVITY_MIDDLE | GRAVITY_BOTTOM;
    /** Each item on a line picked at random. */
    public static final int MODEL_RANDOM = 1;
    /** Each item on the line whose last item has gone furthest. */
    public static final int MODEL_COLLISION_DETECTION = 2;

    public static class Options {
        int gravity = GRAVITY_FULL;
        long interval = 500;
        int speed = 200;
        int speedWave = 0;
        int model = MODEL_RANDOM;
        int repeat = 1;
        boolean click = true;
        int lineHeight = 0;

        public Options setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Options setInterval(long interval) {
            this.interval = interval;
            return this;
        }

        public Options setSpeed(int speed, int wave) {
            this.speed = speed;
            this.speedWave = wave;
            return this;
        }

        public Options setModel(int model) {
            this.model = model;
            return this;
        }

        /** How many times the list is sent across; -1 for ever. */
        public Options setRepeat(int repeat) {
            this.repeat = repeat;
            return this;
        }

        public Options setClick(boolean click) {
            this.click = click;
            return this;
        }
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Random mRandom = new Random();
    private final List<ObjectAnimator> mAnimators = new ArrayList<>();
    private Options mOptions = new Options();
    private BarrageAdapter mAdapter;
    /**
     * The last item placed on each line, used by MODEL_COLLISION_DETECTION. pickLine makes it a
     * fresh array, losing its entries, whenever the line count changes.
     */
    private View[] mLastOnLine = new View[0];
    private int mNext;
    private int mRound;
    private boolean mRunning;
    private boolean mDestroyed;

    private final Runnable mEmit = new Runnable() {
        @Override
        public void run() {
            // Reposts itself while items remain. Clearing mRunning lets a later start post it
            // again.
            if (emitNext()) {
                mHandler.postDelayed(this, mOptions.interval);
            } else {
                mRunning = false;
            }
        }
    };

    public BarrageView(Context context) {
        super(context);
    }

    public void setOptions(Options options) {
        mOptions = options == null ? new Options() : options;
    }

    /**
     * Restarts from the first item and round; if an emission is already running, it goes on with
     * the new adapter.
     */
    public void setAdapter(BarrageAdapter adapter) {
        mAdapter = adapter;
        adapter.attach(this);
        mNext = 0;
        mRound = 0;
        start();
    }

    void onDataAdded() {
        start();
    }

    private void start() {
        if (mRunning || mDestroyed || mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        mRunning = true;
        mHandler.post(mEmit);
    }

    /** Sends the next item across; false when the list is done. */
    @SuppressWarnings("unchecked")
    private boolean emitNext() {
        if (mDestroyed || mAdapter == null) {
            return false;
        }
        if (mNext >= mAdapter.getCount()) {
            // Example: with repeat 2 and 3 items, six are sent and it stops when mRound is 1 at
            // the end; with -1 it never stops here. With repeat 1, mNext stays at the end, so
            // items that addList adds later are sent from there.
            if (mOptions.repeat >= 0 && mRound + 1 >= mOptions.repeat) {
                return false;
            }
            mNext = 0;
            mRound++;
        }
        if (getWidth() == 0 || getHeight() == 0) {
            // not laid out yet: try again later with the same item
            return true;
        }
        BarrageData data = (BarrageData) mAdapter.getItem(mNext++);
        View item = mAdapter.createItemView(data, mOptions.click);
        item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int itemWidth = item.getMeasuredWidth();
        // At least 1 px, so lineTops never divides by zero.
        int itemHeight = Math.max(1, item.getMeasuredHeight());
        int line = pickLine(itemHeight);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = lineTop(line, itemHeight);
        item.setTranslationX(getWidth());
        addView(item, lp);
        mLastOnLine[line] = item;

        // Example: speed 200 with wave 50 gives 150 to 250 px/s; the floor of 1 keeps the duration
        // finite.
        int speed = Math.max(1, mOptions.speed + (mOptions.speedWave > 0
                ? mRandom.nextInt(2 * mOptions.speedWave + 1) - mOptions.speedWave : 0));
        // The item travels the view's width plus its own: at width 1080, an item 200 wide at 200
        // px/s covers 1280 px in 6400 ms.
        long duration = (long) ((getWidth() + itemWidth) * 1000L / (float) speed);
        final ObjectAnimator animator = ObjectAnimator.ofFloat(item, View.TRANSLATION_X, getWidth(), -itemWidth);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A finished or cancelled animation removes its item view and itself from the
                // list.
                mAnimators.remove(animator);
                removeView(item);
            }
        });
        mAnimators.add(animator);
        animator.start();
        return true;
    }

    /** The lines of the bands the gravity names, top to bottom. */
    private List<Integer> lineTops(int itemHeight) {
        List<Integer> tops = new ArrayList<>();
        int bandHeight = getHeight() / 3;
        // Each band gets at least one line, even if the item is taller than a third of the view.
        // Example: height 900 and item 60 give bands of 300 with 5 lines each, so the top band's
        // tops run 0 to 240 and the middle band's 300 to 540.
        int perBand = Math.max(1, bandHeight / itemHeight);
        int[] bands = {GRAVITY_TOP, GRAVITY_MIDDLE, GRAVITY_BOTTOM};
        for (int b = 0; b < bands.length; b++) {
            if ((mOptions.gravity & bands[b]) == 0 && (mOptions.gravity & GRAVITY_FULL) != 0) {
                continue;
            }
            for (int i = 0; i < perBand; i++) {
                tops.add(b * bandHeight + i * itemHeight);
            }
        }
        return tops;
    }

    private int pickLine(int itemHeight) {
        int lines = lineTops(itemHeight).size();
        if (mLastOnLine.length != lines) {
            mLastOnLine = new View[lines];
        }
        if (mOptions.model == MODEL_COLLISION_DETECTION) {
            int best = 0;
            float bestRight = Float.MAX_VALUE;
            for (int i = 0; i < lines; i++) {
                View last = mLastOnLine[i];
                // An empty line, or one whose last item has been removed, counts as furthest left
                // and is taken first. Otherwise the line with the smallest right edge wins, and
                // ties go to the lower index.
                float right = last == null || last.getParent() == null ? -Float.MAX_VALUE
                        : last.getTranslationX() + last.getMeasuredWidth();
                if (right < bestRight) {
                    bestRight = right;
                    best = i;
                }
            }
            return best;
        }
        return mRandom.nextInt(lines);
    }

    private int lineTop(int line, int itemHeight) {
        // Rebuilds the same list as pickLine from the same height, so the index it picked is valid
        // here.
        return lineTops(itemHeight).get(line);
    }

    public void destroy() {
        mDestroyed = true;
        mRunning = false;
        mHandler.removeCallbacks(mEmit);
        // Iterates a copy because cancelling runs onAnimationEnd, which removes the animator from
        // mAnimators.
        for (ObjectAnimator animator : new ArrayList<>(mAnimators)) {
            animator.cancel();
        }
        mAnimators.clear();
        removeAllViews();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops emitting while off screen; items already moving keep their animators, and
        // onAttachedToWindow resumes from the same item.
        mHandler.removeCallbacks(mEmit);
        mRunning = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }
}
