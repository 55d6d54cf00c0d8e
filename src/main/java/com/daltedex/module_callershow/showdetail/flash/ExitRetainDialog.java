/*
 * Builds and shows a dialog with a close button and a confirm button. Each button records the tap
 * with Tracker, dismisses the dialog and then calls the matching listener method. The shown dialog
 * is returned to the caller.
 */
package com.daltedex.module_callershow.showdetail.flash;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.bytedance.applog.tracker.Tracker;
import com.daltedex.module_callershow.R;

/**
 * Asked on leaving the flash preview before a flash is set: go on setting it (permissions first) or leave.
 */
public class ExitRetainDialog {

    public interface IConfirmListener {
        void onClose();

        void onConfirm();
    }

    public static Dialog show(Activity activity, final IConfirmListener listener) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.cs_dialog_exit_retain);
        // It is not cancelable, so the back key and an outside tap leave it open; the user closes
        // it only through a button and its listener call.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.exit_retain_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dialog.dismiss();
                listener.onClose();
            }
        });
        dialog.findViewById(R.id.exit_retain_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dialog.dismiss();
                listener.onConfirm();
            }
        });
        dialog.show();
        return dialog;
    }
}
