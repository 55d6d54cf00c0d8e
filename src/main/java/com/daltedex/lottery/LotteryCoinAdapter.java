package com.daltedex.lottery;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.daltedex.base.ActsEnter;
import com.daltedex.base.utils.DateUtil;
import com.daltedex.coins.ICoinAdapter;
import com.daltedex.coins.CoinsFragment;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.tool.matrix_magicring.PreferenceNames;

/**
 * What the coins part asks of the app: its tabs (the coins tab is a tab of the main screen; the app has no
 * video tab, the videos being the coins tab's tasks), today's video watch time, and the ad plan the app keeps.
 */
public class LotteryCoinAdapter implements ICoinAdapter {
    static final String PREF_NAME = "coins_app";
    static final String KEY_WATCH_TIME = "video_watch_time_";

    private final Context mContext;

    public LotteryCoinAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void gotoVideoTab(String url) {
        gotoCoinsTab();
    }

    @Override
    public void gotoVideoTab() {
        gotoCoinsTab();
    }

    @Override
    public void gotoCoinsTab() {
        Activity top = ActsEnter.getTopLiveActivity();
        if (top instanceof MainActivity) {
            ((MainActivity) top).selectTab(MainActivity.tabIndexOf(CoinsFragment.class));
        }
    }

    @Override
    public long getVideoWatchTimeToday() {
        SharedPreferences prefs = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getLong(KEY_WATCH_TIME + DateUtil.today(), 0L);
    }

    @Override
    public String getAdPlanType() {
        return PrefUtil.getKeyString(PreferenceNames.get(""), PreferenceNames.get(""));
    }
}
