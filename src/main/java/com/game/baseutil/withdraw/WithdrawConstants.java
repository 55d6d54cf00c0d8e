/*
 * Shared constants for the withdraw screens: broadcast action names, message and status tables,
 * and threshold values. Both action strings are built from the base package name when the class
 * loads, so every broadcast and receiver in this app agrees on the same string.
 */
package com.game.baseutil.withdraw;

import com.daltedex.dialer.base.baseutil.BaseUtil;

public class WithdrawConstants {
    /**
     * CoinHomeRefreshReceiver compares incoming actions against this value.
     */
    public static final String cashChangedAction = (BaseUtil.getBasePackageInfo().packageName + ".cash.changed");
    public static final String[] errorMessages = {"", "", "您有订单正在提现中，请勿重复操作", "您已提现该金额，请勿重复操作", "请完成任务之后提现", "您的金币不足，无法提现", "今日提现名额已发放完毕，请明日再来", ""};
    public static final String[] statusNames = {"ing", "failed", "reject", "finish"};

    public static final int[] withdrawThresholds = {3000, 200000, 500000, 1000000, 2000000, 5000000};
    public static final String showTaskDialogAction = (BaseUtil.getBasePackageInfo().packageName + ".show.task.dialog");
}
