/*
 * Shows the ad material held by ZgAdHolder in a full-screen dialog. onCreate fills the app icon,
 * title and labels from the material, and show sizes the window, records an impression event and
 * starts the intro. After a Lottie egg animation and a 1.8 s delay, the card scales in and a 30 s
 * countdown begins. A tap on the root view, the end of the countdown or a missing material each
 * lead to dismiss, which fires the callback and logs a stat event with the material's media type
 * and description.
 */
package com.daltedex.commercial.ads.zg;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.daltedex.base.ad.ZgAdHolder;
import com.daltedex.coins.common.CoinsStatRecorder;
import com.daltedex.dialer.base.baseutil.LottieAnimUtils;
import com.daltedex.lottery.R;
import com.mobutils.android.mediation.api.IEmbeddedMaterial;
import com.tool.matrix_magicring.PreferenceNames;

import java.util.HashMap;
import java.util.Map;

public class ZgAdDialog extends Dialog {
    private LottieAnimationView mLottie;
    private RelativeLayout mRoot;
    private TextView mTvAction;
    private TextView mTvAppname;
    private ImageView mImgAppIcon;
    private TextView mTvAwardNum;
    private ImageView mImgClose;
    private TextView mTvTime;
    /**
     * Built in onCreate only when a material exists; show treats null as a missing ad and closes
     * the dialog at once.
     */
    private CountDownTimer mCountDowmTimer;
    private TextView mTvType;
    private IZgAdCallback mCallback;

    public ZgAdDialog(Context context, IZgAdCallback callback) {
        super(context);
        this.mCallback = callback;
    }

