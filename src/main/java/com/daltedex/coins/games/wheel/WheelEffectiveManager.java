package com.daltedex.coins.games.wheel;

/**
 * Whether the lucky wheel is offered (its entry on the coins tab, its invitation when leaving other screens).
 */
public class WheelEffectiveManager {

    public static boolean isWheelEnable() {
        return true;
    }
}
