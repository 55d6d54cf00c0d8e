/*
 * Shows a full-screen dialog on first entry, with a title image chosen by an ActsEzalterUtil flag
 * and a button that counts down for three seconds before a close icon appears. The back key does
 * nothing, so the dialog closes through the close icon's listener or through gotoNext. showVideoAd
 * requests a rewarded video; only the reward callback calls gotoNext, which dismisses the dialog,
 * clears a stored flag and reloads BenefitActivity data. Each show() also updates a per-day show
 * count in PrefUtil.
 */
package com.daltedex.benefit.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.daltedex.base.ActsEzalterUtil;
import com.daltedex.base.ad.TuUtil;
import com.daltedex.base.ad.videoad.VideoAdAdapter;
import com.daltedex.base.ad.videoad.VideoRequestCallback;
import com.daltedex.base.ad.views.VideoLoadingDialog;
import com.daltedex.base.utils.DateUtil;
import com.daltedex.benefit.BenefitActivity;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.lottery.R;
import com.tool.matrix_magicring.PreferenceNames;

public class BenefitFirstEnterDialog extends Dialog {

    /**
     * Kept so that showVideoAd can cast it to Activity and gotoNext can check for BenefitActivity.
     */
    private Context mContext;
    /**
     * Countdown start value. The runnable ticks 3→2 and 2→1, showing each number and reposting
     * itself, then 1→0 shows the close icon and stops, about three seconds after onCreate.
     */
    private int mCurrentSec = 3;

    LinearLayout mBtn;
    private TextView mBtnText;
    private ImageView mBtnIcon;
    private ImageView mBenefitFirstEnterMain;
    private ImageView mImgClose;

    {
        // Counts down once a second; at zero the close button shows up.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                mCurrentSec--;
                if (mCurrentSec <= 0) {
                    mImgClose.setVisibility(View.VISIBLE);
                    mBtnText.setText(PreferenceNames.decode(""));
                } else {
                    mBtnText.setText(String.format(PreferenceNames.decode(""),mCurrentSec));
                    // Posting on mBtn runs each tick on the UI thread, one second after the
                    // previous tick.
                    mBtn.postDelayed(mRunnable, 1000);
                }
            }
        };
    }

    public BenefitFirstEnterDialog(@NonNull Context context) {
        super(context, R.style.DialogActivityTheme);
        mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_benefit_first_enter);
        Window window = getWindow();
        // The window is made full-screen with a transparent background, so only the inflated
        // layout is drawn.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.horizontalMargin = 0;
        window.setAttributes(p);
        setCanceledOnTouchOutside(true);
        mBtn = findViewById(R.id.pieces_first_enter_btn);
        mBtnText = findViewById(R.id.pieces_first_enter_btn_text);
        mBtnIcon = findViewById(R.id.pieces_first_enter_btn_icon);
        mBenefitFirstEnterMain = findViewById(R.id.benefit_first_enter_main);
        mImgClose = findViewById(R.id.img_benefit_dialog_close);

        // The flag only chooses which title image the main view shows.
        if (ActsEzalterUtil.lotery_iphone12_20201123()) {
            mBenefitFirstEnterMain.setImageResource(R.drawable.benefit_first_enter_title_ipone12);
        } else {
            mBenefitFirstEnterMain.setImageResource(R.drawable.benefit_first_enter_title);
        }

        // The first tick comes one second after creation. The close icon stays hidden until the
        // countdown reaches zero.
        mBtn.postDelayed(mRunnable, 1000);
        mBtnIcon.setVisibility(View.VISIBLE);
        mImgClose.setVisibility(View.GONE);

        mImgClose.setOnClickListener(new BenefitFirstEnterCloseClick(this));
        mBtn.setOnClickListener(new BenefitFirstEnterVideoAdClick(this));

    }

    @Override
    public void show() {
        // If the stored date differs from today, the date is saved and the count restarts at 1;
        // otherwise the count goes up by one. For example, a third show on the same day turns 2
        // into 3.
        super.show();
        String dateString = DateUtil.today2();
        if( ! dateString.equals(PrefUtil.getKeyString(PreferenceNames.decode(""),"")) ){
            PrefUtil.setKey(PreferenceNames.decode(""), dateString);
            PrefUtil.setKey(PreferenceNames.decode(""), 1);
        }else{
            int count = PrefUtil.getKeyInt(PreferenceNames.decode(""), 0);
            count++;
            PrefUtil.setKey(PreferenceNames.decode(""), count);
        }
    }

    final void gotoNext() {
        try {
            dismiss();
            // The flag is cleared on both the normal path and the exception path, so a failure
            // after dismiss still leaves it false.
            PrefUtil.setKey(PreferenceNames.decode(""), false);
            if(mContext != null && mContext instanceof BenefitActivity){
                ((BenefitActivity)mContext).loadData();
            }
        } catch (Exception e) {
            PrefUtil.setKey(PreferenceNames.decode(""), false);
        }
    }

    /**
     * An instance initializer may assign this field even though it is declared later. The field
     * has no initializer of its own, so the runnable set above is kept.
     */
    Runnable mRunnable;

    /**
     * Left empty so the back key cannot dismiss the dialog.
     */
    @Override
    public void onBackPressed() {
    }

    final void showVideoAd() {
        // The dialog must have been created with an Activity context, or this cast throws
        // ClassCastException.
        Activity activity = (Activity) mContext;
        int tu = TuUtil.getBenefitDialogAwardTu(mContext);

        VideoRequestCallback videoRequestCallback = new VideoRequestCallback() {
            @Override
            public void onReward() {
                super.onReward();
                // Only a granted reward moves the user on; other callbacks keep the dialog open.
                gotoNext();
            }
        };

        VideoAdAdapter videoAdAdapter = new VideoAdAdapter(activity, tu, videoRequestCallback);

        // The loading dialog is attached before requestAd, so it is set up before the request
        // starts.
        videoAdAdapter.setLoadingDialog(new VideoLoadingDialog(mContext, false));
        videoAdAdapter.requestAd();
    }

}
