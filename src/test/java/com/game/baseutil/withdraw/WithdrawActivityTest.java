/*
 * Follows the withdraw page from launch to the confirm dialog, with a signed-in user, no server,
 * and a BaseUtil adapter that answers "show" for the pay-open switch. The page is started through
 * ActsEnter, and its recorded intent is then built into a real activity. The status request fails
 * first; a built status model is then fed to the status subscriber. Its cash, coins and Alipay
 * name must show in the withdraw fragment. Tapping withdraw opens the Alipay confirm dialog for
 * the 30 entry, and confirming reloads the status, which fails and shows the network toast.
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
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.game.baseutil.pages.fragments.ErrorFragment;
import com.game.baseutil.withdraw.view.AlipayDialogFragment;
import com.game.baseutil.withdraw.view.WithdrawFragmentV2;
import com.tool.matrix_magicring.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The withdraw page, from the status request to the confirm dialog. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {

    @After
    public void tearDown() {
        // The adapter is static state in BaseUtil; clearing it keeps this test's switch from
        // carrying into later tests that read it.
        BaseUtil.setAdapter(null);
    }

    @Test
    public void withdrawPageLoadsStatusShowsAmountsAndConfirms() throws Exception {
        signIn();
        // KEY_EZ_WITHDRAW_25_STATUS is set to true before the activity exists, so it is already
        // stored when the page starts.
        PrefUtil.setKey("KEY_EZ_WITHDRAW_25_STATUS", true);
        // The host's switch that opens withdrawing.
        BaseUtil.setAdapter(new BaseUtil.Adapter() {
            @Override
            public String getControllerResult(String key) {
                // Every other key gets an empty string, so chuangjianghu_pay_open is the one
                // switch turned on.
                return "chuangjianghu_pay_open".equals(key) ? "show" : "";
            }

            @Override
            public Object getExtraInfo(String key) {
                return null;
            }
        });
        // The app's adapter opens the withdraw page.
        ActsEnter.startWithDrawActivity();
        // Robolectric's application shadow records the start intent without launching anything;
        // the activity is then built from that same intent so it gets the same extras.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WithdrawActivity.class.getName(), intent.getComponent().getClassName());
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class, intent).setup().get();
        assertEquals("提现", ((TextView) activity.findViewById(R.id.func_bar_title)).getText().toString());
        // The title bar's history button opens the withdraw history.
        nextTap();
        activity.findViewById(R.id.func_bar_right).performClick();
        assertEquals(com.game.baseutil.withdraw.view.WithdrawHistoryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // No server: the status request fails and the error page shows.
        waitUntil(() -> shownIn(activity, R.id.fragment_container) instanceof ErrorFragment);

        // The model holds cash 1250 and coins 60000; cash is shown trimmed, 1250 / 100 as 12.5元,
        // and coins as given.
        new WithdrawStatusSubscriber(activity).onNext(ok(statusModel("user@example.com")));
        waitUntil(() -> shownIn(activity, R.id.fragment_container) instanceof WithdrawFragmentV2);
        assertEquals("12.5元", ((TextView) activity.findViewById(R.id.cash_amount_tv)).getText().toString());
        assertEquals("60000", ((TextView) activity.findViewById(R.id.coin_amount_tv)).getText().toString());
        assertEquals("user@example.com", ((TextView) activity.findViewById(R.id.alipy_info_left_tv)).getText().toString());
        TextView withdraw = activity.findViewById(R.id.withdraw_btn);
        // Each of the model's four amounts has every status flag set to 1, so the button is
        // enabled.
        assertTrue(withdraw.isEnabled());

        // Withdraw asks to confirm the amount and the account.
        nextTap();
        withdraw.performClick();
        WithdrawFragmentV2 fragment = (WithdrawFragmentV2) shownIn(activity, R.id.fragment_container);
        // The dialog is added to the fragment's child fragment manager under the tag
        // confirm_alipay and may need a looper pass to appear, so the test waits for it.
        waitUntil(() -> fragment.getChildFragmentManager().findFragmentByTag("confirm_alipay") != null);
        Fragment dialog = fragment.getChildFragmentManager().findFragmentByTag("confirm_alipay");
        assertTrue(dialog instanceof AlipayDialogFragment);
        // The 30 entry is shown with two decimals as 0.30元, unlike the trimmed 12.5元 cash above.
        assertEquals("0.30元", ((TextView) dialog.getView().findViewById(R.id.confirm_amount_tv)).getText().toString());

        // Confirming reloads the status first; with no server that fails and says so.
        dialog.getView().findViewById(R.id.confirm_submit).performClick();
        waitUntil(() -> "网络异常，请稍候重试～".equals(ShadowToast.getTextOfLatestToast()));
    }
}
