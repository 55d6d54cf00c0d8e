/*
 * Shows a full-width, centred tips dialog for Alipay input whose background image depends on the
 * mode passed in. It records an analytics event each time it is shown and again when its close
 * button is tapped. Both events send a "show_source" value taken from the mode.
 */
package com.game.baseutil.withdraw;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.daltedex.base.usage.LotteryStatRecorder;
import com.tool.matrix_magicring.R;

import java.util.HashMap;

public class AlipayInputTipsDialog extends Dialog {
    private Activity activity;
    /**
     * Mode 1 and mode 2 pick different background drawables in onCreate. Any other value keeps the
     * layout's own background. Only mode 1 reports "click_tips" to analytics, and every other
     * value reports "click_submit".
     */
    private int mode;

    public AlipayInputTipsDialog(@NonNull Activity activity, int mode) {
        super(activity);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void dismiss() {
        // Any exception from the framework dismiss is swallowed, so closing the dialog never
        // throws to the caller.
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alipay_input_tips);
        setCanceledOnTouchOutside(false);
        // The transparent window background and MATCH_PARENT width let the layout's own image fill
        // the screen width. This has to happen after setContentView, once the window exists.
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
        switch (mode) {
            case 1:
                findViewById(com.daltedex.lottery.R.id.img_dialog_bg).setBackgroundResource(R.drawable.bg_alipay_input1);
                break;
            case 2:
                findViewById(com.daltedex.lottery.R.id.img_dialog_bg).setBackgroundResource(R.drawable.bg_alipay_input2);
                break;
        }
        // Tapping the close button dismisses the dialog first and then records the close event.
        // Taps outside the dialog do nothing because of setCanceledOnTouchOutside(false).
        findViewById(R.id.img_close).setOnClickListener(v -> {
            AlipayInputTipsDialog.this.dismiss();
            HashMap<String, Object> params1 = new HashMap<>();
            params1.put("show_source", mode == 1 ? "click_tips" : "click_submit");
            LotteryStatRecorder.recordEvent("path_alipay_input", "close_alipay_input_tips", params1);
        });
    }

    @Override
    public void show() {
        try {
            // The show event is recorded only if super.show() returns normally. If it throws, the
            // exception is printed and no event is sent.
            super.show();
            HashMap<String, Object> params1 = new HashMap<>();
            params1.put("show_source", mode == 1 ? "click_tips" : "click_submit");
            LotteryStatRecorder.recordEvent("path_alipay_input", "show_alipay_input_tips", params1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
