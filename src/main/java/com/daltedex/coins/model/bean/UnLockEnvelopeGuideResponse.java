/*
 * Guide data for the unlock-envelope activity, whose countdown in seconds parseLeftTime turns into
 * text.
 */
package com.daltedex.coins.model.bean;

import com.daltedex.base.utils.DateUtil;
import com.tool.matrix_magicring.PreferenceNames;

import java.util.ArrayList;

public class UnLockEnvelopeGuideResponse {
    public static final long HOUR_24 = 24 * 60 * 60;

    public long activity_count_down;

    public int join_people;

    public ArrayList<redPacketInfo> user_red_packet_info;


    public static class redPacketInfo {

        public String avatar;

        public String nick_name;

        public float packet_money;

        public int unfreeze_time;

    }

    public String getLeftTime() {
        return parseLeftTime();
    }

    /**
     * At least 86400 seconds shows whole days, e.g. 200000 gives 2 plus a decoded suffix; less
     * goes to DateUtil.timeParse in milliseconds, e.g. 3600 as 3600000.
     */
    public String parseLeftTime() {
        long millisInFuture = activity_count_down;
        if (millisInFuture >= HOUR_24) {
            return (int) (millisInFuture / HOUR_24) + PreferenceNames.decode("");
        }
        return DateUtil.timeParse(millisInFuture * 1000L, true);
    }


}
