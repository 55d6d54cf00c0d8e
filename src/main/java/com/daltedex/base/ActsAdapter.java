/*
 * Declares the callbacks that the host application supplies to this module. They cover the app
 * context, session and channel identifiers, config and controller lookups, foreground and
 * top-activity checks, and launchers for the withdraw, game, H5 and other screens. ActsEnter keeps
 * one implementation and forwards its static calls to it.
 */
package com.daltedex.base;

import android.app.Activity;
import android.content.Context;

public interface ActsAdapter {
    public abstract Context getAppContext();

    public String getSessionUUID();

    public String getChannelCode();

    public void gotoFunengGame(Activity activity, int requestCode);

    public void startWithDrawActivity();

    public void startWithDrawActivityFroResult(Activity activity, int requestCode);

    public void startHundredWithDrawActivity();

    /**
     * Returns the config string for key. ActsEnter's getIntParam and getBooleanParam pass their
     * default as def and parse what comes back.
     */
    public String getEzValue(String key, String def);

    public boolean canAdShow(String placement);

    public String getControllerValue(String key);

    public boolean isAppForeground();

    public Activity getTopLiveActivity();

    public void goToH5Page(String appName, String url);

    public void startWithDrawActivity(Context context, String contrl, boolean directlyToWithDraw, boolean showWithdrawBanner);

    public void openGuessSongPage();

    public boolean isOurAppAtTop();

    boolean isMIUI();

    void clearMainActivity();

    public void startTPDTabActivity();
}
