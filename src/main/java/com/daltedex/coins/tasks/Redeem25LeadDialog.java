/*
 * Shows a centred dialog with a fixed amount of 25. Its close button only dismisses, and its go
 * button opens the withdrawal screen, dismisses and records a stat event. Showing the dialog
 * writes 1 to a preference and records another event. show and dismiss catch and print any
 * exception.
 */
package com.daltedex.coins.tasks;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.daltedex.base.ActsEnter;
import com.daltedex.base.usage.LotteryStatRecorder;
import com.daltedex.base.utils.AnimateUtils;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.lottery.R;
import com.tool.matrix_magicring.PreferenceNames;

public class Redeem25LeadDialog extends Dialog {
    private Activity mActivity;
    private View.OnClickListener clickListener;

    public Redeem25LeadDialog(Activity activity, View.OnClickListener listener) {
        super(activity);
        mActivity = activity;
        clickListener = listener;
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_redeem_25_lead);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.y = -80;
        wl.gravity = Gravity.CENTER;
        getWindow().setAttributes(wl);

        // Closing has no callback; it only dismisses.
        findViewById(R.id.img_close_dialog).setOnClickListener(v -> dismiss());
        TextView tv = findViewById(R.id.tv_redeem_amount);
        tv.setText(String.valueOf(25));

        View tv_go_redeem = findViewById(R.id.layout_go_redeem);
        tv_go_redeem.setOnClickListener(v -> {
            // Opens the withdrawal activity from the host activity before dismissing; the stat
            // event is recorded last.
            ActsEnter.startWithDrawActivity(mActivity, PreferenceNames.get(""),true,false);
            dismiss();
            LotteryStatRecorder.recordEvent(PreferenceNames.get(""), PreferenceNames.get(""));
        });

        // Starts a scale animation on the go button as soon as the layout is built.
        tv_go_redeem.startAnimation(AnimateUtils.animationScale(true, 0));
    }

    @Override
    public void show() {
        try {
            super.show();
            // The preference write and the event happen only when super.show returns normally.
            PrefUtil.setKey(PreferenceNames.get(""), 1);
            LotteryStatRecorder.recordEvent(PreferenceNames.get(""), PreferenceNames.get(""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
