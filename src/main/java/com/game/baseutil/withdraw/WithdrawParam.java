/*
 * Request body for a withdrawal, whose fields Gson maps to account_type, amount and amount_type;
 * toString prints only the first two.
 */
package com.game.baseutil.withdraw;

import com.google.gson.annotations.SerializedName;

public class WithdrawParam {
    @SerializedName("account_type")
    public String accountType;
    @SerializedName("amount")
    public int amount;
    @SerializedName("amount_type")
    public String amountType;

    @Override
    public String toString() {
        return "WithdrawParam{" +
                "type='" + accountType + '\'' +
                ", amount=" + amount +
                '}';
    }
}
