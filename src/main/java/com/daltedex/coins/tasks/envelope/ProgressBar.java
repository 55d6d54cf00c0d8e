/*
 * Draws an animated horizontal progress bar: a foreground image whose width grows over a
 * background image, a Lottie coin that rides its leading edge, and a text label. bindData waits
 * for layout, turns the progress value into a pixel width and runs a two-second animation from
 * zero to it. Each frame resizes the bar, moves the coin and, in percentage mode, rewrites the
 * label. The three-argument bindData switches the label to a remaining-amount text and sets the
 * bar height.
 */
package com.daltedex.coins.tasks.envelope;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.daltedex.dialer.base.baseutil.LottieAnimUtils;
import com.daltedex.lottery.R;
import com.game.baseutil.DensityUtil;
import com.tool.matrix_magicring.PreferenceNames;

public class ProgressBar extends RelativeLayout {
    private ImageView imgProgress, bgAll;
    private TextView textProgress;
    private LottieAnimationView lottieView;

    /**
     * Cleared by the three-argument bindData; once false, setTextProgress leaves the label
     * untouched.
     */
    private boolean isShowProgressText = true;
    /**
     * Raw progress value from the last bindData call, used for the label when the animation ends.
     */
    private float mProgress;

    /**
     * Gap in dp added to the coin's left margin; setUnLottie can replace it.
     */
    int mLeftMarginOffset = 7;


    public ProgressBar(Context context) {
        this(context, null);
    }

    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    //将进度条高度设为 h dp
    private void increaseBarWidth(int h) {
        ViewGroup.LayoutParams lp = bgAll.getLayoutParams();
        lp.height = DensityUtil.dp2px(h);
        bgAll.setLayoutParams(lp);

        ViewGroup.LayoutParams lp1 = imgProgress.getLayoutParams();
        lp1.height = DensityUtil.dp2px(h);
        imgProgress.setLayoutParams(lp1);
    }

    /**
     * The coin animation is started and paused at once, so it is loaded but stays still until
     * startAnimation plays it.
     */
    private void init(Context context) {
        View view = View.inflate(context, R.layout.view_progress_bar, null);
        imgProgress = (ImageView) view.findViewById(R.id.bg_progress);
        bgAll = (ImageView) view.findViewById(R.id.bg_all);
        textProgress = (TextView) view.findViewById(R.id.text_progress);
        lottieView = view.findViewById(R.id.lottie_coin);
        LottieAnimUtils.startLottieAnim(lottieView, PreferenceNames.decode(""), true);
        lottieView.pauseAnimation();
        // The two -1 values are MATCH_PARENT for width and height.
        addView(view, -1, -1);
    }

    /**
     * pro is a width in pixels; the percentage is its share of the background, for example 100 px
     * on a 400 px background gives 25.
     */
    private void setProgress(float pro) {
        ViewGroup.LayoutParams lp = imgProgress.getLayoutParams();
        lp.width = (int) pro;
        float percentage = pro / bgAll.getWidth() * 100;
        imgProgress.setLayoutParams(lp);
        // The cast requires the coin's parent in view_progress_bar to be a ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) lottieView.getLayoutParams();
        layoutParams.leftMargin = (int) (pro) + DensityUtil.dp2px(mLeftMarginOffset);
        lottieView.setLayoutParams(layoutParams);
        setTextProgress(percentage);
    }

    private void setTextProgress(float pro) {
        if (isShowProgressText) {
            Log.i(PreferenceNames.decode(""), PreferenceNames.decode("") + pro);
            String temp = String.format(PreferenceNames.decode(""), pro);
            // Takes the single character that follows a decoded marker in the formatted text. When
            // it matches a decoded value, only the integer part of pro is shown; otherwise the
            // full formatted text is shown.
            String temp2 = temp.substring(temp.indexOf(PreferenceNames.decode("")) + 1, temp.indexOf(PreferenceNames.decode("")) + 2);
            String str_xiaoshu = temp2.equals(PreferenceNames.decode("")) ? "" + (int) pro : temp;
            textProgress.setText(PreferenceNames.decode("") + str_xiaoshu + PreferenceNames.decode(""));
        }
    }

    /**
     * Animates from 0 to propressTo pixels over 2000 ms, setting the bar width on each frame. The
     * coin plays only while the animation runs.
     */
    private void startAnimation(float propressTo) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, propressTo);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                setProgress(animatedValue);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                lottieView.playAnimation();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                lottieView.pauseAnimation();
                // The final label uses mProgress, the raw value given to bindData, not the
                // pixel-derived percentage of the last frame.
                setTextProgress(mProgress);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(2000);
        animator.start();
    }

    public void bindData(final int total, final float progress) {
        mProgress = progress;
        // Posted to bgAll so that getWidth() is read after layout; read earlier, it could be 0 and
        // give a zero-width target.
        bgAll.post(new Runnable() {
            @Override
            public void run() {
                // Values between 98 and 100, both excluded, are drawn as 98. With total 100,
                // progress 99.5 and a 400 px background, the target is 98 / 100 * 400 = 392 px.
                startAnimation((progress > 98 && progress < 100 ? 98 : progress) / total * bgAll.getWidth());
            }
        });
    }

    /**
     * Hides the coin, stores the new offset and sets the coin's margin to that offset alone, then
     * lifts the label with a 25 dp bottom margin.
     */
    public void setUnLottie(int leftMarginOffset) {
        lottieView.setVisibility(INVISIBLE);
        mLeftMarginOffset = leftMarginOffset;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) lottieView.getLayoutParams();
        layoutParams.leftMargin = DensityUtil.dp2px(mLeftMarginOffset);
        lottieView.setLayoutParams(layoutParams);

        ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) textProgress.getLayoutParams();
        layoutParams1.bottomMargin = DensityUtil.dp2px(25 );
        textProgress.setLayoutParams(layoutParams1);
    }

    /* total顶部数据。
     * progress进度。
     * barWidth 进度条高度（dp）*/
    public void bindData(final int total, final float progress, final int barWidth) {
        mProgress = progress;
        isShowProgressText = false;
        bgAll.post(new Runnable() {
            @Override
            public void run() {
                // At or past total, a fixed decoded label is shown. Below total, the remainder is
                // formatted into it, for example total 10 and progress 7 formats 3.
                if (progress >= total) {
                    textProgress.setText(PreferenceNames.decode(""));
                } else {
                    textProgress.setText(PreferenceNames.decode("") + String.format(PreferenceNames.decode(""), total - progress) + PreferenceNames.decode(""));
                }
                // Height is applied before the animation starts, in the same posted block, so the
                // bar already has its new height on the first frame.
                increaseBarWidth(barWidth);
                startAnimation((progress > 98 && progress < 100 ? 98 : progress) / total * bgAll.getWidth());
            }
        });
    }
}
