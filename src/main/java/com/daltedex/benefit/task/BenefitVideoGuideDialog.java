/*
 * Offers today's pieces for a video. Confirm closes the dialog and, when the context is an
 * Activity, requests a rewarded video with the id from TuUtil.getBenefitPiecesVideoTu.
 * BenefitActivity opens only from the onReward callback.
 */
package com.daltedex.benefit.task;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.daltedex.base.ad.TuUtil;
import com.daltedex.base.ad.videoad.VideoAdAdapter;
import com.daltedex.base.ad.videoad.VideoRequestCallback;
import com.daltedex.base.ad.views.VideoLoadingDialog;
import com.daltedex.base.dialog.CustomDialog;
import com.daltedex.benefit.BenefitActivity;
import com.daltedex.lottery.R;

/**
 * Offers today's pieces for a video; once it is watched the benefit center opens.
 */
public class BenefitVideoGuideDialog extends CustomDialog {

    public BenefitVideoGuideDialog(Context context, int pieces) {
        super(context, LayoutInflater.from(context).inflate(R.layout.dialog_benefit_video_guide, null), 300);
        ((TextView) findViewById(R.id.tv_title)).setText(context.getString(R.string.benefit_video_guide, pieces));
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            // VideoAdAdapter takes an Activity; with any other context the tap only closes the
            // dialog.
            if (context instanceof Activity) {
                VideoAdAdapter adapter = new VideoAdAdapter((Activity) context, TuUtil.getBenefitPiecesVideoTu(context), new VideoRequestCallback() {
                    @Override
                    public void onReward() {
                        // Keeps the base callback's reward handling before opening the center.
                        super.onReward();
                        BenefitActivity.start(context);
                    }
                });
                // The loading dialog is set before requestAd so it is in place when the request
                // starts.
                adapter.setLoadingDialog(new VideoLoadingDialog(context, false));
                adapter.requestAd();
            }
        });
    }
}
