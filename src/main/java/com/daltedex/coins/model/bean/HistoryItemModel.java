package com.daltedex.coins.model.bean;

/**
 * One line of the coins history.
 */
public class HistoryItemModel {
}
