package com.daltedex.benefit.common;

import com.daltedex.coins.common.CoinEffectiveManager;

/**
 * Whether the benefit center is offered (its entries on the coins tab and on leaving other screens): it is
 * part of the coins system.
 */
public class BenefitEffectiveManager {

    public static boolean isBenefitEnable() {
        return CoinEffectiveManager.isCoinSystemEnable();
    }
}
