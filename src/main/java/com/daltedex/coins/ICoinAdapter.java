package com.daltedex.coins;

/**
 * What the coins part asks of the app: its video and coins tabs, today's video watch time, its ad plan.
 */
public interface ICoinAdapter {

    void gotoVideoTab(String url);

    void gotoVideoTab();

    void gotoCoinsTab();

    long getVideoWatchTimeToday();

    String getAdPlanType();
}
