/*
 * Draws a rectangular frame with rounded corners, set just inside the view's edges and stroked
 * with a multicoloured sweep gradient that spins around the view centre. onSizeChanged records the
 * size, derives the radii and starts an endless animator. Each animator tick stores a new angle,
 * recomputes the four corner points through getPoint and invalidates the view, and onDraw then
 * builds the frame path from those points. Window visibility and detachment start or cancel the
 * animator through setViewVisibilityChanged, which does nothing until onSizeChanged has created
 * it.
 */
package com.daltedex.module_callershow.showdetail.flash.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.SweepGradient;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.game.baseutil.DensityUtil;
import com.tool.matrix_magicring.PreferenceNames;

public class FlashView extends BaseFlashView {
    /**
     * Radius of the shape the frame is cut from. It stays 0 until onSizeChanged sets it to the
     * full view diagonal, so that shape's outline always lies outside the view.
     */
    private float                  mRoundWidth    =  0;;
    private CornerPathEffect mCornerPathEffect;
    private int mHeight;
    private int mWidth;
    /**
     * Current rotation in degrees, from 0 to 360, written by the animator. getPoint subtracts it
     * and onDraw adds it back.
     */
    private double               degree;
    /**
     * Distance from the view centre to a corner, which is half the diagonal. The four frame
     * corners are placed on a circle of this radius.
     */
    private double           mRadius;
    /**
     * Stroke width: 12dp by default and 8dp after adaptivePreview. Besides the paint, it feeds the
     * aspect ratio that getPoint uses.
     */
    private float            mLineWidth     = DensityUtil.dp2px(12);
    private ValueAnimator          animator;

    private Path mPath = new Path();
    private Path mPath1 = new Path();
    private Path mPath2 = new Path();

    private int              YELLOW         = Color.rgb(254, 228, 0);
    private int              RED            = Color.rgb(255, 46, 46);
    private int              PURPLE         = Color.rgb(204, 32, 176);
    private int              BLUE           = Color.rgb(62, 104, 255);
    private int              CYAN           = Color.rgb(33, 252, 255);
    private int              GREEN          = Color.rgb(63, 250, 51);
    private Paint mPaint      = new Paint();
    private SweepGradient  bottomGradient;
    public FlashView(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setDither(false);
        mPaint.setStrokeWidth(mLineWidth);
        // Ten repeats of the green-to-yellow cycle make 70 stops. Positions are null, so the stops
        // are spread evenly and each cycle spans about 36 degrees; the doubled GREEN at each seam
        // holds green briefly. Centre (0, 0) is the view centre because onDraw translates the
        // canvas there first.
        bottomGradient = new SweepGradient(0, 0,
                new int[]{GREEN, CYAN, BLUE, PURPLE, RED,
                        YELLOW,
                        GREEN, GREEN, CYAN, BLUE, PURPLE, RED,
                        YELLOW,
                        GREEN, GREEN, CYAN, BLUE, PURPLE, RED,
                        YELLOW,
                        GREEN, GREEN, CYAN, BLUE, PURPLE, RED,
                        YELLOW,
                        GREEN, GREEN, CYAN, BLUE, PURPLE, RED,
                        YELLOW,
                        GREEN, GREEN, CYAN, BLUE, PURPLE, RED,
                        YELLOW,
                        GREEN, GREEN, CYAN, BLUE, PURPLE, RED,
                        YELLOW,
                        GREEN, GREEN, CYAN, BLUE, PURPLE, RED,
                        YELLOW,
                        GREEN, GREEN, CYAN, BLUE, PURPLE, RED,
                        YELLOW,
                        GREEN, GREEN, CYAN, BLUE, PURPLE, RED,
                        YELLOW,
                        GREEN}, null);
        // Rounds every corner of the stroked frame with a 24dp radius.
        mCornerPathEffect = new CornerPathEffect(DensityUtil.dp2px(24));
        degree = 0;
        // Four slots for the frame corners, filled lazily by getPoint.
        points = new MyPoint[4];
    }


