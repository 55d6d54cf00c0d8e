package com.daltedex.base;

import java.io.Serializable;

/**
 * One cash amount of the withdraw page and where the user stands on it.
 */
public class WithDrawItemStatus implements Serializable {
    public int index;
    public int amount;
    public int coins_status;
    public int order_status;
    public int task_status;
    public int times_status;

    /**
     * The coins this amount costs: amount is in hundredths of a yuan, the rate in coins per yuan.
     */
    public int getCoinNums(int exchangeRate) {
        return (int) ((long) amount * exchangeRate / 100);
    }
}
