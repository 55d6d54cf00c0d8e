package com.daltedex.coins.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltedex.base.utils.DateUtil;
import com.daltedex.coins.CoinsEntry;
import com.daltedex.coins.CoinsTestSupport;
import com.daltedex.coins.checkin.dialog.CashRewardDialog;
import com.daltedex.coins.checkin.dialog.DailyCheckinDialog;
import com.daltedex.coins.model.bean.CheckinResBean;
import com.daltedex.coins.model.bean.CoinsUserInfo;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.lottery.MainActivity;
import com.daltedex.lottery.R;
import com.tool.matrix_magicring.PreferenceNames;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The daily check-in from the main screen: the request goes out (its server hidden, it fails); the server's
 * answers are then made up where the check-in reads them, to follow the check-in day's dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckinTest {

    @After
    public void closeTheApp() {
        CoinsTestSupport.closeApps();
    }

    /** What the check-in does once the server has taken it and the user's new check-in info is back. */
    private static void checkedIn(MainActivity main, CoinsUserInfo user, long coins) {
        CheckinResBean result = new CheckinResBean();
        result.setCoin_num(coins);
        result.setCont_day(user.getSignin_info().getCont_day());
        new AutoCheckinUserInfoCallback(new AutoCheckinResponse(CheckinManager.getInstance(), main), result).onGetUserCenterInfo(user);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void checkInOnADay() throws Exception {
        MainActivity main = CoinsTestSupport.startApp();
        PrefUtil.deleteKey(String.format(PreferenceNames.decode(""), DateUtil.today()));
        CheckinManager.getInstance().mAutoCheckinDialog = null;

        // first day, not yet checked in: the check-in is sent; without an answer nothing is shown or marked
        CheckinManager.getInstance().showDailyCheckinDialog(main, CoinsTestSupport.user());
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertNull(CheckinManager.getInstance().mAutoCheckinDialog);
        assertFalse(CheckinManager.getInstance().hasCheckinToday());

        // the server took it: day 1 with its 10 coins, confirmed by the user
        CoinsUserInfo user = CoinsTestSupport.user();
        user.getSignin_info().setCont_day(1);
        checkedIn(main, user, 10);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DailyCheckinDialog);
        assertEquals(main.getString(R.string.coins_checkin_day, 1), ((TextView) dialog.findViewById(R.id.tv_checkin_days)).getText().toString());
        dialog.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void onTheSecondCheckInDayTheCoinsTabShowsTheWeekWithTheFirstDayDone() throws Exception {
        CoinsUserInfo user = CoinsTestSupport.user();
        user.getSignin_info().setCont_day(2);
        CoinsEntry.syncTmpUserInfo(user);
        MainActivity main = CoinsTestSupport.startApp();
        ViewGroup week = main.findViewById(R.id.ll_checkin_layout);
        CoinsTestSupport.waitUntil(() -> week.getChildCount() == 7);

        // the days' colours are hidden: a day done reads in the tab's grey, one to come in its dark text colour
        TextView first = week.getChildAt(0).findViewById(R.id.tv_day_index);
        TextView third = week.getChildAt(2).findViewById(R.id.tv_day_index);
        assertEquals(main.getColor(R.color.coins_text_gray), first.getCurrentTextColor());
        assertEquals(main.getColor(R.color.coins_text_dark), third.getCurrentTextColor());
    }

    @Test
    public void theSecondAndFifthDaysGiveCashTheOthersCoins() throws Exception {
        // the coins tab's own request fails first and shows the saved info (its withdraw event shows a dialog too)
        CoinsEntry.syncTmpUserInfo(CoinsTestSupport.user());
        MainActivity main = CoinsTestSupport.startApp();
        TextView total = main.findViewById(R.id.tv_back_total);
        CoinsTestSupport.waitUntil(() -> "12345".equals(total.getText().toString()));
        int[][] days = {{2, 1}, {5, 1}, {3, 0}, {2, 0}};
        for (int[] day : days) {
            CoinsUserInfo user = CoinsTestSupport.user();
            user.getSignin_info().setCont_day(day[0]);
            user.getSignin_info().setSignin2_coin_num(day[0] == 2 && day[1] == 1 ? 10000 : 0);
            user.getSignin_info().setSignin5_coin_num(day[0] == 5 && day[1] == 1 ? 3000 : 0);
            checkedIn(main, user, 30);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("day " + day[0], day[1] == 1 ? CashRewardDialog.class : DailyCheckinDialog.class, dialog.getClass());
            dialog.dismiss();
        }
    }
}
