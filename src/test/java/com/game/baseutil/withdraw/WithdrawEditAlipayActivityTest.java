/*
 * Tests the Alipay account form. A well-formed entry is submitted and, with no server, the server
 * error hint is shown as a toast. Bad entries are stopped by the form's checks: an empty or
 * malformed account opens AlipayInputTipsDialog. Once the account passes, each row in the table
 * fails on exactly one of name, ID number or phone, shows its own toast, and leaves the activity
 * open.
 */
package com.game.baseutil.withdraw;

import static com.game.baseutil.withdraw.WithdrawTestSupport.nextTap;
import static com.game.baseutil.withdraw.WithdrawTestSupport.signIn;
import static com.game.baseutil.withdraw.WithdrawTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.tool.matrix_magicring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Editing the Alipay account, and the account form's checks. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawEditAlipayActivityTest {

    /**
     * Set by each test before fill and submit are used.
     */
    private WithdrawEditAlipayActivity activity;

    /**
     * Writes all four fields each time, so a case never keeps a value left from the one before it.
     */
    private void fill(String account, String name, String idCard, String phone) {
        ((EditText) activity.findViewById(R.id.alipay_input)).setText(account);
        ((EditText) activity.findViewById(R.id.name_input)).setText(name);
        ((EditText) activity.findViewById(R.id.shenfenzheng_input)).setText(idCard);
        ((EditText) activity.findViewById(R.id.phone_input)).setText(phone);
    }

    /**
     * Clears the fast-tap guard first, because the form is submitted several times in a row within
     * one test.
     */
    private void submit() {
        nextTap();
        activity.findViewById(R.id.submit).performClick();
    }

    @Test
    public void submitsAWellFormedAccountAndShowsTheServerFailure() throws Exception {
        signIn();
        activity = Robolectric.buildActivity(WithdrawEditAlipayActivity.class).setup().get();
        assertEquals("填写收款信息", ((TextView) activity.findViewById(R.id.func_bar_title)).getText().toString());

        fill("13812345678", "张三", "110101199003071234", "13812345678");
        submit();
        // No server: the upload fails and the server error hint shows.
        waitUntil(() -> activity.getString(com.daltedex.library.R.string.base_server_error_hint)
                .equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void accountFormChecksEachField() {
        // No signIn here: each case under test is turned down by the form's own checks.
        activity = Robolectric.buildActivity(WithdrawEditAlipayActivity.class).setup().get();

        // An empty or malformed account shows the tips dialog and keeps the form.
        fill("", "", "", "");
        submit();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlipayInputTipsDialog);
        ShadowDialog.getLatestDialog().dismiss();
        // Only the account, 12345, is malformed, so the dialog comes from the account check alone.
        fill("12345", "张三", "110101199003071234", "13812345678");
        submit();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // Accounts: a phone number, a mail address and a 2088 user id pass that check.
        String[][] cases = {
                {"13812345678", "", "110101199003071234", "13812345678", "请输入真实姓名"},
                {"user.name@example.com", "张三", "11010119900307", "13812345678", "请输入正确的身份证号"},
                {"2088123456789012", "张三", "11010119900307123X", "2381234567", "请输入正确的手机号"},
        };
        // Each row breaks one field: an empty name, a 14-character ID number, or a 10-digit phone
        // number starting with 2. The last column is the toast that field's check must show.
        for (String[] c : cases) {
            fill(c[0], c[1], c[2], c[3]);
            submit();
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
            // A failed check keeps the form open for another try.
            assertTrue(!activity.isFinishing());
        }
    }
}
