/*
 * Dialog whose title is formatted with the score, so 3 fills its placeholder with 3; confirm only
 * closes it.
 */
package com.daltedex.benefit.task;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.daltedex.base.dialog.CustomDialog;
import com.daltedex.lottery.R;

/**
 * Says how many universal pieces a video gave.
 */
public class UniversalGotResultDialog extends CustomDialog {

    public UniversalGotResultDialog(Activity activity, int score) {
        super(activity, LayoutInflater.from(activity).inflate(R.layout.dialog_universal_got_result, null), 300);
        ((TextView) findViewById(R.id.tv_title)).setText(activity.getString(R.string.benefit_universal_got, score));
        findViewById(R.id.tv_confirm).setOnClickListener(v -> dismiss());
    }
}
