package com.daltedex.benefit.common;

import com.daltedex.base.utils.DateUtil;
import com.daltedex.dialer.base.pref.PrefUtil;

/**
 * How many super chips the user got today: each one got through a video uses a chance.
 */
public class SuperChipRedeemChanceManager {
    static final String KEY_DATE = "super_chip_chance_date";
    static final String KEY_USED = "super_chip_chance_used";

    public static void consumeChance() {
        String today = DateUtil.today2();
        int used = today.equals(PrefUtil.getKeyString(KEY_DATE, "")) ? PrefUtil.getKeyInt(KEY_USED, 0) : 0;
        PrefUtil.setKey(KEY_DATE, today);
        PrefUtil.setKey(KEY_USED, used + 1);
    }

}
