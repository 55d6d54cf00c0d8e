package com.daltedex.coins.model.bean;

import java.io.Serializable;

/**
 * One line of the coins or cash history: what it was, when, and how much.
 */
public class PropertyDetailCell implements Serializable {
    public String title;
    public String time;
    public int amount;
}
