package com.game.baseutil.withdraw.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The user's past withdrawals, newest first.
 */
public class WithdrawHistoryResult implements Serializable {
    @SerializedName("history_list")
    public List<WithdrawRecord> historyList;

    public static class WithdrawRecord implements Serializable {
        /** In hundredths of a yuan. */
        @SerializedName("amount")
        public int amount;
        @SerializedName("time")
        public String time;
        /** One of WithdrawConstants.statusNames: ing, failed, reject, finish. */
        @SerializedName("status")
        public String status;
        @SerializedName("remark")
        public String remark;
    }
}
