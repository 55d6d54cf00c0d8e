package com.daltedex.coins.model.bean;

/**
 * The coins settings the server sends.
 */
public class ConfigsResBean {
    /** How many coins make one yuan. */
    public int exchange_rate;
}