    /**
     * Runs on every dismiss. The callback is called first, then a stat event is recorded. Media
     * type and description are added only when the holder still has a material; otherwise a
     * separate event call goes out with only the first entry.
     */
    private void doAction() {
        if (mCallback != null) {
            mCallback.onAction();
        }
        Map<String, Object> map = new HashMap<>();
        map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
        IEmbeddedMaterial ingredient = ZgAdHolder.getInstance().getMaterial(true);
        if (null == ingredient) {
            CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), map);
            return;
        }
        map.put(PreferenceNames.decode(""), ingredient.getMediaType());
        map.put(PreferenceNames.decode(""), ingredient.getDescription());
        CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), map);
    }

    /**
     * Plays the egg animation at half scale, then 1800 ms later reveals mRoot and grows it from
     * zero to full size over 700 ms. When that growth ends, the egg is hidden and the countdown
     * starts, so the timer only runs once the card is fully shown.
     */
    private void showStartAinimation() {
        mLottie.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        mLottie.setScale(0.5f);
        LottieAnimUtils.startLottieAnim(mLottie, PreferenceNames.decode(""), false);
        mRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRoot.setVisibility(View.VISIBLE);

                WindowManager windowService = (WindowManager) getContext()
                        .getSystemService(PreferenceNames.decode(""));
                DisplayMetrics outMetrics = new DisplayMetrics();
                windowService.getDefaultDisplay().getMetrics(outMetrics);
                // The ScaleAnimation pivot is given in absolute pixels; on a 1080x1920 screen it
                // is (540, 960).
                int screenWidth = outMetrics.widthPixels;
                int screenHeight = outMetrics.heightPixels;
                //参数说明
                //fromX：动画在x轴水平缩放起始值
                //toX：动画在x轴水平缩放结束值
                //fromY：动画在y轴竖直缩放起始值
                //toY：动画在y轴竖直缩放结束值
                //pivotX：缩放中心的x坐标
                //pivotY：缩放中心的y坐标
                ScaleAnimation sa = new ScaleAnimation(0, 1, 0, 1, screenWidth / 2, screenHeight / 2);
                sa.setDuration(700);//700毫秒缩放动作
                sa.setFillAfter(true);// 动画执行完后是否停留在执行完的状态

                sa.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mLottie.setVisibility(View.GONE);
                        // The timer exists here because show returns early, before this animation
                        // is scheduled, whenever onCreate did not build it.
                        mCountDowmTimer.start();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                mRoot.startAnimation(sa);
            }
        }, 1800);
    }

    @Override
    public void dismiss() {
        try {
            // The base dismiss runs first, then doAction and the timer cancel. Any exception is
            // only printed, so callers such as the tap handler, onFinish and onCreate never see it
            // thrown.
            super.dismiss();
            doAction();
            if (null != mCountDowmTimer) {
                // Cancelling stops further ticks, so onFinish cannot dismiss again after a tap has
                // already closed the dialog.
                mCountDowmTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cv_zg_ad_dialog_layout);
        mLottie = findViewById(R.id.loottie_egg_animate);
        mRoot = findViewById(R.id.rl_root);
        mTvAwardNum = findViewById(R.id.tv_award_num);
        mImgAppIcon = findViewById(R.id.img_app_icon);
        mTvAppname = findViewById(R.id.tv_app_name);
        mTvAction = findViewById(R.id.tv_action);
        mTvTime = findViewById(R.id.tv_time);
        mImgClose = findViewById(R.id.img_close);
        mTvType = findViewById(R.id.tv_type);

        // When the holder has no material, the dialog dismisses itself before any timer is
        // created.
        IEmbeddedMaterial ingredient = ZgAdHolder.getInstance().getMaterial(true);
        if (null == ingredient) {
            dismiss();
            return;
        }
        // Media type 0 selects one pair of award and type labels, and any other value selects the
        // other pair.
        if (ingredient.getMediaType() == 0) {
            mTvAwardNum.setText(PreferenceNames.decode(""));
            mTvType.setText(PreferenceNames.decode(""));
        } else {
            mTvAwardNum.setText(PreferenceNames.decode(""));
            mTvType.setText(PreferenceNames.decode(""));
        }
        Glide.with(getContext()).load(ingredient.getIconUrl()).into(mImgAppIcon);
        mTvAppname.setText(ingredient.getTitle());
        findViewById(R.id.fl_root_view).setOnClickListener(new ZgAdDialogClickListener(this));
        // 30,000 ms in all, ticking every 10 ms so the hundredths shown stay current.
        mCountDowmTimer = new CountDownTimer(30 * 1000, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 12345 ms left gives second 12 and minsec 34; 5678 ms gives 5 and 67,
                // and because 5 is not above 10 it gets the decoded prefix. Values of 10 or less
                // take that prefix.
                long second = millisUntilFinished / 1000;
                long minsec = (millisUntilFinished % 1000) / 10;
                mTvTime.setText(
                PreferenceNames.decode("") + (second > 10 ? second : PreferenceNames.decode("") + second) + PreferenceNames.decode("") + (minsec > 10 ? minsec : PreferenceNames.decode("") + minsec));

            }

            @Override
            public void onFinish() {
                ZgAdDialog.this.dismiss();
            }
        };
    }

    @Override
    public void show() {
        try {
            super.show();
            if (null == mCountDowmTimer) {
                // onCreate found no ad, and its dismiss came before the dialog was showing: close it now
                super.dismiss();
                return;
            }
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Bottom gravity, MATCH_PARENT in both directions and zero decor padding make the
            // transparent window cover the whole screen.
            params.gravity = Gravity.BOTTOM;

            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;

            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(params);
            getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
            showStartAinimation();
            Map<String, Object> map = new HashMap<>();
            map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
            // The impression is reported against mRoot only when a material is present; the stat
            // event is recorded either way.
            IEmbeddedMaterial ingredient = ZgAdHolder.getInstance().getMaterial(true);
            if (null != ingredient) {
                map.put(PreferenceNames.decode(""), ingredient.getMediaType());
                map.put(PreferenceNames.decode(""), ingredient.getDescription());
                ingredient.onImpressionForCallToAction(mRoot);
            }
            CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
