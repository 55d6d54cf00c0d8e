/*
 * Decides whether the first withdrawal item may be sped up and keeps a count of speed-ups in
 * preferences. canSpeedUp reads that count through getSpeedUpTimes, each recordSpeedUpTimes call
 * raises it toward the cap of three, and clearSpeedUpTimes resets it to zero.
 */
package com.daltedex.base;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.tool.matrix_magicring.PreferenceNames;

import java.util.List;

/**
 * 提现第一项时需加速
 */
public class WithdrawSpeedUpManager {

    private static final String KEY_BASE_TIME_FOR_SPEED_UP = PreferenceNames.decode("");// 基础等待时间
    private static final String KEY_TIMES_SPEED_UP = PreferenceNames.decode("");// 加速次数
    private static final int TEN_HOUR = 10 * 3600;// 10个小时转为秒


    /**
     * Needs a non-empty exchange list, virtual seconds left above zero, fewer than three recorded
     * speed-ups and a first item whose index is 1; with two recorded it can still pass, after the
     * third it cannot.
     */
    public static boolean canSpeedUp(WithdrawStatusModel statusModel) {
        if (statusModel == null || statusModel.exchangeCashAmounts == null || statusModel.exchangeCashAmounts.isEmpty()) {
            return false;
        }

        WithDrawItemStatus firstItemStatus = statusModel.exchangeCashAmounts.get(0);
        return statusModel.virtual_left_seconds > 0
                && WithdrawSpeedUpManager.getSpeedUpTimes() < 3
                && firstItemStatus != null
                && firstItemStatus.index == 1;
    }

    public static void clearSpeedUpTimes() {
        PrefUtil.deleteKey(KEY_TIMES_SPEED_UP);
    }

    /**
     * 获取加速次数
     */
    public static int getSpeedUpTimes() {
        return PrefUtil.getKeyInt(KEY_TIMES_SPEED_UP, 0);
    }

    /**
     * 获取剩余等待时间
     */
    public static long leftSpeedUpTime(WithdrawStatusModel statusModel) {
        if (statusModel == null) {
            return 0;
        }

        return statusModel.virtual_left_seconds;
    }

    /**
     * 记录加速次数
     */
    public static void recordSpeedUpTimes() {
        // A missing key reads as 0, so the first call stores 1.
        PrefUtil.setKey(KEY_TIMES_SPEED_UP, getSpeedUpTimes() + 1);
    }
}
