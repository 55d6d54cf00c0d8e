package com.daltedex.dialer.base.baseutil;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.View;

import com.daltedex.library.app.AppMaster;

/**
 * The app's context and package, the switches and extra values the host hands in, and a click listener
 * that drops repeated taps.
 */
public class BaseUtil {

    /** What the host app answers about its switches and extra values. */
    public interface Adapter {
        String getControllerResult(String key);

        Object getExtraInfo(String key);
    }

    /** Answers when no host adapter is set: no switch result, no extra value. */
    private static final Adapter NONE = new Adapter() {
        @Override
        public String getControllerResult(String key) {
            return "";
        }

        @Override
        public Object getExtraInfo(String key) {
            return null;
        }
    };

    private static Adapter sAdapter = NONE;

    public static void setAdapter(Adapter adapter) {
        sAdapter = adapter == null ? NONE : adapter;
    }

    public static Adapter getAdapter() {
        return sAdapter;
    }

    public static Context getAppContext() {
        return AppMaster.getInstance().getMainAppContext();
    }

    public static PackageInfo getBasePackageInfo() {
        Context context = getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            PackageInfo info = new PackageInfo();
            info.packageName = context.getPackageName();
            return info;
        }
    }

    public static String getControllerResult(String key) {
        return sAdapter.getControllerResult(key);
    }

    public static Object getExtraInfo(String key) {
        return sAdapter.getExtraInfo(key);
    }

    /** A click listener that takes one tap in each half second. */
    public static abstract class BaseAntiShakeListener implements View.OnClickListener {
        private static final long INTERVAL = 500;
        private long mLastClick;

        @Override
        public final void onClick(View v) {
            long now = SystemClock.elapsedRealtime();
            if (mLastClick != 0 && now - mLastClick < INTERVAL) {
                return;
            }
            mLastClick = now;
            onAntiShakeClick(v);
        }

        public abstract void onAntiShakeClick(View v);
    }
}
