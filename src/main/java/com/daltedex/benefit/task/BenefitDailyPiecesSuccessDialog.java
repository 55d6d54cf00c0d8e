/*
 * Dialog that shows the title passed in and closes from its close view. The listener given to the
 * constructor runs on every dismissal of this dialog.
 */
package com.daltedex.benefit.task;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import com.daltedex.module_callershow.R;

/**
 * The prize piece a count-down video gave (its title); closing it tells the dismiss listener.
 */
public class BenefitDailyPiecesSuccessDialog extends Dialog {
    private final String mTitle;

    public BenefitDailyPiecesSuccessDialog(Context context, String title, DialogInterface.OnDismissListener listener) {
        super(context);
        mTitle = title;
        // Set before the dialog is shown, so a back press reaches the listener as well as the
        // close view.
        setOnDismissListener(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cs_dialog_daily_result);
        ((TextView) findViewById(R.id.daily_result_reward)).setText(mTitle);
        // dismiss here also fires the listener set in the constructor.
        findViewById(R.id.daily_result_close).setOnClickListener(v -> dismiss());
    }
}
