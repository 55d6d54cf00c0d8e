/*
 * Tests WithdrawFragmentV2 hosted in a bare FragmentActivity, with a signed-in user and a BaseUtil
 * adapter that turns on the pay-open switch before each test and is cleared after it. Amount
 * buttons follow each amount's status flags and the overall review status. The reload and request
 * callbacks are passed ok responses directly to reach the withdraw request, the withdrawn-today
 * flag and the result activity. The result page must broadcast the cash-changed action the wallet
 * listens for. A last test sets the remind dialog's private mZgActing flag by reflection and
 * checks what resuming then does.
 */
package com.game.baseutil.withdraw.view;

import static com.game.baseutil.withdraw.WithdrawTestSupport.nextTap;
import static com.game.baseutil.withdraw.WithdrawTestSupport.ok;
import static com.game.baseutil.withdraw.WithdrawTestSupport.signIn;
import static com.game.baseutil.withdraw.WithdrawTestSupport.statusModel;
import static com.game.baseutil.withdraw.WithdrawTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.daltedex.base.WithdrawStatusModel;
import com.daltedex.base.dialog.WithdrawRemindDialog;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.baseutil.net.model.BooleanResult;
import com.game.baseutil.withdraw.WithdrawConstants;
import com.game.baseutil.withdraw.WithdrawUtil;
import com.tool.matrix_magicring.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;


/** The withdraw page's amount choice, its withdraw request, and the result page. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawFragmentV2Test {
    /**
     * Built by show or by the test itself; the fragment's views are looked up through it.
     */
    private FragmentActivity host;
    private WithdrawFragmentV2 fragment;

    @Before
    public void setUp() {
        signIn();
        BaseUtil.setAdapter(new BaseUtil.Adapter() {
            @Override
            public String getControllerResult(String key) {
                return "chuangjianghu_pay_open".equals(key) ? "show" : "";
            }

            @Override
            public Object getExtraInfo(String key) {
                return null;
            }
        });
    }

    @After
    public void tearDown() {
        BaseUtil.setAdapter(null);
    }

    private void show(WithdrawStatusModel model) {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so its views can be found right after show returns.
        fragment = WithdrawFragmentV2.newInstance(model, false, false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private void tapAmount(int viewId) {
        // Clears the fast-tap guard, because several amounts are tapped in quick succession.
        nextTap();
        host.findViewById(viewId).performClick();
    }

    @Test
    public void amountChoiceFollowsEachAmountsState() {
        WithdrawStatusModel model = statusModel("user@example.com");
        // amount_new_7 is the 0.3 yuan entry at index 0, closed by order_status 0. amount_new_9 is
        // the 50 yuan entry at index 2, closed by coins_status 0. The two toasts below confirm
        // each mapping.
        model.exchangeCashAmounts.get(0).order_status = 0;
        model.exchangeCashAmounts.get(2).coins_status = 0;
        show(model);

        tapAmount(R.id.amount_new_9);
        assertEquals("当前金币数不足，继续加油哦", ShadowToast.getTextOfLatestToast());
        tapAmount(R.id.amount_new_7);
        assertEquals("每人最多可提现0.3元10次, 你的次数已用完, 试试别的吧~", ShadowToast.getTextOfLatestToast());
        tapAmount(R.id.amount_new_10);
        // Choosing an amount clears the earlier choice; amount_new_10 is index 3, the 100 yuan
        // entry.
        assertTrue(host.findViewById(R.id.amount_new_10).isSelected());
        assertFalse(host.findViewById(R.id.amount_new_7).isSelected());
        assertEquals(3, fragment.selectedIndex);
        assertTrue(host.findViewById(R.id.withdraw_btn).isEnabled());

        // A withdraw still in review blocks every amount.
        model = statusModel("user@example.com");
        model.status = 2;
        // refreshStatus updates the fragment already shown; status 2 marks a withdraw still in
        // review.
        fragment.refreshStatus(model);
        tapAmount(R.id.amount_new_10);
        assertEquals("您的上笔提现还在审核中，暂时无法再次提现，请在审核通过后重试。", ShadowToast.getTextOfLatestToast());
        assertFalse(host.findViewById(R.id.withdraw_btn).isEnabled());
    }

    @Test
    public void withdrawRequestFailsWithoutServerAndAnAcceptedOneOpensTheResult() throws Exception {
        WithdrawStatusModel model = statusModel("user@example.com");
        show(model);

        // Fresh status lets the withdraw go on: the request goes out and, with no server, fails.
        new WithdrawReloadCallback(fragment, false).onNext(ok(statusModel("user@example.com")));
        waitUntil(() -> "网络异常，请稍候重试～".equals(ShadowToast.getTextOfLatestToast()));

        BooleanResult accepted = new BooleanResult();
        accepted.result = true;
        // An accepted result marks today as withdrawn, starts the result activity and finishes the
        // host.
        new WithdrawRequestCallback(fragment).call(ok(accepted));
        assertTrue(WithdrawUtil.hasWithdrawnToday());
        Intent result = shadowOf(host).getNextStartedActivity();
        assertEquals(WithdrawResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(host.isFinishing());

        // The result page tells the wallet that the cash changed, and back leaves it.
        WithdrawResultActivity page = Robolectric.buildActivity(WithdrawResultActivity.class, result).setup().get();
        // Robolectric's application shadow records sent broadcasts; any recorded intent with the
        // cash-changed action passes.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> WithdrawConstants.cashChangedAction.equals(i.getAction())));
        assertEquals("提现", ((android.widget.TextView) page.findViewById(R.id.func_bar_title)).getText().toString());
        // The result title is checked only after the main looper has run its queued work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("提现申请已提交", ((android.widget.TextView) page.findViewById(R.id.result_title_tv)).getText().toString());
        nextTap();
        page.findViewById(R.id.func_bar_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void remindDialogBackFromAnAppAdNoLongerHeldOffersTheWithdraw() throws Exception {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WithdrawRemindDialog dialog = new WithdrawRemindDialog(host, -1, null);
        // The user went off to the dialog's app ad; back on the page, that ad is no longer held.
        Field acting = WithdrawRemindDialog.class.getDeclaredField("mZgActing");
        acting.setAccessible(true);
        // mZgActing is private, so reflection sets it true as though the user had left for the ad;
        // onActivityResume then takes the return path.
        acting.setBoolean(dialog, true);
        dialog.onActivityResume();
        // The ad is no longer held, so its wrapper is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_zg_wrapper).getVisibility());
    }
}
