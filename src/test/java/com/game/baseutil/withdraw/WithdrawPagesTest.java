/*
 * Covers the smaller withdraw pages under Robolectric with no reachable server. The cash history
 * and withdraw history pages are checked for their titles and back button, and the withdraw
 * history for a retry hint that goes from failed to loading and back to failed. The hundred
 * withdraw page is opened through ActsEnter and retried once after failing. Status models are then
 * fed to its subscriber to check the balance, the shortfall to 100 yuan, and that a withdraw needs
 * 100 yuan. The FAQ page reads its minimum from prefs, and MoneyFormatter is checked in both its
 * forms.
 */
package com.game.baseutil.withdraw;

import static com.game.baseutil.withdraw.WithdrawTestSupport.nextTap;
import static com.game.baseutil.withdraw.WithdrawTestSupport.ok;
import static com.game.baseutil.withdraw.WithdrawTestSupport.shownIn;
import static com.game.baseutil.withdraw.WithdrawTestSupport.signIn;
import static com.game.baseutil.withdraw.WithdrawTestSupport.statusModel;
import static com.game.baseutil.withdraw.WithdrawTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daltedex.base.ActsEnter;
import com.daltedex.base.WithdrawStatusModel;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.game.baseutil.pages.fragments.ErrorFragment;
import com.game.baseutil.withdraw.view.WithdrawFragmentHundred;
import com.game.baseutil.withdraw.view.WithdrawHistoryActivity;
import com.tool.matrix_magicring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Cash and withdraw history, hundred withdraw, the withdraw FAQ. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawPagesTest {

    @Test
    public void cashAndWithdrawHistory() throws Exception {
        signIn();
        CashHistoryActivity cash = Robolectric.buildActivity(CashHistoryActivity.class).setup().get();
        assertEquals("零钱明细", ((TextView) cash.findViewById(R.id.func_bar_title)).getText().toString());
        // Back finishes the cash history page before the withdraw history page is built.
        cash.findViewById(R.id.func_bar_back).performClick();
        assertTrue(cash.isFinishing());

        WithdrawHistoryActivity history = Robolectric.buildActivity(WithdrawHistoryActivity.class).setup().get();
        assertEquals("提现记录", ((TextView) history.findViewById(R.id.func_bar_title)).getText().toString());
        TextView hint = history.findViewById(R.id.history_hint_tv);
        // No server: the history fails to load and offers a retry.
        waitUntil(() -> "加载失败，点击重试".contentEquals(hint.getText()));
        hint.performClick();
        // The hint changes to loading as soon as the tap is handled, before the repeated request
        // fails again.
        assertEquals("加载中...", hint.getText().toString());
        waitUntil(() -> "加载失败，点击重试".contentEquals(hint.getText()));
    }

    @Test
    public void hundredWithdraw() throws Exception {
        signIn();
        // The app's adapter opens the hundred withdraw page.
        ActsEnter.startHundredWithDrawActivity();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HundredWithdrawActivity activity = Robolectric.buildActivity(HundredWithdrawActivity.class, intent).setup().get();
        waitUntil(() -> shownIn(activity, R.id.fragment_container) instanceof ErrorFragment);
        // Retry asks once more.
        Fragment first = shownIn(activity, R.id.fragment_container);
        activity.findViewById(R.id.error_retry).performClick();
        // The wait also needs a fragment other than first, so the old error page staying on screen
        // cannot pass.
        waitUntil(() -> shownIn(activity, R.id.fragment_container) instanceof ErrorFragment
                && shownIn(activity, R.id.fragment_container) != first);

        WithdrawStatusModel model = statusModel("user@example.com");
        // 5000 is 50.00 yuan, which leaves 10000 - 5000 = 5000, shown as 还差50元, to the 100 yuan
        // threshold.
        model.cash = 5000;
        model.weipayName = "wx-openid";
        new HundredWithdrawStatusSubscriber(activity).onNext(ok(model));
        waitUntil(() -> shownIn(activity, R.id.fragment_container) instanceof WithdrawFragmentHundred);
        // withdrawStatus is the status the activity kept from the subscriber, here with the
        // model's weipayName.
        assertEquals("wx-openid", activity.withdrawStatus.weipayName);
        assertEquals("50.00", ((TextView) activity.findViewById(R.id.hundred_cash_tv)).getText().toString());
        assertEquals("还差50元可提现100元", ((TextView) activity.findViewById(R.id.hundred_progress_tv)).getText().toString());
        nextTap();
        activity.findViewById(R.id.hundred_withdraw_btn).performClick();
        // Below 100 yuan the tap is turned down with this toast.
        assertEquals("现金满100元才可以提现哦", ShadowToast.getTextOfLatestToast());

        // With 100 yuan the request goes out; with no server it fails and says so.
        model.cash = 12000;
        new HundredWithdrawStatusSubscriber(activity).onNext(ok(model));
        // The tap must wait until the page shows the new balance, or it would still act on 50.00.
        waitUntil(() -> "120.00".contentEquals(((TextView) activity.findViewById(R.id.hundred_cash_tv)).getText()));
        nextTap();
        activity.findViewById(R.id.hundred_withdraw_btn).performClick();
        waitUntil(() -> "网络异常，请稍候重试～".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withdrawQuestions() {
        // 300 hundredths of a yuan, which the hint shows as 3.00元.
        PrefUtil.setKey("key_daily_withdraw_limit_cash_min", 300);
        WithdrawQuestionActivity activity = Robolectric.buildActivity(WithdrawQuestionActivity.class).setup().get();
        assertEquals("常见问题", ((TextView) activity.findViewById(R.id.func_bar_title)).getText().toString());
        assertEquals("零钱满3.00元可以提现，提现门槛规则会根据特殊情况随时修改。",
                ((TextView) activity.findViewById(R.id.limit_hint_tv)).getText().toString());
        activity.findViewById(R.id.func_bar_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moneyFormatting() {
        assertEquals("12.34", MoneyFormatter.formatYuan(1234));
        assertEquals("0.30", MoneyFormatter.formatYuan(30));
        // formatYuanTrimmed drops trailing zeros and then the point: 1200 gives 12, 1250 gives
        // 12.5, 30 gives 0.3, and 1234 keeps both digits.
        assertEquals("12", MoneyFormatter.formatYuanTrimmed(1200));
        assertEquals("12.5", MoneyFormatter.formatYuanTrimmed(1250));
        assertEquals("0.3", MoneyFormatter.formatYuanTrimmed(30));
        assertEquals("12.34", MoneyFormatter.formatYuanTrimmed(1234));
    }
}
