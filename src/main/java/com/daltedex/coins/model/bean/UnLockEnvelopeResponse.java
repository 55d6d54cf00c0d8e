/*
 * Reply for the unlock-envelope activity: withdrawal state, cash and unfreeze progress, day index,
 * task list, an optional copper cash task and a time left in seconds. parseLeftTime formats that
 * time the same way as in UnLockEnvelopeGuideResponse, as whole days or a DateUtil string.
 */
package com.daltedex.coins.model.bean;

import com.daltedex.base.utils.DateUtil;
import com.tool.matrix_magicring.PreferenceNames;

import java.util.ArrayList;

public class UnLockEnvelopeResponse {
    /**
     * 86400, one day in seconds, the unit of activity_left_time.
     */
    public static final long HOUR_24 = 24 * 60 * 60;
    /**
     * Codes for withdraw_status, from 0 disabled through 4 retry.
     */
    public static final int WITHDRAW_STATUS_DISABLE = 0;
    public static final int WITHDRAW_STATUS_READY = 1;
    public static final int WITHDRAW_STATUS_SUBMIT = 2;
    public static final int WITHDRAW_STATUS_SUCCESS = 3;
    public static final int WITHDRAW_STATUS_RETRY = 4;

    /**
     * 是否已经提交了提现
     */
    public int withdraw_status;

    public int user_type;

    public int cash;

    public boolean res;

    public ArrayList<CoinsUserInfo.TaskItemInfo> task_info;

    public int day_index;

    public float unfreeze_process_rate;

    /**
     * activity_left_time  单位：秒
     */
    public long activity_left_time;

    public int cooper_user;

    public CopperCashTask cooper_cash_task;

    public boolean touch_limit = false;


    public static class CopperCashTask{

        public boolean can_exchange;

        public boolean brought_up;

        /**
         * 任务id
         */
        public String task_id;

        /**
         * 每天要上缴几个铜/银币
         */
        public int cooper_cash_num;

        /**
         * 任务剩余天数
         */
        public int left_days;

        /**
         * 今日剩余次数
         */
        public int today_left_times;

    }


    @Override
    public String toString() {
        // Prints only res, cash, unfreeze_process_rate, day_index, activity_left_time and
        // task_info.
        return PreferenceNames.decode("") + res + PreferenceNames.decode("") + cash
                + PreferenceNames.decode("") + unfreeze_process_rate + PreferenceNames.decode("")
                + day_index + PreferenceNames.decode("") + activity_left_time + PreferenceNames.decode("")
                + task_info + "";
    }

    public String getLeftTime() {
        return parseLeftTime();
    }

    /**
     * Example: activity_left_time 90000 is over 86400, so the result is 1 plus a decoded suffix;
     * 60 goes to DateUtil.timeParse as 60000 ms.
     */
    public String parseLeftTime() {
        long millisInFuture = activity_left_time;
        if (millisInFuture >= HOUR_24) {
            return (int) (millisInFuture / HOUR_24) + PreferenceNames.decode("");
        }
        return DateUtil.timeParse(millisInFuture * 1000L, true);
    }

}
