/*
 * Shows toasts through the application context, so the toast holds no activity. Every overload
 * ends in a three-argument method that ignores a null context and null or empty text. The centred
 * variants use gravity CENTER with zero offsets.
 */
package com.daltedex.dialer.base.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short messages on the screen.
 */
public class ToastUtil {

    public static void showMessage(Context context, String message) {
        showMessage(context, message, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, int resId) {
        if (context == null) {
            return;
        }
        // A string resource that resolves to empty shows nothing, since the check it reaches
        // rejects empty text.
        showMessage(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, String message, int duration) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, duration).show();
    }

    public static void showMessageInCenter(Context context, String message) {
        showMessageInCenter(context, message, Toast.LENGTH_SHORT);
    }

    public static void showMessageInCenter(Context context, String message, int duration) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), message, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
