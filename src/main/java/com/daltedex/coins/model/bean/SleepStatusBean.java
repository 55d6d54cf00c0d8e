package com.daltedex.coins.model.bean;

/**
 * Whether the user sleeps now, and the coins of the next sleep reward.
 */
public class SleepStatusBean {
    public String sleep_status;
    public int next_coin_num;
}
