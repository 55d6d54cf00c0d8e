/*
 * One batch of property history entries read from JSON, with hasNext saying whether more follow.
 */
package com.daltedex.coins.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PropertyDetailResult implements Serializable {
    @SerializedName("history_list")
    public List<PropertyDetailCell> historyList;

    @SerializedName("has_next")
    public boolean hasNext;
}
