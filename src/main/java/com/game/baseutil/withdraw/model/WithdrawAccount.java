package com.game.baseutil.withdraw.model;

/**
 * A payout account on the withdraw page: its name, and whether it is bound (1) or waits for the
 * user to check it (0).
 */
public class WithdrawAccount {
    public int bindState;
    public String accountName;
}
