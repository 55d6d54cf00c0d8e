package com.game.baseutil.withdraw.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The user's wallet: coins and cash (in hundredths of a yuan).
 */
public class PropertyInfoResult implements Serializable {
    @SerializedName("coins")
    public int coins;
    @SerializedName("cash")
    public int cash;

    @Override
    public String toString() {
        return "PropertyInfoResult{coins=" + coins + ", cash=" + cash + '}';
    }
}
