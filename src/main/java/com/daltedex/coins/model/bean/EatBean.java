/*
 * Models the meal-time coin reward state: four meal slots (breakfast, lunch, afternoon tea,
 * dinner), each an EatStatus, plus a summary of the next claimable meal such as its status, coin
 * amount, time window and remaining gap in milliseconds. The int constants give the status codes
 * that both EatBean.status and each EatStatus.status use. Fields are public and plain, with no
 * logic beyond the two toString methods.
 */
package com.daltedex.coins.model.bean;

import com.tool.matrix_magicring.PreferenceNames;

public class EatBean {

    /**
     * Status codes 0 to 3 match the codes in EatStatus.status, so compare status fields against
     * these constants rather than raw numbers.
     */
    public static final int STATUS_UNACCALIMED = 0;

    public static final int STATUS_CLAIMED = 1;

    public static final int STATUS_UNREADY = 2;

    public static final int STATUS_DOUBLE_REWARD = 3;

    /**
     * 早餐
     */
    public EatStatus breakfast;

    /**
     * 午餐
     */
    public EatStatus lunch;

    /**
     * 下午茶
     */
    public EatStatus afternoon_tea;

    /**
     * 晚餐
     */
    public EatStatus dinner;

    /**
     * 下一个可领取饭的状态
     */
    public int status;

    /**
     * 下一个可领取饭的金币数
     */
    public long coin_num;

    /**
     * 下一餐开餐时间
     */
    public String next_eat_start_time;

    /**
     * 下一餐停止时间
     */
    public String next_eat_end_time;

    /**
     * 下一餐距离现在剩余 ms
     */
    public long next_time_gap;

    /**
     * 下一餐的餐名 (早餐午餐下午茶晚餐)
     */
    public String next_title;

    /**
     * 当前餐名
     */
    public String title;

    /**
     * 本次是否可以领取金币 2 或双倍 3
     */
    public int can_award_eat_coin;

    /**
     * 吃饭以来的总金币数
     */
    public long total_coin_num;

    /**
     * @see com.daltedex.coins.model.bean.EatBean.EatStatus
     */
    public String eat_key;

    /**
     * 下一餐的金币数
     */
    public long next_coin_num;


    /**
     * 每餐状态
     */
    public static class EatStatus {

        /**
         * 状态 领过了 1 未领取 0 等未来领取 2 双倍领取 3
         */
        public int status;

        /**
         * 开餐时间
         */
        public String start_time;

        /**
         * 停止领取时间
         */
        public String end_time;

        /**
         * 获得金币数
         */
        public long coin_num;

        /**
         * 餐名
         */
        public String title;

        @Override
        public String toString() {
            // Concatenates each slot field after a PreferenceNames.decode label, and a null String
            // prints as "null" through string concatenation.
            return PreferenceNames.decode("") + status + PreferenceNames.decode("") + start_time + ""
                    + PreferenceNames.decode("") + end_time + "" + PreferenceNames.decode("") + coin_num
                    + PreferenceNames.decode("") + title + "";
        }
    }

    @Override
    public String toString() {
        // Nested meal slots print through EatStatus.toString, and a slot left null prints as
        // "null"; eat_key is the one field left out.
        return PreferenceNames.decode("") + breakfast + PreferenceNames.decode("") + lunch
                + PreferenceNames.decode("") + afternoon_tea + PreferenceNames.decode("") + dinner
                + PreferenceNames.decode("") + status + PreferenceNames.decode("") + next_coin_num
                + PreferenceNames.decode("") + coin_num + PreferenceNames.decode("") + next_eat_start_time
                + "" + PreferenceNames.decode("") + next_eat_end_time + ""
                + PreferenceNames.decode("") + next_time_gap + PreferenceNames.decode("") + next_title + ""
                + PreferenceNames.decode("") + title + "" + PreferenceNames.decode("") + can_award_eat_coin
                + PreferenceNames.decode("") + total_coin_num + "";
    }


}
