/*
 * Static withdraw helpers: a per-day request limit, per-day markers stored through PrefUtil under
 * keys that end with DateUtil.today(), and a mapping from reward counts to levels.
 */
package com.game.baseutil.withdraw;

import com.daltedex.base.ActsEzalterUtil;
import com.daltedex.base.utils.DateUtil;
import com.daltedex.dialer.base.pref.PrefUtil;

public class WithdrawUtil {
    public static int getWithdrawLimit() {
        return ActsEzalterUtil.redeem_25_7task_20201210() ? 10 : 9;
    }

    /**
     * Only the key's presence is checked; markWithdrawToday writes it, and a different
     * DateUtil.today() value gives a different key, so earlier markers no longer match.
     */
    public static boolean hasWithdrawnToday() {
        String todayWithdrawnKey = String.format("key_withdraw_today_%s", DateUtil.today());
        final boolean hasWithdrawnToday = PrefUtil.containsKey(todayWithdrawnKey);
        return hasWithdrawnToday;
    }

    public static boolean hasReachedLimit25Today() {
        String todayLimitKey = String.format("key_withdraw_25_limit_today_%s", DateUtil.today());
        final boolean hasWithdrawnToday = PrefUtil.containsKey(todayLimitKey);
        return hasWithdrawnToday;
    }

    public static void markLimit25Today() {
        String todayLimitKey = String.format("key_withdraw_25_limit_today_%s", DateUtil.today());
        String today = DateUtil.today();
        PrefUtil.setKey(todayLimitKey, today);
    }

    public static void markWithdrawToday() {
        String todayLimitKey = String.format("key_withdraw_today_%s", DateUtil.today());
        String today = DateUtil.today();
        PrefUtil.setKey(todayLimitKey, today);
    }

    /**
     * Only listed counts have a level; any other count, negatives included, gives 0. Example: 17
     * and 20 both give 3, 24 and 40 both give 4, and 30 gives 0.
     */
    public static int getRewardLevel(int rewardCount) {
        switch (rewardCount) {
            case 0:
                return 0;
            case 3:
                return 1;
            case 10:
                return 2;
            case 17:
            case 20:
                return 3;
            case 24:
            case 40:
                return 4;
            case 31:
                return 5;
            case 38:
                return 6;
            case 45:
                return 7;
            case 52:
                return 8;
            case 59:
                return 9;
        }
        return 0;
    }
}
