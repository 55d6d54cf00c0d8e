package com.daltedex.coins;

import static org.junit.Assert.assertEquals;

import com.daltedex.coins.constant.Prefkeys;
import com.daltedex.dialer.base.pref.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The coins rules the tab rests on. */
@RunWith(RobolectricTestRunner.class)
public class CoinsRulesTest {

    @Test
    public void exchangeRateFallsBackTo10000CoinsAYuan() {
        assertEquals(10000, CoinsEntry.getExchangeRate());
        PrefUtil.setKey(Prefkeys.COINS_CASH_EXCHANGE_RATE, 5000);
        assertEquals(5000, CoinsEntry.getExchangeRate());
        PrefUtil.setKey(Prefkeys.COINS_CASH_EXCHANGE_RATE, 0);
        assertEquals(10000, CoinsEntry.getExchangeRate());
        PrefUtil.setKey(Prefkeys.COINS_CASH_EXCHANGE_RATE, -3);
        assertEquals(10000, CoinsEntry.getExchangeRate());
    }
}
