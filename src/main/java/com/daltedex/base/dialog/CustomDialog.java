/*
 * Builds a titleless dialog around contentView with a transparent window background. Its width is
 * converted from dp, and its height wraps the content.
 */
package com.daltedex.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog that shows the given view, widthDp wide, in the middle of the screen.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, View contentView, int widthDp) {
        super(context);
        // The no-title feature has to be requested before setContentView; Android rejects it once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            // Truncates instead of rounding: 300dp at density 2.625 gives 787 px.
            params.width = (int) (widthDp * context.getResources().getDisplayMetrics().density);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }
}
