/*
 * Outcome of one wheel draw: success flag, the landing index, task id and coins, exposed through
 * read-only getters while the fields stay public.
 */
package com.daltedex.coins.model.bean;

import com.tool.matrix_magicring.PreferenceNames;

public class WheelDrawResult {

    public int index;

    public boolean res;

    public String task_id;

    public int coin_num;

    public int getIndex() {
        return index;
    }


    public boolean isRes() {
        return res;
    }


    public String getTask_id() {
        return task_id;
    }


    public int getCoin_num() {
        return coin_num;
    }


    /**
     * Prints all four fields, each after a decoded label.
     */
    @Override
    public String toString() {
        return PreferenceNames.decode("") + res + PreferenceNames.decode("") + index + PreferenceNames.decode("")
                + task_id + PreferenceNames.decode("") + coin_num + "";
    }
}