    /**
     * Same setup as the single-argument constructor. Any change to the paint, gradient or corner
     * effect has to be repeated in all three constructors.
     */
    public FlashView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setDither(false);
        mPaint.setStrokeWidth(mLineWidth);
        bottomGradient = new SweepGradient(0, 0,
                new int[]{GREEN, CYAN, BLUE, PURPLE, RED,
                        YELLOW,
                        GREEN, GREEN, CYAN, BLUE, PURPLE, RED,
                        YELLOW,
                        GREEN, GREEN, CYAN, BLUE, PURPLE, RED,
                        YELLOW,
                        GREEN, GREEN, CYAN, BLUE, PURPLE, RED,
                        YELLOW,
                        GREEN, GREEN, CYAN, BLUE, PURPLE, RED,
                        YELLOW,
                        GREEN, GREEN, CYAN, BLUE, PURPLE, RED,
                        YELLOW,
                        GREEN, GREEN, CYAN, BLUE, PURPLE, RED,
                        YELLOW,
                        GREEN, GREEN, CYAN, BLUE, PURPLE, RED,
                        YELLOW,
                        GREEN, GREEN, CYAN, BLUE, PURPLE, RED,
                        YELLOW,
                        GREEN, GREEN, CYAN, BLUE, PURPLE, RED,
                        YELLOW,
                        GREEN}, null);
        mCornerPathEffect = new CornerPathEffect(DensityUtil.dp2px(24));
        degree = 0;
        points = new MyPoint[4];
    }

    public FlashView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setDither(false);
        mPaint.setStrokeWidth(mLineWidth);
        bottomGradient = new SweepGradient(0, 0,
                new int[]{GREEN, CYAN, BLUE, PURPLE, RED,
                        YELLOW,
                        GREEN, GREEN, CYAN, BLUE, PURPLE, RED,
                        YELLOW,
                        GREEN, GREEN, CYAN, BLUE, PURPLE, RED,
                        YELLOW,
                        GREEN, GREEN, CYAN, BLUE, PURPLE, RED,
                        YELLOW,
                        GREEN, GREEN, CYAN, BLUE, PURPLE, RED,
                        YELLOW,
                        GREEN, GREEN, CYAN, BLUE, PURPLE, RED,
                        YELLOW,
                        GREEN, GREEN, CYAN, BLUE, PURPLE, RED,
                        YELLOW,
                        GREEN, GREEN, CYAN, BLUE, PURPLE, RED,
                        YELLOW,
                        GREEN, GREEN, CYAN, BLUE, PURPLE, RED,
                        YELLOW,
                        GREEN}, null);
        mCornerPathEffect = new CornerPathEffect(DensityUtil.dp2px(24));
        degree = 0;
        points = new MyPoint[4];
    }

    /**
     * Derives the four frame corners around the view centre. The local degree is the angle of the
     * inset rectangle's diagonal, taken from the size minus the stroke width. The corners sit on a
     * circle of mRadius at that angle, at 180 minus it, and at both plus 180. Example: 1080x1920
     * px with a 36 px stroke gives atan(1884/1044) ≈ 61°, so the corners land at 61°, 119°, 241°
     * and 299°.
     */
    private void getPoint() {
        double a = (double) (mHeight - mLineWidth) / (double) (mWidth - mLineWidth);
        double degree = Math.toDegrees(Math.atan(a));
        for (int i = 0; i < points.length; i++) {
            if (points[i] == null) {
                points[i] = new MyPoint();
            }
        }
        // Subtracting this.degree counter-rotates the corners, and onDraw then rotates the canvas
        // by degree + 180. The rectangle therefore ends up unrotated, since the extra 180 maps it
        // onto itself, while the gradient turns with the canvas.
        points[0].y = mRadius * Math.sin(Math.toRadians(degree - this.degree));
        points[0].x = mRadius * Math.cos(Math.toRadians(degree - this.degree));
        points[1].y = mRadius * Math.sin(Math.toRadians(180 - degree - this.degree));
        points[1].x = mRadius * Math.cos(Math.toRadians(180 - degree - this.degree));
        points[2].y = mRadius * Math.sin(Math.toRadians(degree - this.degree + 180));
        points[2].x = mRadius * Math.cos(Math.toRadians(degree - this.degree + 180));
        points[3].y = mRadius * Math.sin(Math.toRadians(360 - degree - this.degree));
        points[3].x = mRadius * Math.cos(Math.toRadians(360 - degree - this.degree));
    }

    private MyPoint              points[];


    /**
     * Changes the stroke and redraws. The new width also shifts the corner angle at the next
     * getPoint.
     */
    private void setLineWidth(int mLineWidth) {
        this.mLineWidth = mLineWidth;
        mPaint.setStrokeWidth(this.mLineWidth);
        invalidate();
    }

    @Override
    public void adaptivePreview() {
        super.adaptivePreview();
        // Preview mode uses a thinner 8dp stroke.
        setLineWidth(DensityUtil.dp2px(8));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the animator once the view leaves the window.
        setViewVisibilityChanged(false);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            // Moves the origin to the view centre, which is also the centre of the sweep gradient
            // and of the corner points.
            canvas.translate(mWidth / 2, mHeight/ 2);
            getPoint();
            mPath.reset();
            mPath1.reset();
            // Rotates the gradient by the current angle. For the rectangle, the rotation is
            // cancelled by getPoint's counter-rotation and the rectangle's symmetry.
            canvas.rotate((float) degree + 180);
            // Below API 20 a square of the same half-size replaces the circle. Either shape
            // encloses the whole view.
            if (Build.VERSION.SDK_INT < 20 ) {
                mPath1.addRect(-mRoundWidth, -mRoundWidth, mRoundWidth, mRoundWidth, Path.Direction.CW);
            } else {
                mPath1.addArc(-mRoundWidth, -mRoundWidth, mRoundWidth, mRoundWidth, 0, 360);
            }
            mPath.moveTo(points[0].getX(), points[0].getY());
            mPath.lineTo(points[1].getX(), points[1].getY());
            mPath.lineTo(points[2].getX(), points[2].getY());
            mPath.lineTo(points[3].getX(), points[3].getY());
            mPath.close();
            // Cuts the rectangle out of the enclosing shape. With a stroke paint, the only visible
            // part is the rectangle's outline, because the outer boundary lies beyond the view
            // edges.
            mPath1.op(mPath, Path.Op.DIFFERENCE);
            mPaint.setPathEffect(mCornerPathEffect);
            mPaint.setShader(bottomGradient);
            canvas.drawPath(mPath1, mPaint);
        } catch (Exception ex) {
            Log.i(PreferenceNames.get(""), PreferenceNames.get("") + ex.getMessage());
        } catch (Error ex) {
            Log.i(PreferenceNames.get(""), PreferenceNames.get("") + ex.getMessage());
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // Half the diagonal, computed from integer halves: 1080x1920 gives sqrt(540² + 960²) ≈
        // 1101.4.
        mRadius = Math.sqrt(Math.pow(mWidth / 2, 2) + Math.pow(mHeight / 2, 2));
        // Full diagonal, twice mRadius, so the enclosing shape reaches past every corner.
        mRoundWidth = (float) Math.sqrt(Math.pow(mWidth, 2) + Math.pow(mHeight, 2));
        // Each size change replaces the animator, and startAnimator cancels the old one first.
        startAnimator();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Keeps the animation running only while the window is visible.
        setViewVisibilityChanged(visibility == View.VISIBLE);
    }

    @Override
    public void setViewVisibilityChanged(boolean visibility) {
        // Before the first onSizeChanged there is no animator, so visibility changes are ignored.
        if (animator == null) {
            return;
        }
        // The isRunning checks make repeated calls harmless: the animator starts only when stopped
        // and is cancelled only when running.
        if (visibility && !animator.isRunning()) {
            animator.start();
        } else if (!visibility && animator.isRunning()) {
            animator.cancel();
        }
    }


    public void startAnimator() {
        setViewVisibilityChanged(false);
        // One turn every 5000 ms, linear and repeating forever, which is 72 degrees per second.
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(5000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each tick stores the angle, recomputes the corners and requests onDraw.
                FlashView.this.degree = (float) animation.getAnimatedValue();
                getPoint();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * A corner in double precision. The getters scale by 0.977, pulling each corner about 2.3%
     * toward the centre; for example, (540, 960) becomes about (527.6, 937.9).
     */
    public static class MyPoint {
        public double x;
        public double y;

        public float getX() {
            return (float) x * 0.977f;
        }

        public float getY() {
            return (float) y * 0.977f;
        }
    }
}
