package com.daltedex.coins.model.bean;

/**
 * The user's sleep records.
 */
public class SleepRecordsBean {
}
