/*
 * Dialog offering the round's coins for a video: the video button closes the dialog and then tells
 * the callback, while the close button only closes it.
 */
package com.daltedex.coins.tasks.countdown;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.daltedex.module_callershow.R;

/**
 * The count-down's coin offer: watch a video for the round's coins. Its button tells the callback; close leaves.
 */
public class DailyCoinsDialog extends Dialog {

    public interface Callback {
        void onAdClick();
    }

    private Callback mCallback;

    public DailyCoinsDialog(Context context) {
        super(context);
    }

    /**
     * May be left unset, or set after showing; the video button reads mCallback at click time and
     * skips it when null.
     */
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cs_dialog_daily_offer);
        findViewById(R.id.daily_offer_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so it is already closing when
                // the callback starts.
                dismiss();
                if (mCallback != null) {
                    mCallback.onAdClick();
                }
            }
        });
        findViewById(R.id.daily_offer_close).setOnClickListener(v -> dismiss());
    }
}
