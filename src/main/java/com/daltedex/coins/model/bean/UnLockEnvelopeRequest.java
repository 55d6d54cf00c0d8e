/*
 * Request to unlock an envelope for a task, sending the watch time, with enable_withdraw
 * defaulting to 1.
 */
package com.daltedex.coins.model.bean;

import com.tool.matrix_magicring.PreferenceNames;

public class UnLockEnvelopeRequest {

    public String task_id;

    public int enable_withdraw = 1;

    public long watch_time;

    @Override
    public String toString() {
        return PreferenceNames.decode("") + task_id + "" + PreferenceNames.decode("")
                + watch_time + "";
    }
}
