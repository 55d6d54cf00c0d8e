/*
 * Wheel state: today's draw count and limit, totals, the wheel segments and other rewards with
 * their status. remainTimes and beyondLimit both derive from today_times and today_limit, so they
 * agree: remainTimes is at most 0 exactly when beyondLimit is true.
 */
package com.daltedex.coins.model.bean;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.tool.matrix_magicring.PreferenceNames;

import java.util.List;

public class WheelInfo {

    public int effective;

    public int total_times;

    public int today_times;

    public int today_limit;

    /**
     * Package-private lists, so outside this package they are read only through the getters, which
     * return the list itself.
     */
    List<WheelRewardInfo> wheel_info;

    List<OtherRewardInfo> other_reward;

    public static class WheelRewardInfo {

        public int id;

        public String name;

        public int index ;

        public String url;

        /**
         * transient keeps the bitmap out of serialized forms, so it stays null until code assigns
         * it.
         */
        @Nullable
        public transient Bitmap bitmap;

    }

    public static class OtherRewardInfo {

        public String task_id;

        public String title;

        /**
         * 冷却中 5 未解锁 6
         */
        public int status;

        public int min_times;

        public int sub_title;

        @Override
        public String toString() {
            return PreferenceNames.decode("") + task_id + "" + PreferenceNames.decode("") + status
                    + PreferenceNames.decode("") + min_times + PreferenceNames.decode("") + sub_title
                    + PreferenceNames.decode("") + title + "";
        }
    }

    public int getEffective() {
        return effective;
    }

    public int getTotal_times() {
        return total_times;
    }

    public int getToday_times() {
        return today_times;
    }

    public int getToday_limit() {
        return today_limit;
    }

    public List<WheelRewardInfo> getWheel_info() {
        return wheel_info;
    }

    public List<OtherRewardInfo> getOther_reward() {
        return other_reward;
    }

    @Override
    public String toString() {
        return PreferenceNames.decode("") + effective + PreferenceNames.decode("") + total_times
                + PreferenceNames.decode("") + today_times + PreferenceNames.decode("") + today_limit
                + PreferenceNames.decode("") + wheel_info + PreferenceNames.decode("") + other_reward + "";
    }

    /**
     * today_limit 5 and today_times 3 give 2; if times passes the limit the result goes negative,
     * e.g. 6 of 5 gives -1.
     */
    public int remainTimes() {
        return today_limit - today_times;
    }

    public boolean beyondLimit() {
        return today_times >= today_limit;
    }


}
