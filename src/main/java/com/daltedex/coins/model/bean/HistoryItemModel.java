package com.daltedex.coins.model.bean;

/**
 * One line of the coins history.
 */
public class HistoryItemModel {
    /** What the coins were for. */
    public String title;
    /** Coins got (or spent, below zero). */
    public long coin_num;
    /** When, as the server writes it. */
    public String time;
}
