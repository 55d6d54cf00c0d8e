/*
 * Holds the withdrawal status read by Gson and answers eligibility questions about its exchange
 * list; fields with @SerializedName come from differently named JSON keys. Each item check first
 * returns false when exchangeCashAmounts is null or too short, then reads one item by position:
 * item 0 for the first tier, item 1 for the second. adCountNeedWatch instead compares
 * watched_times with a required count per tier.
 */
package com.daltedex.base;

import com.google.gson.annotations.SerializedName;
import com.tool.matrix_magicring.PreferenceNames;

import java.io.Serializable;
import java.util.List;

public class WithdrawStatusModel implements Serializable {
    public static final long REDEEM_100 = 10000;
    @SerializedName("cash")
    public int cash;
    @SerializedName("coins")
    public int coins;

    /**
     * 上次提现的金额
     */
    public long last_withdraw_amount;

    public int total_times;
    public int watched_times;
    public int timestamp;
    public int left_seconds;
    public int virtual_left_seconds;
    public int total_times_30;
    public int total_times_2500;
    @SerializedName("withdraw_status")
    public int status;
    public String remark;
    public boolean is_limited_25;
    @SerializedName("alipay_account_name")
    public String alipayName;
    @SerializedName("weipay_account_name")
    public String weipayName;
    public int signinDay;
    public int exchange_rate; //兑换比例
    @SerializedName("withdraw_25_lsit")
    public List<WithDraw25> withDraw25List;
    @SerializedName("exchange_list")
    public List<WithDrawItemStatus> exchangeCashAmounts;
    public List<String> notification_list;

    public static class WithDraw25 implements Serializable {
        public float number;
        public int amount;
    }

    /**
     * index is a list position, so index 2 needs at least three items; a missing position or a
     * null item gives false, and true comes only from task_status 0.
     */
    public boolean isWithDrawNeedWatchAd(int index) {
        if (exchangeCashAmounts == null || exchangeCashAmounts.size() < (index + 1)) {
            return false;
        }
        WithDrawItemStatus itemStatus = exchangeCashAmounts.get(index);
        return itemStatus != null && itemStatus.task_status == 0;
    }

    /**
     * adIndex 0 uses total_times_30, 1 uses total_times_2500, and any other value leaves the
     * requirement at 0; the result is clamped, so with 5 required and watched_times 7 it returns
     * 0, not -2.
     */
    public int adCountNeedWatch(int adIndex) {
        int needTimes = 0;
        switch (adIndex) {
            case 0:
                needTimes = total_times_30;
                break;
            case 1:
                needTimes = total_times_2500;
                break;
        }
        return Math.max(needTimes - watched_times, 0);
    }

    /**
     * All three item statuses must equal 1 and left_seconds must have reached 0.
     */
    public boolean isWithDraw0_3Enable() {
        if (exchangeCashAmounts == null || exchangeCashAmounts.size() < 1) {
            return false;
        }
        WithDrawItemStatus itemStatus = exchangeCashAmounts.get(0);
        return itemStatus != null
                && itemStatus.coins_status == 1
                && itemStatus.order_status == 1
                && itemStatus.times_status == 1
                && left_seconds == 0;

    }

    /**
     * A controller value from ActsEnter must first match a fixed string; unlike the first tier,
     * the countdown is ignored when item 1's index is 0.
     */
    public boolean isWithDraw25Enable() {
        if (!PreferenceNames.decode("").equals(ActsEnter.getControllerValue(PreferenceNames.decode(""))))
            return false;
        if (exchangeCashAmounts == null || exchangeCashAmounts.size() < 2) {
            return false;
        }
        WithDrawItemStatus itemStatus = exchangeCashAmounts.get(1);
        return itemStatus != null
                && itemStatus.coins_status == 1
                && itemStatus.order_status == 1
                && itemStatus.times_status == 1
                && (itemStatus.index == 0 || left_seconds == 0);

    }

    /**
     * Requires at least four items, though the checks here read only positions 0 and 1.
     */
    public boolean isValid() {
        if (exchangeCashAmounts == null || exchangeCashAmounts.size() < 4) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 第二项是否为首次提现
     */
    public boolean isWithDraw25FirstTime() {
        if (exchangeCashAmounts == null || exchangeCashAmounts.size() < 2) {
            return false;
        }
        WithDrawItemStatus itemStatus = exchangeCashAmounts.get(1);
        return itemStatus != null && itemStatus.index == 0;
    }
}
