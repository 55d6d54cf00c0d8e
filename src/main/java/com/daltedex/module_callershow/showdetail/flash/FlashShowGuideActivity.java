/*
 * A full-screen guide that introduces the flash show and then hands off to FlashPreviewActivity.
 * start launches it in a new task from any context. onCreate picks one of two looks depending on
 * CallerEntry.flashGuideNew(): either a ring animation alone, or a plain background plus a blurred
 * copy that animates over four seconds. The guide moves on when the animation area is tapped, or
 * on its own after five seconds. A button appears with a scale animation at two seconds. Both
 * delayed steps first check ContextUtil.activityIsAlive, so they do nothing for a finished
 * activity.
 */
package com.daltedex.module_callershow.showdetail.flash;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.daltedex.base.tplog.TLog;
import com.daltedex.base.utils.AnimateUtils;
import com.daltedex.benefit.util.StatusBarUtil;
import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.module_callershow.CallerEntry;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.constants.NewStatRecorder;
import com.daltedex.base.utils.ContextUtil;
import com.daltedex.dialer.base.baseutil.LottieAnimUtils;
import com.tool.matrix_magicring.PreferenceNames;

public class FlashShowGuideActivity extends BaseAppCompatActivity {
    private ImageView flashShowBg;
    private ImageView flashShowBgMohu;
    private LottieAnimationView lottieTz;
    private View lottieShow;
    private View btnFlashShowGuide;
    private LottieAnimationView mRingBg;

    public static String form = PreferenceNames.decode("");
    public static String guide = PreferenceNames.decode("");

    public static void start(Context context) {
        TLog.i(PreferenceNames.decode(""), PreferenceNames.decode(""));
        // A null context is ignored after the first log line, so callers may pass one without
        // checking it.
        if (context == null) {
            return;
        }
        Intent i = new Intent(context, FlashShowGuideActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because FlashShowManger calls this with the application
        // context, and a non-activity context cannot start an activity without it.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
        TLog.i(PreferenceNames.decode(""), PreferenceNames.decode(""));
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TLog.i(PreferenceNames.decode(""), PreferenceNames.decode(""));
        StatusBarUtil.setTransparentStatusBar(this, false);
        setContentView(R.layout.activity_flash_show_guide_v2);
        flashShowBg = findViewById(R.id.flash_show_bg);
        flashShowBgMohu = findViewById(R.id.flash_show_bg_mohu);
        lottieTz = findViewById(R.id.lottie_tz);
        btnFlashShowGuide = findViewById(R.id.btn_flash_show_guide);
        // Both images load the same drawable; the second view gets a blurred version, and a
        // property of that view is animated from 0 to 1 over 4000 ms.
        PicManger.addImageView(this, R.drawable.flash_show_guide_bg, flashShowBg);
        PicManger.addBlurImageView(this, R.drawable.flash_show_guide_bg, flashShowBgMohu);
        ObjectAnimator.ofFloat(flashShowBgMohu, PreferenceNames.decode(""), 0.f, 1.f).setDuration(4000).start();
        lottieShow = findViewById(R.id.lottie_show);
        mRingBg = findViewById(R.id.lottie_ring);
        // In the new guide both background images are hidden, so the animator started above runs
        // on a view that is not shown.
        if (CallerEntry.flashGuideNew()) {
            mRingBg.setVisibility(View.VISIBLE);
            flashShowBg.setVisibility(View.GONE);
            flashShowBgMohu.setVisibility(View.GONE);
            LottieAnimUtils.startLottieAnim(lottieTz, PreferenceNames.decode(""), true);
            LottieAnimUtils.startLottieAnim(mRingBg, PreferenceNames.decode(""), false);
        } else {
            LottieAnimUtils.startLottieAnim(lottieTz, PreferenceNames.decode(""), false);
        }
        lottieShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                NewStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null);
                // Finishing right after starting the preview keeps the guide out of the back
                // stack. The 5000 ms runnable below would also start the preview, but it is
                // guarded by the alive check.
                FlashPreviewActivity.start(FlashShowGuideActivity.this);
                finish();
            }
        });

        btnFlashShowGuide.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ContextUtil.activityIsAlive(FlashShowGuideActivity.this)) {
                    btnFlashShowGuide.setVisibility(View.VISIBLE);
                    btnFlashShowGuide.startAnimation(AnimateUtils.animationScale(true, 0));
                }
            }
        },2000);
        // Auto-advance: five seconds after creation the preview opens without a tap, which is
        // three seconds after the button appeared.
        lottieShow.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ContextUtil.activityIsAlive(FlashShowGuideActivity.this)) {
                    FlashPreviewActivity.start(FlashShowGuideActivity.this);
                    finish();
                }
            }
        },5000);
        NewStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
