/*
 * Checks two coin rules that rest on process-wide singletons and preferences: the newer countdown
 * turning on the gift rain when grab_coins is null, and the cash exchange rate with its fallback.
 */
package com.daltedex.coins;

import static org.junit.Assert.assertEquals;

import com.daltedex.coins.constant.Prefkeys;
import com.daltedex.coins.model.bean.CoinsUserInfo;
import com.daltedex.coins.presenter.CoinsInfoManager;
import com.daltedex.coins.tasks.newer.NewerCountDownTimer;
import com.daltedex.dialer.base.pref.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The coins rules the tab rests on. */
@RunWith(RobolectricTestRunner.class)
public class CoinsRulesTest {

    @Test
    public void newerCountdownEndsWithTheNewerTaskEvenWithoutRainInfo() throws Exception {
        CoinsUserInfo user = CoinsTestSupport.user();
        user.setGrab_coins(null);
        // With the countdown at "0", updateState must enable the gift rain even though grab_coins
        // is null.
        user.getNewer_task_info().setActivity_countdown("0");
        CoinsInfoManager.getInstance().syncUserInfo(user);
        NewerCountDownTimer.getInstance().updateState();
        CoinsTestSupport.waitUntil(() -> NewerCountDownTimer.getInstance().isGiftRainEnable());
        // Clears the synced user so later tests don't inherit it.
        CoinsInfoManager.getInstance().syncUserInfo(null);
    }

    @Test
    public void exchangeRateFallsBackTo10000CoinsAYuan() {
        assertEquals(10000, CoinsEntry.getExchangeRate());
        PrefUtil.setKey(Prefkeys.COINS_CASH_EXCHANGE_RATE, 5000);
        assertEquals(5000, CoinsEntry.getExchangeRate());
        // Zero and negative stored rates are ignored and the 10000 default comes back.
        PrefUtil.setKey(Prefkeys.COINS_CASH_EXCHANGE_RATE, 0);
        assertEquals(10000, CoinsEntry.getExchangeRate());
        PrefUtil.setKey(Prefkeys.COINS_CASH_EXCHANGE_RATE, -3);
        assertEquals(10000, CoinsEntry.getExchangeRate());
    }
}
