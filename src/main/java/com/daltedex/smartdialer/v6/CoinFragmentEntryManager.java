package com.daltedex.smartdialer.v6;

import com.daltedex.dialer.base.pref.PrefUtil;

/**
 * How many days in a row the user has opened the coins page, as kept on the device.
 */
public class CoinFragmentEntryManager {
    private static final String KEY_CONTINUE_DAY = "key_coin_fragment_entry_continue_day";

    public static int getContinueDay() {
        return PrefUtil.getKeyInt(KEY_CONTINUE_DAY, 0);
    }
}
