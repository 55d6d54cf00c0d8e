package com.daltedex.coins.common;

import java.util.Locale;

/**
 * Which page the user leaves when a leave guide (unlock red envelope or benefit) is offered.
 */
public enum CoinLeaveGuideSource {
    WITHDRAW_LEAVE,
    CHARGE_LEAVE;

    /** The name usage records give it. */
    public String usageName() {
        return name().toLowerCase(Locale.US);
    }
}
