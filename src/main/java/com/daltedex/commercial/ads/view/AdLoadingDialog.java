/*
 * Shows a loading dialog that cannot be cancelled and whose image animates without end while an ad
 * loads. showLoading inflates a fresh layout on each call, and only when ContextUtil reports the
 * context's activity alive. It then makes the window background transparent, starts the animation
 * and sizes the window to 80% of the screen width. dismissLoading hides the dialog through the
 * base class and clears the image's view animation.
 */
package com.daltedex.commercial.ads.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.daltedex.base.AbsLoadingDialog;
import com.daltedex.base.utils.ContextUtil;
import com.daltedex.lottery.R;
import com.tool.matrix_magicring.PreferenceNames;

public class AdLoadingDialog extends AbsLoadingDialog {

    private ImageView mLoadingView;

    private Context mContext;

    public AdLoadingDialog(Context context) {
        super(context);
        this.mContext = context;
        // Neither an outside touch nor the back key closes the dialog, so it stays until code
        // dismisses it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public static ObjectAnimator rotateView(View view) {
        // Animates the float property named by the decoded string from 0 to 360 over 800 ms;
        // repeat mode 1 restarts each cycle from 0, and a count of -1 repeats without end.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, PreferenceNames.decode(""), 0f, 360f);
        animator.setDuration(800);
        animator.setRepeatMode(1);
        animator.setRepeatCount(-1);
        return animator;
    }

    public static void startRotateView(View view) {
        if (view == null) {
            return;
        }
        ObjectAnimator animator = rotateView(view);
        animator.start();
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        if (mLoadingView != null) {
            mLoadingView.clearAnimation();
        }
    }

    @Override
    public void showLoading() {
        // Nothing is shown when the activity is not alive, so the dialog is never attached to a
        // dead window.
        if (!ContextUtil.activityIsAlive(mContext)) {
            return;
        }
        super.showLoading();
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.dlg_ad_loading, null);
        this.mLoadingView = view.findViewById(R.id.iv_loading_view);
        setContentView(view);

        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            startRotateView(mLoadingView);

            final int winWidth = mContext.getResources().getDisplayMetrics().widthPixels;
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Example: a 1080-pixel-wide screen gives a window 864 pixels wide.
            params.width = (int) (winWidth * 0.8);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(params);
        }
    }
}
