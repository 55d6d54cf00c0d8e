/*
 * Answers the base and coins parts from app-level state gathered through activity lifecycle
 * callbacks. The constructor registers those callbacks, so the adapter only sees activities
 * created after it. The last created or resumed activity is held weakly as the top one and cleared
 * when that activity is destroyed. A count of started minus stopped activities tells whether the
 * app is in the foreground. goToH5Page and startTPDTabActivity start from the application context
 * and so add the new-task flag.
 */
package com.daltedex.lottery;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.daltedex.base.ActsAdapter;
import com.daltedex.coins.games.FunengGameActivity;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.game.baseutil.withdraw.HundredWithdrawActivity;
import com.game.baseutil.withdraw.WithdrawActivity;

import java.lang.ref.WeakReference;
import java.util.UUID;

/**
 * What the coins, base and withdraw parts ask of the app (ActsEnter): the app's context and session, its
 * settings (server switches and experiments answer their defaults: no config server is reachable), the
 * withdraw and game pages, web pages, and which of its activities is on top.
 */
public class LotteryActsAdapter implements ActsAdapter, Application.ActivityLifecycleCallbacks {
    static final String CHANNEL_CODE = "default";

    private final Application mApp;
    /**
     * Fixed for the life of this adapter, so a new id is made each time one is built.
     */
    private final String mSessionUUID = UUID.randomUUID().toString();
    /**
     * Held weakly so that a destroyed activity can be collected; it starts empty.
     */
    private WeakReference<Activity> mTopActivity = new WeakReference<>(null);
    private int mStartedCount = 0;

    public LotteryActsAdapter(Application app) {
        mApp = app;
        app.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public Context getAppContext() {
        return mApp;
    }

    @Override
    public String getSessionUUID() {
        return mSessionUUID;
    }

    @Override
    public String getChannelCode() {
        return CHANNEL_CODE;
    }

    @Override
    public void gotoFunengGame(Activity activity, int requestCode) {
        FunengGameActivity.start(activity);
    }

    @Override
    public void startWithDrawActivity() {
        WithdrawActivity.start(mApp);
    }

    @Override
    public void startWithDrawActivityFroResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, WithdrawActivity.class), requestCode);
    }

    @Override
    public void startHundredWithDrawActivity() {
        HundredWithdrawActivity.start(mApp);
    }

    @Override
    public String getEzValue(String key, String def) {
        return def;
    }

    @Override
    public boolean canAdShow(String placement) {
        return true;
    }

    @Override
    public String getControllerValue(String key) {
        return BaseUtil.getControllerResult(key);
    }

    @Override
    public boolean isAppForeground() {
        // Foreground means at least one activity is between onStart and onStop. For example, A
        // started, B started and A stopped leaves a count of 1.
        return mStartedCount > 0;
    }

    @Override
    public Activity getTopLiveActivity() {
        Activity activity = mTopActivity.get();
        // A finishing activity counts as gone, so callers get null rather than an activity on its
        // way out.
        return activity != null && !activity.isFinishing() ? activity : null;
    }

    /** Opens the page in a browser; a page without an address is not opened. */
    @Override
    public void goToH5Page(String appName, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Started from the application context, which needs the new-task flag. When no app can
        // open the address, the exception is caught and nothing happens.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mApp.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    @Override
    public void startWithDrawActivity(Context context, String contrl, boolean directlyToWithDraw, boolean showWithdrawBanner) {
        WithdrawActivity.launch(context, contrl, directlyToWithDraw, false);
    }

    /** The guess-song game is not in this app. */
    @Override
    public void openGuessSongPage() {
    }

    @Override
    public boolean isOurAppAtTop() {
        return isAppForeground();
    }

    @Override
    public boolean isMIUI() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Finishes the main screen. */
    @Override
    public void clearMainActivity() {
        Activity activity = getTopLiveActivity();
        // The main screen is finished only when it is the top live activity; otherwise nothing
        // happens.
        if (activity instanceof MainActivity) {
            activity.finish();
        }
    }

    /** Back to the main screen. */
    @Override
    public void startTPDTabActivity() {
        // CLEAR_TOP brings an existing main screen forward and finishes the activities above it in
        // its task.
        mApp.startActivity(new Intent(mApp, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // A newly created activity counts as top until another one is created or resumed.
        mTopActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mTopActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Clamped at 0, so a stop without a counted start cannot drive the count negative.
        mStartedCount = Math.max(0, mStartedCount - 1);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the held activity's destruction clears the reference; destroying any other activity
        // leaves it in place.
        if (mTopActivity.get() == activity) {
            mTopActivity = new WeakReference<>(null);
        }
    }
}
