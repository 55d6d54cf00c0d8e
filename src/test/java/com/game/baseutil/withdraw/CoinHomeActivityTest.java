/*
 * Drives the wallet activity under Robolectric with a signed-in user and no reachable server. It
 * first waits for the property fetch to fail and show the error fragment, then passes a hand-built
 * successful property result straight to the fetch subscriber so the wallet fragment shows coins
 * and cash. It then checks that the coin history settles on one error row and that the withdraw
 * button starts the withdraw activity. Last, a cash-changed broadcast makes the page load again,
 * which ends on a new error fragment.
 */
package com.game.baseutil.withdraw;

import static com.game.baseutil.withdraw.WithdrawTestSupport.nextTap;
import static com.game.baseutil.withdraw.WithdrawTestSupport.ok;
import static com.game.baseutil.withdraw.WithdrawTestSupport.shownIn;
import static com.game.baseutil.withdraw.WithdrawTestSupport.signIn;
import static com.game.baseutil.withdraw.WithdrawTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.game.baseutil.pages.fragments.ErrorFragment;
import com.game.baseutil.withdraw.model.PropertyInfoResult;
import com.game.baseutil.withdraw.view.CoinHomeFragment;
import com.tool.matrix_magicring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wallet with its coin history. */
@RunWith(RobolectricTestRunner.class)
public class CoinHomeActivityTest {

    @Test
    public void walletShowsPropertyAndHistoryAndReloadsOnCashChange() throws Exception {
        // The token is written before setup() runs, so it is already stored when the activity
        // starts its first fetch.
        signIn();
        CoinHomeActivity activity = Robolectric.buildActivity(CoinHomeActivity.class).setup().get();
        assertEquals("钱包", ((TextView) activity.findViewById(R.id.func_bar_title)).getText().toString());

        // No server: the property fetch fails and the error page replaces the loading page.
        waitUntil(() -> shownIn(activity, R.id.container_frame) instanceof ErrorFragment);

        PropertyInfoResult info = new PropertyInfoResult();
        info.coins = 1200;
        info.cash = 250;
        // Calling onNext directly delivers a response with result code 2000, built by ok, without
        // any network.
        new CoinHomeFetchSubscriber(activity).onNext(ok(info));
        waitUntil(() -> shownIn(activity, R.id.container_frame) instanceof CoinHomeFragment);
        assertEquals("1200", ((TextView) activity.findViewById(R.id.coin_home_coins_tv)).getText().toString());
        // Cash is counted in hundredths of a yuan: 250 is shown as 2.50, always with two decimals.
        assertEquals("2.50", ((TextView) activity.findViewById(R.id.coin_home_cash_tv)).getText().toString());
        // The coin history asks the server too, and shows its error row.
        RecyclerView history = activity.findViewById(R.id.recycler);
        waitUntil(() -> history.getAdapter().getItemCount() == 1);

        // The withdraw button opens the withdraw page.
        nextTap();
        activity.findViewById(R.id.coin_home_withdraw_btn).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WithdrawActivity.class.getName(), started.getComponent().getClassName());

        // A cash change reaches the registered receiver: property and history load again.
        Fragment before = shownIn(activity, R.id.container_frame);
        activity.sendBroadcast(new Intent(WithdrawConstants.cashChangedAction));
        waitUntil(() -> shownIn(activity, R.id.container_frame) instanceof ErrorFragment);
        // assertNotSame proves a new error fragment was added rather than an old one staying on
        // screen.
        assertNotSame(before, shownIn(activity, R.id.container_frame));
    }
}
