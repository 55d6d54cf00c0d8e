/*
 * Dialog that shows the given message in its title view and closes on confirm.
 */
package com.daltedex.benefit.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.daltedex.base.dialog.CustomDialog;
import com.daltedex.lottery.R;

/**
 * Tells the newcomer which prize pieces were added for them.
 */
public class NewUserPatchDialog extends CustomDialog {

    public NewUserPatchDialog(Context context, String message) {
        super(context, LayoutInflater.from(context).inflate(R.layout.dialog_benefit_new_user_patch, null), 300);
        ((TextView) findViewById(R.id.tv_title)).setText(message);
        // Only dismisses; nothing else happens on confirm.
        findViewById(R.id.tv_confirm).setOnClickListener(v -> dismiss());
    }
}
