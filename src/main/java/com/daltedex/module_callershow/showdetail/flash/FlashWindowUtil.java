/*
 * Keeps one process-wide, full-screen overlay window for showing a flash view over other apps and
 * the lock screen. getInstance lazily builds the single instance with double-checked locking, and
 * the constructor fixes the window type, flags and size once. show adds the given view, records
 * success or failure, and schedules the view's removal after a set duration. An isShowing flag
 * rejects a second view until the scheduled removal clears it; a rejected call is only recorded as
 * a stat event.
 */
package com.daltedex.module_callershow.showdetail.flash;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.daltedex.module_callershow.CallerEntry;
import com.daltedex.module_callershow.call.LockScreenHintActivity;
import com.daltedex.module_callershow.constants.NewStatRecorder;
import com.daltedex.module_callershow.util.ModuleUsageUtil;
import com.tool.matrix_magicring.PreferenceNames;

import java.util.HashMap;
import java.util.Map;

public class FlashWindowUtil {

    /**
     * Static, yet assigned in the constructor. Since getInstance creates at most one instance,
     * these are written once.
     */
    private static WindowManager mWindowManager;
    private boolean isShowing = false;

    private static volatile FlashWindowUtil sInstance;

    private volatile Context mContext;

    public static FlashWindowUtil getInstance(Context context) {
        if (sInstance == null) {
            synchronized (FlashWindowUtil.class) {
                if (sInstance == null) {
                    // Double-checked inside the lock, so two threads racing past the outer check
                    // still create only one instance.
                    sInstance = new FlashWindowUtil(context);
                }
            }
        }
        return sInstance;
    }

    private FlashWindowUtil(Context context) {
        // Only the application context is kept, so the Activity or Service passed in is not held
        // by the singleton.
        mContext = context.getApplicationContext();
        mWindowManager = (WindowManager) mContext.getSystemService(PreferenceNames.decode(""));
        mParams = new WindowManager.LayoutParams();
        // The window type depends on the API level: TYPE_PHONE below KitKat, TYPE_TOAST from
        // KitKat, then TYPE_APPLICATION_OVERLAY from Android O, where apps may not use the older
        // overlay types.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            mParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        // The overlay never takes focus or touches, so input passes to the windows beneath it.
        // FLAG_SHOW_WHEN_LOCKED lets it appear over the keyguard.
        mParams.flags =  WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED ;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mParams.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    private static WindowManager.LayoutParams mParams;

    public void show(final View view) {
        if (isShowing) {
            Map<String, Object> attributeMap = new HashMap<>();
            attributeMap.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
            NewStatRecorder.recordEvent(PreferenceNames.decode(""),PreferenceNames.decode(""), attributeMap);
            return;
        }
        final KeyguardManager mKeyguardManager = (KeyguardManager) view.getContext().getSystemService(PreferenceNames.decode(""));
        // A null KeyguardManager is treated like a locked screen, so the hint activity is still
        // started; the overlay is added in either case.
        if (mKeyguardManager == null || mKeyguardManager.inKeyguardRestrictedInputMode()) {
            //如果在锁屏界面，拉起HINT
            LockScreenHintActivity.start(CallerEntry.getAppContext());
        }
        try {
            mWindowManager.addView(view, mParams);
            ModuleUsageUtil.FlashShow.recordShowFlashShowSuccess();
            NewStatRecorder.recordEvent(PreferenceNames.decode(""),PreferenceNames.decode(""), null);
        } catch (Exception e) {
            ModuleUsageUtil.FlashShow.recordShowFlashShowFailed(e.getMessage());
            e.printStackTrace();
            Map<String, Object> attributeMap = new HashMap<>();
            attributeMap.put(PreferenceNames.decode(""), e.getMessage());
            NewStatRecorder.recordEvent(PreferenceNames.decode(""),PreferenceNames.decode(""), attributeMap);
            // nothing is shown: the next flash may try again
            return;
        }
        // Set only after addView succeeds, so a failed add leaves the flag false.
        isShowing = true;
        // The duration is in seconds: FlashConfigManager's value when the flash show switch is on,
        // otherwise 2. It is multiplied by 1000 below, so 5 becomes 5000 ms.
        long time = CallerEntry.flashShowEnable() ? FlashConfigManager.getDuration() : 2;
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e(PreferenceNames.decode(""), PreferenceNames.decode("") + view.isAttachedToWindow());
                // the view may have been removed meanwhile: removing an unattached view would throw
                if (view.isAttachedToWindow()) {
                    mWindowManager.removeView(view);
                }
                // Cleared whether or not the view was still attached, so a view removed elsewhere
                // does not block later calls once this runnable has run.
                isShowing = false;
            }

        }, time * 1000);
    }
}
