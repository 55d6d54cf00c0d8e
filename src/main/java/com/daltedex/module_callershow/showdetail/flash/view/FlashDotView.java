/*
 * Draws an animated glowing border: a closed track path is rebuilt every frame, coloured dots or
 * star shapes are placed at even fractions of its length, and their union, clipped by a large fill
 * shape, is painted with a repeating sweep gradient centred on the view. Two infinite linear
 * animators drive the motion: one turns the rotation angle through 0 to 360 degrees, the other
 * moves the start fraction along the track so the shapes appear to slide. onSizeChanged must run
 * before drawing gives sensible geometry, because it stores the size, derives the track
 * half-extents and (re)starts both animators. Window visibility and detach callbacks start or
 * cancel the animators.
 */
package com.daltedex.module_callershow.showdetail.flash.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.SweepGradient;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.daltedex.base.tplog.TLog;
import com.daltedex.smartdialer.utils.DimentionUtil;
import com.tool.matrix_magicring.PreferenceNames;

public class FlashDotView extends BaseFlashView {
    private static final String TAG = "";
    /**
     * 圆形效果
     */
    public static final int dot = 1;

    /**
     * 星星效果
     */
    public static final int star = 2;

    /**
     * Chooses dots or stars in setConfig and onDraw; change it through setType so the gradient and
     * star buffers are rebuilt.
     */
    public int type = dot;


    /**
     * 内容高度
     */
    private float mContentHeight;

    /**
     * 内容宽度
     */
    private float mContentWidth;

    /**
     * 填充区域的半径
     */
    private float mRoundWidth = 0;

    /**
     * 当前旋转的角度
     */
    private double degree = 0;

    /**
     * Track the shapes are spaced along, rebuilt from points and controlPoints in every onDraw.
     */
    private Path mPath = new Path();

    /**
     * Fill region, a circle or square whose half-size is the full view diagonal, intersected with
     * mPath2 before painting.
     */
    private Path mPath1 = new Path();

    /**
     * Union of every dot or star outline placed along the track in one frame.
     */
    private Path mPath2 = new Path();

    /**
     * 当前轨迹色卡位置
     */
    private float currentValue = 0;

    /**
     * Centred on the translated origin, so its colours turn around the view centre; the canvas
     * rotation in onDraw turns them as well.
     */
    private SweepGradient mSweepGradient;
    private Matrix mMatrix;
    private Paint mPaint;

    private int mWidth;

    private int mHeight;

    /**
     * 每个色卡的间隔
     */
    private float mSpace = 0.014f;

    /**
     * 圆的半径
     */
    private float mCircleRadius = DimentionUtil.dp2px(8);

    /**
     * 颜色
     */
    private final int YELLOW = Color.rgb(254, 228, 0);
    private final int RED = Color.rgb(255, 46, 46);
    private final int PURPLE = Color.rgb(204, 32, 176);
    private final int BLUE = Color.rgb(62, 104, 255);
    private int CYAN = Color.rgb(33, 252, 255);
    private final int GREEN = Color.rgb(63, 250, 51);

    private PathMeasure measure;

    /**
     * Position and unit tangent written by PathMeasure.getPosTan; drawStar reads tan, so it must
     * run right after that call.
     */
    private float[] pos = new float[2];

    private float[] tan = new float[2];

    private ValueAnimator mCircleAnimator;

    private ValueAnimator mDotAnimator;

    /**
     * Eight x,y pairs of one star before and after rotation; allocated only for the star type, so
     * drawStar does nothing while they are null.
     */
    private float[] src, dst;

    /**
     * Multiplies every star dimension; at 0.7 the star's left end sits 11.2dp left of its centre
     * ((10 + 6) x 0.7).
     */
    private float scale = 0.7f;

    /**
     * 星星宽度
     */
    private final float starWidth = DimentionUtil.dp2px(10);

    private final float pathWidth = DimentionUtil.dp2px(6);

    private final float concave = DimentionUtil.dp2px(6);

