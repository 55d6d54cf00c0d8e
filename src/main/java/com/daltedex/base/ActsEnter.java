/*
 * Static facade over the ActsAdapter that init registers. init must run first: before it,
 * getAppContext throws IllegalStateException and the other forwarders do nothing or return a
 * fallback, which is "" for strings, false or null for queries, and true for canAdShow.
 * getIntParam and getBooleanParam parse the strings from getEzValue, and the experiment switches
 * here are built on them. initCoins then passes the instance that init created to the coins
 * module, the task manager and TuUtil.
 */
package com.daltedex.base;

import android.app.Activity;
import android.content.Context;

import com.daltedex.base.ad.TuUtil;
import com.daltedex.coins.CoinsEntry;
import com.daltedex.coins.ICoinAdapter;
import com.daltedex.coins.games.charge.ChargeStateManager;
import com.daltedex.coins.tasks.CoinTaskManager;
import com.daltedex.coins.tasks.ICoinTaskManager;
import com.tool.matrix_magicring.PreferenceNames;

public class ActsEnter {
    /**
     * The instance created by init and handed to CoinsEntry.init; it stays null until init runs.
     */
    private static ActsEnter sInstance;
    /**
     * The host adapter; while it is null, every method here falls back instead of forwarding.
     */
    private static ActsAdapter sAdapterInst;

    private ActsEnter() {
    }

    /**
     * Depends on init having run, because sInstance is passed to CoinsEntry.init and is null
     * before that. The coins entry is set up before the task manager and TuUtil.
     */
    public void initCoins(ICoinAdapter iCoinAdapter, ICoinTaskManager.IDoCoinTask doCoinTaskAdpter) {
        CoinsEntry.init(sInstance, iCoinAdapter);
        CoinTaskManager.getInstance().init(doCoinTaskAdpter);
        TuUtil.init();
    }

    public static Context getAppContext() {
        if (sAdapterInst != null) {
            return sAdapterInst.getAppContext();
        }
        // There is no fallback context, so calling this before init throws instead of returning a
        // default.
        throw new IllegalStateException(PreferenceNames.get(""));
    }

    public static String getSessionUUID() {
        if (sAdapterInst != null) {
            return sAdapterInst.getSessionUUID();
        }
        return "";
    }

    public static String getChannelCode() {
        if (sAdapterInst != null) {
            return sAdapterInst.getChannelCode();
        }
        return "";
    }

    public static void gotoFunengGame(Activity activity, int requestCode) {
        if (sAdapterInst != null) {
            sAdapterInst.gotoFunengGame(activity, requestCode);
        }
    }

    public static void startWithDrawActivity() {
        if (sAdapterInst != null) {
            sAdapterInst.startWithDrawActivity();
        }
    }

    public static void startWithDrawActivityFroResult(Activity activity, int requestCode) {
        if (sAdapterInst != null) {
            sAdapterInst.startWithDrawActivityFroResult(activity, requestCode);
        }
    }

    public static String getEzValue(String key, String def) {
        if (sAdapterInst != null) {
            return sAdapterInst.getEzValue(key, def);
        }
        // The fallback is "" rather than def. getIntParam then still returns def because parsing
        // "" fails, but getBooleanParam yields false.
        return "";
    }

    /**
     * The default is passed down as a string so that a missing key parses back to it. For example,
     * "12" gives 12, while "abc" or null throws inside valueOf and gives def.
     */
    public static int getIntParam(String key, int def) {
        String value = ActsEnter.getEzValue(key, String.valueOf(def));
        try {
            return Integer.valueOf(value);
        } catch (Exception e) {
            return def;
        }
    }

    public static boolean getBooleanParam(String key, boolean def) {
        String value = ActsEnter.getEzValue(key, String.valueOf(def));
        // Boolean.valueOf is true only for "true" in any letter case, so "1", "yes" or null all
        // give false.
        return Boolean.valueOf(value);
    }

    public static boolean canAdShow(String placement) {
        if (sAdapterInst != null) {
            return sAdapterInst.canAdShow(placement);
        }
        // With no adapter registered, every placement is allowed to show ads.
        return true;
    }

    public static boolean enableGuessSong() {
        return ActsEnter.getBooleanParam(PreferenceNames.get(""), false);
    }

    /**
     * Each call replaces the adapter and the instance. The result of
     * ChargeStateManager.getInstance() is discarded; the call only matters for what getInstance
     * does on first access.
     */
    public static ActsEnter init(ActsAdapter adapter) {
        sAdapterInst = adapter;
        sInstance = new ActsEnter();
        ChargeStateManager.getInstance();
        return sInstance;
    }


    public static String getControllerValue(String key) {
        if (sAdapterInst != null) {
            return sAdapterInst.getControllerValue(key);
        }
        return "";
    }

    public static boolean isAppForeground() {
        if (sAdapterInst != null) {
            return sAdapterInst.isAppForeground();
        }
        return false;
    }

    public static Activity getTopLiveActivity() {
        if (sAdapterInst != null) {
            return sAdapterInst.getTopLiveActivity();
        }
        return null;
    }

    public static void goToH5Page(String appName, String url) {
        if (sAdapterInst != null) {
            sAdapterInst.goToH5Page(appName, url);
        }
    }

    /** Opens a web page (an H5 page of the app). */
    public static void gotoWeb(Context context, String url) {
        goToH5Page("", url);
    }

    /** Opens the help and feedback page. */
    public static void gotoHelp() {
        if (sAdapterInst != null) {
            // Opens the page with the adapter's context and the fixed source tag "coins". Nothing
            // opens if no adapter is registered.
            com.daltedex.screenshot.FeedBackActivity.start(sAdapterInst.getAppContext(), "coins");
        }
    }

    public static void startWithDrawActivity(Context context, String control, boolean directlyToWithDraw, boolean showWithdrawBanner) {
        if (sAdapterInst != null) {
            sAdapterInst.startWithDrawActivity(context, control, directlyToWithDraw, showWithdrawBanner);
        }
    }

    public static void openGuessSongPage() {
        if (sAdapterInst != null) {
            sAdapterInst.openGuessSongPage();
        }
    }

    public static void startTPDTabActivity() {
        if (sAdapterInst != null) {
            sAdapterInst.startTPDTabActivity();
        }
    }

    public static boolean isOurAppAtTop() {
        if (sAdapterInst != null) {
            return sAdapterInst.isOurAppAtTop();
        }
        return false;
    }

    public static void startHundredWithDrawActivity() {
        if (sAdapterInst != null) {
            sAdapterInst.startHundredWithDrawActivity();
        }
    }

    /**
     * A missing or non-"true" value keeps this flag off.
     */
    public static boolean getExpCalendar() {
        return getBooleanParam(PreferenceNames.get(""), false);
    }

    public static int getExpBackpage_20200527() {
        // A missing or non-numeric value gives 0.
        return getIntParam(PreferenceNames.get(""), 0);
    }

    public static int getSuperChipsEzParam() {
        return 0;
    }

    public static boolean isMIUI() {
        if (sAdapterInst != null) {
            return sAdapterInst.isMIUI();
        }
        return false;
    }

    public static boolean isFullRoiAdEnable() {
        // Uses AdPlanUtil's cached ROI check, so the answer stops changing once the plan key has
        // been read.
        return AdPlanUtil.isRoiStrategy();
    }

    public static void clearMainActivity() {
        if (sAdapterInst != null) {
            sAdapterInst.clearMainActivity();
        }
    }

    public static ActsAdapter getAdapter() {
        // Returns null before init.
        return sAdapterInst;
    }
}
