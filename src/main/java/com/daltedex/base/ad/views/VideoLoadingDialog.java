/*
 * Centred, transparent-backed dialog that plays a looping Lottie loading animation. Each
 * constructor sets only one of its two inputs: the custom path or the coins flag. onCreate picks
 * the animation: the default path, replaced by the coins path when the flag is set, and both
 * overridden by a non-empty custom path.
 */
package com.daltedex.base.ad.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.daltedex.base.AbsLoadingDialog;
import com.daltedex.dialer.base.baseutil.LottieAnimUtils;
import com.daltedex.lottery.R;
import com.tool.matrix_magicring.PreferenceNames;

public class VideoLoadingDialog extends AbsLoadingDialog {

    // 自定义的动画路径，为空时使用默认动画
    private String animationPath;

    public VideoLoadingDialog(@NonNull Context context, String animationPath) {
        super(context);
        this.animationPath = animationPath;
    }

    /**
     * Defaults to false when the path constructor is used, so that dialog never switches to the
     * coins animation.
     */
    private boolean mCoins;

    public VideoLoadingDialog(@NonNull Context context, boolean mCoins) {
        super(context);
        this.mCoins = mCoins;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_dialog_video);
        // Clearing the background and using wrap-content sizes keeps the window the size of the
        // animation, centred on screen.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        attributes.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        attributes.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        getWindow().setAttributes(attributes);

        LottieAnimationView lottie_view = findViewById(R.id.lottie_view);
        String path = PreferenceNames.get("");
        path = mCoins ? PreferenceNames.get("") : path;
        // Example: new VideoLoadingDialog(ctx, true) leaves animationPath null,
        // TextUtils.isEmpty(null) is true, so the coins path is played.
        LottieAnimUtils.startLottieAnim(lottie_view, TextUtils.isEmpty(animationPath) ? path : animationPath, true);
    }
}
