/*
 * Shows a centred redemption dialog. Its amount is chosen by a stored flag, and a stored count
 * controls an optional subtitle and icon. Close and go buttons report to an OnClickCallback before
 * dismissing. Showing the dialog and tapping go each record a stat event whose info value depends
 * on the same stored flag. show and dismiss catch exceptions and print the stack trace.
 */
package com.daltedex.coins.tasks;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.daltedex.base.usage.LotteryStatRecorder;
import com.daltedex.base.utils.AnimateUtils;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.lottery.R;
import com.tool.matrix_magicring.PreferenceNames;

import java.util.HashMap;
import java.util.Map;

public class Redeem25KeepDialog extends Dialog {
    private Activity mActivity;
    private OnClickCallback clickListener;

    /**
     * Both buttons invoke the callback without a null check, so it must not be null.
     */
    public Redeem25KeepDialog(Activity activity, OnClickCallback callback) {
        super(activity);
        mActivity = activity;
        clickListener = callback;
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
        setContentView(R.layout.dialog_redeem_25_keep);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // With CENTER gravity, y is an offset of -80 from the centred position.
        wl.y = -80;
        wl.gravity = Gravity.CENTER;
        getWindow().setAttributes(wl);

        findViewById(R.id.img_close_dialog).setOnClickListener(v -> {
            clickListener.onClose();
            dismiss();
        });
        TextView tv = findViewById(R.id.tv_redeem_amount);
        boolean isRedeem = PrefUtil.getKeyBoolean(PreferenceNames.get(""), false);
        // Shows 25.0 when the stored flag is true and 0.3 when it is false or missing, formatted
        // as String.valueOf of a double.
        tv.setText(String.valueOf(isRedeem ? 25.0 : 0.3));

        TextView subTitle = findViewById(R.id.tv_sub_title);
        View tv_go_redeem = findViewById(R.id.layout_go_redeem);
        TextView go_reedm = findViewById(R.id.tv_go_redeem);
        // The count defaults to 1 when unset, so the subtitle and icon are added unless the stored
        // value is zero or below.
        int amount = PrefUtil.getKeyInt(PreferenceNames.get(""), 1);
        if (amount > 0){
            subTitle.setText(String.format(PreferenceNames.get(""), amount));
            Drawable drawable= mActivity.getResources().getDrawable(R.drawable.dialog_title_redeem_ad);
            // setCompoundDrawables draws nothing without bounds, so the drawable is first sized to
            // its minimum dimensions.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
            go_reedm.setCompoundDrawables(null,null,drawable,null);
        }
        tv_go_redeem.setOnClickListener(v -> {
            // Passes the flag read in onCreate, while the stat info below re-reads the preference
            // at click time.
            clickListener.onGoWithdraw(isRedeem);
            Map<String, Object> info = new HashMap<>();
            info.put(PreferenceNames.get(""), PreferenceNames.get(PrefUtil.getKeyBoolean(PreferenceNames.get(""), false) ? "" : ""));
            LotteryStatRecorder.recordEvent(PreferenceNames.get(""), PreferenceNames.get(""), info);
            dismiss();
        });
        tv_go_redeem.startAnimation(AnimateUtils.animationScale(true, 0));
    }

    @Override
    public void show() {
        try {
            super.show();
            Map<String, Object> info = new HashMap<>();
            info.put(PreferenceNames.get(""), PreferenceNames.get(PrefUtil.getKeyBoolean(PreferenceNames.get(""), false) ? "" : ""));
            LotteryStatRecorder.recordEvent(PreferenceNames.get(""), PreferenceNames.get(""), info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnClickCallback {
        void onGoWithdraw(boolean isRedeem25);
        void onClose();
    }
}
