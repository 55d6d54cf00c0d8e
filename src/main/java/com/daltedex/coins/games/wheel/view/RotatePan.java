/*
 * Draws the wheel by rotating the canvas by mRotation degrees, then animates that angle.
 * updateData replaces the awards and loads any missing pictures through Glide, tagging each load
 * with a version so answers from a replaced list are ignored. startRotate animates from the
 * current angle to six extra turns plus the angle that brings the chosen sector under the top
 * pointer, then tells the rotate listener whether the turn completed. currentSector reverses that
 * mapping for any angle.
 */
package com.daltedex.coins.games.wheel.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.daltedex.coins.model.bean.WheelInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The lucky wheel: one sector per award of {@link WheelInfo#getWheel_info()}, sector 0 under the pointer at the
 * top and the others clockwise. {@link #startRotate(int)} turns the wheel some rounds and stops it with the drawn
 * award under the pointer, then tells {@link OnRotatePanListener#onRotateEnd(boolean)}.
 */
public class RotatePan extends View {
    /**
     * Full turns added before landing, so every end angle is at least 6 × 360 = 2160 degrees.
     */
    private static final int ROUNDS = 6;
    private static final long ROTATE_DURATION = 4000;
    /**
     * Colors alternate by sector index. With an odd count, the last and first sectors are adjacent
     * and share a color, e.g. sectors 0 and 4 of 5.
     */
    private static final int[] SECTOR_COLORS = {Color.parseColor("#FFE9A8"), Color.parseColor("#FF8A65")};

    public interface OnRotatePanListener {
        void onRotateEnd(boolean complete);
    }

    public interface LoadDataListener {
        void onFail();

        void onSuccess();
    }

    private final List<WheelInfo.WheelRewardInfo> mItems = new ArrayList<>();
    private final Paint mSectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private OnRotatePanListener mListener;
    private ValueAnimator mAnimator;
    /**
     * Clockwise canvas rotation in degrees. It stays above 360 after a turn; startRotate and
     * currentSector reduce it modulo 360.
     */
    private float mRotation;
    /**
     * Bumped on every updateData. A picture callback whose captured version differs belongs to an
     * older list and is ignored.
     */
    private int mLoadVersion;

    public RotatePan(Context context) {
        this(context, null);
    }

    public RotatePan(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setColor(Color.parseColor("#D2352C"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setAnimationEndListener(OnRotatePanListener listener) {
        mListener = listener;
    }

    /**
     * Takes the awards and loads their pictures; tells the listener once every picture is there, or that one failed.
     */
    public void updateData(List<WheelInfo.WheelRewardInfo> items, final LoadDataListener listener) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        // Captured by the callbacks below, to compare against mLoadVersion when each load answers.
        final int version = ++mLoadVersion;
        final List<WheelInfo.WheelRewardInfo> toLoad = new ArrayList<>();
        for (WheelInfo.WheelRewardInfo item : mItems) {
            // Awards that already hold a bitmap, or that have no url, need no load.
            if (item.bitmap == null && !TextUtils.isEmpty(item.url)) {
                toLoad.add(item);
            }
        }
        invalidate();
        // With nothing to load, success is reported synchronously, before updateData returns.
        if (toLoad.isEmpty()) {
            if (listener != null) {
                listener.onSuccess();
            }
            return;
        }
        // One-element arrays let all the anonymous targets share a mutable countdown and failure
        // flag.
        final int[] left = {toLoad.size()};
        final boolean[] failed = {false};
        for (final WheelInfo.WheelRewardInfo item : toLoad) {
            Glide.with(getContext()).asBitmap().load(item.url).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    item.bitmap = resource;
                    done();
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // A failure does not stop the countdown; the result is reported only after
                    // every load has answered.
                    failed[0] = true;
                    done();
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }

                private void done() {
                    // Stale callbacks return without counting. Otherwise only the last answer
                    // reports: with 3 loads and one failure, left goes 2, 1, 0, and the 0 reports
                    // onFail.
                    if (version != mLoadVersion || --left[0] > 0) {
                        return;
                    }
                    invalidate();
                    if (listener != null) {
                        if (failed[0]) {
                            listener.onFail();
                        } else {
                            listener.onSuccess();
                        }
                    }
                }
            });
        }
    }

    /**
     * The sector that shows the drawn award: the one whose award index is {@code index}, else the sector at that place.
     */
    int sectorOf(int index) {
        // Matches the award's own index field, so server order need not equal sector order. If no
        // award matches, the number itself is used as the sector.
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).index == index) {
                return i;
            }
        }
        return index;
    }

    private int sectorCount() {
        // With no awards, 8 blank sectors are drawn, and the angle math uses 8 as well.
        return mItems.isEmpty() ? 8 : mItems.size();
    }

    /** Turns the wheel and stops it with the award {@code index} under the pointer. */
    public void startRotate(int index) {
        // Any running turn is cancelled first, and its listener hears complete = false before the
        // new turn starts.
        release();
        float sectorAngle = 360f / sectorCount();
        // Starts from the visible angle modulo 360, so the wheel does not jump when a turn begins.
        float start = mRotation % 360;
        // With 8 sectors (45 degrees each) and sector 2: (360 − 90) % 360 = 270, so the end is
        // 2160 + 270 = 2430, bringing sector 2 to the top. The % 360 keeps sector 0 at 0 rather
        // than 360. An out-of-range 9 gives −45, ending on sector 1.
        float end = ROUNDS * 360 + (360 - sectorOf(index) * sectorAngle) % 360;
        mAnimator = ValueAnimator.ofFloat(start, end);
        mAnimator.setDuration(ROTATE_DURATION);
        // The turn slows down into its stopping point.
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mRotation = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator calls onAnimationEnd after onAnimationCancel too. This flag lets the
            // end report tell a cancelled turn (false) from a finished one (true).
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared before the listener runs, so a startRotate called from onRotateEnd does
                // not cancel an animator that has already ended.
                mAnimator = null;
                if (mListener != null) {
                    mListener.onRotateEnd(!mCanceled);
                }
            }
        });
        mAnimator.start();
    }

    /** Stops a turn that is under way; the listener hears that it did not complete. */
    public void release() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    /** The sector under the pointer now. */
    public int currentSector() {
        float sectorAngle = 360f / sectorCount();
        // This is the inverse of the end angle. 2430 % 360 = 270, and (360 − 270) / 45 = 2, giving
        // sector 2; a partial angle rounds to the nearest sector.
        int turned = Math.round(((360 - mRotation % 360) % 360) / sectorAngle);
        // Wraps the rounded value back into range. A rotation of 10 degrees gives 350 / 45 ≈ 7.8,
        // which rounds to 8 and becomes sector 0.
        return turned % sectorCount();
    }

    @Override
    protected void onDetachedFromWindow() {
        // A running turn stops once the view leaves the window, and the listener hears complete =
        // false.
        release();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = sectorCount();
        float size = Math.min(getWidth(), getHeight());
        // Before layout the size is 0, so nothing is drawn.
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float sectorAngle = 360f / count;
        canvas.save();
        canvas.rotate(mRotation, cx, cy);
        // The sector count can exceed the award count only when there are no awards, giving 8
        // blank sectors.
        for (int i = 0; i < count; i++) {
            // sector i is centred on i * sectorAngle clockwise from the top
            float startAngle = -90 + i * sectorAngle - sectorAngle / 2;
            mSectorPaint.setColor(SECTOR_COLORS[i % SECTOR_COLORS.length]);
            canvas.drawArc(mOval, startAngle, sectorAngle, true, mSectorPaint);
            if (i >= mItems.size()) {
                continue;
            }
            WheelInfo.WheelRewardInfo item = mItems.get(i);
            canvas.save();
            // Each sector's content is drawn with that sector turned to the top. The text baseline
            // sits 0.72 radius above the centre, and the picture is a square of side 0.28 radius
            // whose top is 0.62 radius above the centre.
            canvas.rotate(i * sectorAngle, cx, cy);
            if (item.name != null) {
                canvas.drawText(item.name, cx, cy - radius * 0.72f, mTextPaint);
            }
            if (item.bitmap != null) {
                float half = radius * 0.14f;
                RectF dst = new RectF(cx - half, cy - radius * 0.62f, cx + half, cy - radius * 0.62f + 2 * half);
                canvas.drawBitmap(item.bitmap, null, dst, null);
            }
            canvas.restore();
        }
        // Restores the outer rotation saved before the loop, leaving the canvas as it was
        // received.
        canvas.restore();
    }
}
