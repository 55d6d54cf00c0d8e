package com.daltedex.coins.model.bean;

/**
 * The answer to a finished newer task: whether it paid, the coins it gave, how far the task is, the user's coins.
 */
public class NewerTaskResBean {
    private boolean res;
    private int coin_num;
    private int limit;
    private int current;
    private int total_coin_num;

    public boolean isRes() {
        return res;
    }

    public int getCoin_num() {
        return coin_num;
    }

    public int getLimit() {
        return limit;
    }

    public int getCurrent() {
        return current;
    }

    public int getTotal_coin_num() {
        return total_coin_num;
    }
}