    private final float convex = DimentionUtil.dp2px(10);

    /**
     * Seconds for one full turn; converted to milliseconds when the rotation animator is built.
     */
    private long mCircleDuration = 5;


    /**
     * 圆角矩形轨迹上的端点，以及贝塞尔控制点
     */
    private MyPoint[] points = new MyPoint[8];

    private MyPoint[] controlPoints = new MyPoint[4];

    /**
     * Distance in pixels of each end point from its corner control point, used on both axes.
     */
    private float radius = 100;

    public FlashDotView(Context context, int type) {
        this(context, null, type);
    }

    public FlashDotView(Context context, @Nullable AttributeSet attrs, int type) {
        super(context, attrs);
        this.type = type;
        init();
    }


    private void init() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setDither(false);
        setConfig();
    }

    /**
     * Both types use 24 colours, four repeats of a six-colour cycle; with null positions they are
     * spaced evenly, so each cycle covers 90 degrees of the sweep. Star spacing is wider (0.018)
     * because star outlines are larger than dots.
     */
    private void setConfig() {
        switch (type) {
            case star:
                mSweepGradient = new SweepGradient(0, 0, new int[]{BLUE, GREEN, YELLOW, PURPLE, RED, BLUE, BLUE, GREEN
                        , YELLOW, PURPLE, RED, BLUE, BLUE, GREEN, YELLOW, PURPLE, RED, BLUE, BLUE, GREEN, YELLOW, PURPLE, RED, BLUE}, null);
                mSpace = 0.018f;
                mCircleDuration = 2;
                src = new float[16];
                dst = new float[src.length];
                break;
            case dot:
                mSweepGradient = new SweepGradient(0, 0, new int[]{BLUE, GREEN, YELLOW, PURPLE, RED, BLUE,
                        BLUE, GREEN, YELLOW, PURPLE, RED, BLUE, BLUE, GREEN, YELLOW, PURPLE, RED, BLUE, BLUE, GREEN, YELLOW, PURPLE, RED, BLUE}, null);
                mSpace = 0.014f;
                mCircleDuration = 2;
                break;
        }
    }

    @Override
    public void adaptivePreview() {
        // Shrinks shapes and widens spacing for a small preview. The dot height set here is
        // replaced by mHeight >> 1 the next time onSizeChanged runs.
        super.adaptivePreview();
        TLog.w(TAG, PreferenceNames.decode("") + type);
        switch (type) {
            case star:
                setScale(0.45f);
                setSpace(0.025f);
                break;
            case dot:
                setCircleRadius(DimentionUtil.dp2px(6));
                setSpace(0.02f);
                mContentHeight = (mHeight >> 1) * 0.96f;
                break;
        }
        invalidate();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        TLog.w(TAG, PreferenceNames.decode("") + w + PreferenceNames.decode("") + h + PreferenceNames.decode("") + type);
        mWidth = w;
        mHeight = h;
        float ratio = type == dot ? 0.96f : 0.98f;

        // For a 1080-pixel-wide dot view the horizontal half-extent is 540 x 0.96 = 518.4 pixels,
        // before MyPoint scales it by 0.97.
        mContentWidth = (mWidth >> 1) * ratio;
        int kw = type == dot ? 1 : 1;
        mContentHeight = mHeight >> kw;
        // The full diagonal, about 2203 for 1080 x 1920, so the fill shape around the centre
        // covers every corner at any rotation.
        mRoundWidth = (float) Math.sqrt(Math.pow(mWidth, 2d) + Math.pow(mHeight, 2d));

        // Each size change cancels the running animators and builds new ones, so an animator picks
        // up the current mCircleDuration and mSpace only here.
        startCircleAnimator();
        startDotAnimator();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moves the origin to the view centre; the track points, the fill shape and the gradient
        // centre are all relative to it.
        canvas.translate(mWidth / 2, mHeight / 2);

        getPoint();

        mPath.reset();
        mPath1.reset();
        mPath2.reset();

        // The canvas is turned by degree plus 180 while getPoint also rotates the track points by
        // degree, so both rotations apply to the track.
        canvas.rotate((float) degree + 180);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
            // 直接构建一个矩形用于填充
            mPath1.addRect(-mRoundWidth, -mRoundWidth, mRoundWidth, mRoundWidth, Path.Direction.CW);
        } else {
            // 构建一个圆用于填充
            mPath1.addArc(-mRoundWidth, -mRoundWidth, mRoundWidth, mRoundWidth, 0, 360);
        }

        // Joins the end points in index order, bending through one control point between pairs
        // 0-1, 2-3, 4-5 and 6-7 and using straight lines between the pairs.
        mPath.moveTo(points[0].getX(), points[0].getY());
        mPath.quadTo(controlPoints[0].getX(), controlPoints[0].getY(), points[1].getX(), points[1].getY());
        mPath.lineTo(points[2].getX(), points[2].getY());
        mPath.quadTo(controlPoints[1].getX(), controlPoints[1].getY(), points[3].getX(), points[3].getY());
        mPath.lineTo(points[4].getX(), points[4].getY());
        mPath.quadTo(controlPoints[2].getX(), controlPoints[2].getY(), points[5].getX(), points[5].getY());
        mPath.lineTo(points[6].getX(), points[6].getY());
        mPath.quadTo(controlPoints[3].getX(), controlPoints[3].getY(), points[7].getX(), points[7].getY());
        mPath.close();

        if (measure == null) {
            measure = new PathMeasure();
        }
        measure.setPath(mPath, false);

        // Starts at the animator's value in [0, mSpace) and leaves currentValue at 1 or above; the
        // next animator update resets it. With mSpace 0.014 this places about 72 shapes, and
        // sliding the start by one step repeats the same layout, so the motion loops without a
        // jump.
        while (currentValue < 1) {

            if (measure.getPosTan(measure.getLength() * currentValue, pos, tan)) {
                if (type == dot) {
                    mPath2.addCircle(pos[0], pos[1], mCircleRadius, Path.Direction.CW);
                } else {
                    drawStar(mPath2, pos);
                }
            }
            currentValue += mSpace;
        }

        // Keeps only the parts of the fill that lie inside the shapes, so the painted region is
        // the union of the shape outlines.
        mPath1.op(mPath2, Path.Op.INTERSECT);

        mPaint.setShader(mSweepGradient);
        canvas.drawPath(mPath1, mPaint);

    }

    /**
     * Builds one star outline around pots, turned to follow the track direction held in tan.
     * Even-numbered pairs are the four corners: left, a bottom dip only (10 - 6) x scale below the
     * centre, right, and a top peak (10 + 10) x scale above it. The pairs between them are the
     * quadratic control points.
     */
    private void drawStar(Path path, float[] pots) {
        if (src == null || dst == null) return;
        float x = pots[0];
        float y = pots[1];

        // The tangent angle in degrees; rotating the points by it lines each star up with the
        // direction of travel.
        float degree1 = (float) (Math.atan2(tan[1], tan[0]) * 180.0 / Math.PI);

        if (mMatrix == null) mMatrix = new Matrix();
        mMatrix.reset();


        // 单个星的数据坐标
        src[0] = x - starWidth * scale - pathWidth * scale;
        src[1] = y;

        src[2] = x - starWidth * scale - pathWidth * scale;
        src[3] = y + starWidth * scale;

        src[4] = x;
        src[5] = y + starWidth * scale - concave * scale;

        src[6] = x + starWidth * scale + pathWidth * scale;
        src[7] = y + starWidth * scale;

        src[8] = x + starWidth * scale + pathWidth * scale;
        src[9] = y;

        // 对称控制点
        src[10] = x + starWidth * scale + pathWidth * scale;
        src[11] = y - starWidth * scale;

        src[12] = x;
        src[13] = y - starWidth * scale - convex * scale;

        src[14] = x - starWidth * scale - pathWidth * scale;
        src[15] = y - starWidth * scale;

        mMatrix.setRotate(degree1, x, y);
        mMatrix.mapPoints(dst, src);

        path.moveTo(dst[0], dst[1]);
        path.quadTo(dst[2], dst[3], dst[4], dst[5]);
        path.quadTo(dst[6], dst[7], dst[8], dst[9]);
        path.quadTo(dst[10], dst[11], dst[12], dst[13]);
        path.quadTo(dst[14], dst[15], dst[0], dst[1]);
    }


    /**
     * 更新经过旋转后的坐标位置
     */
    private void getPoint() {
        points[0] = new MyPoint(mContentWidth - radius, mContentHeight);
        points[0] = trasformPoint(points[0], (float) degree);
        points[1] = new MyPoint(mContentWidth, mContentHeight - radius);
        points[1] = trasformPoint(points[1], (float) degree);

        controlPoints[0] = new MyPoint(mContentWidth, mContentHeight);
        controlPoints[0] = trasformPoint(controlPoints[0], (float) degree);

        points[2] = new MyPoint(-mContentWidth, mContentHeight - radius);
        points[2] = trasformPoint(points[2], (float) degree);
        points[3] = new MyPoint(-(mContentWidth - radius), mContentHeight);
        points[3] = trasformPoint(points[3], (float) degree);
        controlPoints[1] = new MyPoint(-mContentWidth, mContentHeight);
        controlPoints[1] = trasformPoint(controlPoints[1], (float) degree);

        points[5] = new MyPoint(-mContentWidth, -(mContentHeight - radius));
        points[5] = trasformPoint(points[5], (float) degree);
        points[4] = new MyPoint(-(mContentWidth - radius), -mContentHeight);
        points[4] = trasformPoint(points[4], (float) degree);
        controlPoints[2] = new MyPoint(-mContentWidth, -mContentHeight);
        controlPoints[2] = trasformPoint(controlPoints[2], (float) degree);

        points[6] = new MyPoint(mContentWidth, -(mContentHeight - radius));
        points[6] = trasformPoint(points[6], (float) degree);
        points[7] = new MyPoint(mContentWidth - radius, -mContentHeight);
        points[7] = trasformPoint(points[7], (float) degree);
        controlPoints[3] = new MyPoint(mContentWidth, -mContentHeight);
        controlPoints[3] = trasformPoint(controlPoints[3], (float) degree);

    }

    /**
     * 角度修正，当达到180的非零倍数时加0.1度来避免sin值为0，导致无法绘制
     */
    private static float getCorrecteDegress(float degress) {
        float quotient = degress / 180.0f;
        if (quotient != 0 && (degress % 180) == 0) return degress + 0.1f;
        return degress;
    }

    /**
     * 坐标旋转方式：按所在象限将坐标绕原点旋转指定角度
     */
    private static MyPoint trasformPoint(MyPoint originPoint, float degree) {
        double distance = Math.sqrt(Math.pow(originPoint.x, 2d) + Math.pow(originPoint.y, 2d));
        float tempDegreeX = 0, tempDegreeY = 0;
        float degreeX = (float) Math.toDegrees(Math.asin(originPoint.x / distance));
        float degreeY = (float) Math.toDegrees(Math.asin(originPoint.y / distance));
        if (degreeX >= 0 && degreeY >= 0) {
            tempDegreeX = degreeX + degree;
            tempDegreeY = degreeY - degree;

        } else if (degreeX <= 0 && degreeY <= 0) {
            tempDegreeX = degreeX - degree;
            tempDegreeY = degreeY + degree;

        } else if (degreeX >= 0 && degreeY <= 0) {
            tempDegreeX = -degreeX + degree;
            tempDegreeY = -degreeY + degree;

        } else if (degreeX <= 0 && degreeY >= 0) {
            tempDegreeX = -degreeX - degree;
            tempDegreeY = -degreeY - degree;
        }
        tempDegreeX = getCorrecteDegress(tempDegreeX);
        tempDegreeY = getCorrecteDegress(tempDegreeY);
        double x = Math.sin(Math.toRadians(tempDegreeX)) * distance;
        double y = Math.sin(Math.toRadians(tempDegreeY)) * distance;
        originPoint.x = x;
        originPoint.y = y;
        return originPoint;
    }

    /**
     * Read by onDraw on the next frame; the slide animator keeps the range it was built with until
     * it is restarted.
     */
    public void setSpace(float space) {
        this.mSpace = space;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Rebuilds the gradient and spacing, but mCircleDuration and the animators change only when
     * startCircleAnimator and startDotAnimator run in onSizeChanged.
     */
    public void setType(int type) {
        this.type = type;
        setConfig();
    }

    public void setCircleRadius(float circleRadius) {
        this.mCircleRadius = circleRadius;
    }

    /**
     * Cancels any earlier slide animator before replacing it. The value runs from 0 to mSpace
     * every 300 ms, moving the shapes one spacing step each cycle.
     */
    private void startDotAnimator() {
        setDotVisibilityChanged(false);
        mDotAnimator = ValueAnimator.ofFloat(0, mSpace);
        mDotAnimator.setDuration(300);
        mDotAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mDotAnimator.setInterpolator(new LinearInterpolator());
        mDotAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.O)
            public void onAnimationUpdate(ValueAnimator animation) {
                currentValue = (float) animation.getAnimatedValue();
                // 触发绘制
                invalidate();
            }
        });

        mDotAnimator.start();
    }

    /**
     * Cancels any earlier rotation animator before replacing it; with mCircleDuration 2 a full
     * turn takes 2000 ms.
     */
    private void startCircleAnimator() {
        setCircleVisibilityChanged(false);
        mCircleAnimator = ValueAnimator.ofFloat(0, 360);
        mCircleAnimator.setDuration(mCircleDuration * 1000);
        mCircleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mCircleAnimator.setInterpolator(new LinearInterpolator());
        mCircleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.O)
            public void onAnimationUpdate(ValueAnimator animation) {
                degree = (float) animation.getAnimatedValue();
                // 触发绘制
                invalidate();
            }
        });
        mCircleAnimator.start();

    }

    @Override
    public void setViewVisibilityChanged(boolean isVisibile) {
        setDotVisibilityChanged(isVisibile);
        setCircleVisibilityChanged(isVisibile);
    }

    /**
     * Does nothing before the first onSizeChanged has created the animator.
     */
    private void setDotVisibilityChanged(boolean isVisibile) {
        if (mDotAnimator == null) return;
        if (isVisibile) {
            if (!mDotAnimator.isRunning()) {
                mDotAnimator.start();
            }
        } else {
            if (mDotAnimator.isRunning()) {
                mDotAnimator.cancel();
            }
        }
    }

    private void setCircleVisibilityChanged(boolean isVisibile) {
        if (mCircleAnimator == null) return;
        if (isVisibile) {
            if (!mCircleAnimator.isRunning()) {
                mCircleAnimator.start();
            }
        } else {
            if (mCircleAnimator.isRunning()) {
                mCircleAnimator.cancel();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setViewVisibilityChanged(false);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Any state other than VISIBLE, such as INVISIBLE or GONE, stops both animations.
        setViewVisibilityChanged(visibility == View.VISIBLE);
    }

    /**
     * Holds double coordinates so the track points can be rotated without rounding; getX and getY
     * convert to float for Path calls.
     */
    public static class MyPoint {
        public double x;
        public double y;

        public MyPoint(double x, double y) {
            this.x = x;
            this.y = y;
        }

        /**
         * Scaling by 0.97 draws the whole track 3% closer to the view centre than the computed
         * point.
         */
        public float getX() {
            return (float) x * 0.97f;
        }

        public float getY() {
            return (float) y * 0.97f;
        }
    }
}
