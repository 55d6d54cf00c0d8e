/*
 * Shows a non-cancelable dialog with a transparent background after a flash show is set. It offers
 * a rewarded video ad through an animated button, and a close icon appears after three seconds.
 * onViewCreated wires both views and then calls initVideoAd; goVideoAd does nothing while the
 * adapter is still null. When the ad reports a reward, the dialog starts the envelope screen if it
 * still has a context, then dismisses itself. The dialog's display and each tap are recorded as
 * stat events.
 */
package com.daltedex.module_callershow.showdetail.flash;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.applog.tracker.Tracker;
import com.daltedex.base.ad.IAdStateChange;
import com.daltedex.base.ad.TuUtil;
import com.daltedex.base.ad.videoad.VideoAdAdapter;
import com.daltedex.base.ad.videoad.VideoRequestCallback;
import com.daltedex.base.ad.views.VideoLoadingDialog;
import com.daltedex.coins.tasks.envelope.HundredEnveplopActivity;
import com.daltedex.dialer.base.baseutil.LottieAnimUtils;
import com.daltedex.dialer.base.ui.BaseDialogFragment;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.constants.NewStatRecorder;
import com.tool.matrix_magicring.PreferenceNames;

public class FlashSetSuccessDialog2 extends BaseDialogFragment {
    private View mRootView;
    private VideoAdAdapter videoAdAdapter;

    private void initVideoAd() {
        // Builds the adapter around the ad id that TuUtil returns for this context. The callback
        // passed here only defers to its base onReward; the reward handling this dialog reacts to
        // is the IAdStateChange given to requestAd in goVideoAd.
        videoAdAdapter = new VideoAdAdapter(getActivity(), TuUtil.getUnlock100IncentiveAd(getContext()), new VideoRequestCallback() {
            @Override
            public void onReward() {
                super.onReward();
            }
        });
        videoAdAdapter.setLoadingDialog(new VideoLoadingDialog(getContext(), true));
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }

    public void goVideoAd() {
        if (videoAdAdapter != null) {
            videoAdAdapter.requestAd(new IAdStateChange() {
                @Override
                public void doReward() {
                    // The reward can arrive after the fragment has been detached, when
                    // getContext() returns null. In that case no activity is started, but the
                    // dialog is still dismissed.
                    if (getContext() != null) {
                        HundredEnveplopActivity.startAfterIncentive(getContext());
                    }
                    dismissAllowingStateLoss();
                }
            });
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clears the window background so only the inflated layout is drawn. This relies on
        // getDialog() being non-null, as it is when the fragment is shown as a dialog.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mRootView = inflater.inflate(R.layout.cs_dialog_flash_set_done2, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back presses and outside touches cannot dismiss the dialog, so the user can leave only
        // through the close icon or the reward path.
        setCancelable(false);
        final ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismissAllowingStateLoss();
                NewStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null);
            }
        });
        // The close icon is made visible 3000 ms after the view is created, so the user must wait
        // before closing. Whether it starts hidden is decided by the layout.
        ivClose.postDelayed(() -> ivClose.setVisibility(View.VISIBLE), 3000);

        LottieAnimationView lottieOpen = view.findViewById(com.daltedex.lottery.R.id.lottie_open);
        lottieOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                goVideoAd();
                NewStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null);
            }
        });
        LottieAnimUtils.startLottieAnim(lottieOpen, PreferenceNames.decode(""), true);
        // Runs on every onViewCreated, so a recreated view gets a fresh adapter bound to the
        // current activity.
        initVideoAd();


        NewStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null);

    }
}
