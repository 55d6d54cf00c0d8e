/*
 * Covers RandomEnvelopeActivity's guessing round, GuessDoubleRewardDialog and FullVideoADHelper
 * without a network. A round is built by hand with three envelopes of 100, 200 and 300 coins and
 * one hit index, then loaded with showRound; a tap opens GuessRightDialog or GuessWrongDialog, or
 * nothing once no times are left. Dialogs are fragments found by tag after the main looper idles,
 * since fragment transactions are posted rather than run at once. Network state is switched
 * through the ConnectivityManager shadow to send taps down their offline or online paths.
 */
package com.daltedex.coins.randomenvelope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daltedex.coins.CoinsTestSupport;
import com.daltedex.coins.fullad.FullVideoADCallback;
import com.daltedex.coins.fullad.FullVideoADHelper;
import com.daltedex.coins.model.bean.RandomRedEnvelopeBean;
import com.daltedex.coins.randomenvelope.dialog.GuessDoubleRewardDialog;
import com.daltedex.coins.randomenvelope.dialog.GuessRightDialog;
import com.daltedex.coins.randomenvelope.dialog.GuessWrongDialog;
import com.daltedex.lottery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RandomEnvelopeActivityTest {

    /**
     * hit is the 0-based index of the winning envelope; envelope i holds 100 * (i + 1) coins, so
     * hit 1 is the 200-coin one.
     */
    private static RandomRedEnvelopeBean round(int leftTimes, int hit) {
        RandomRedEnvelopeBean round = new RandomRedEnvelopeBean();
        round.coin_num = 1000;
        round.left_time = leftTimes;
        round.pkg_list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            RandomRedEnvelopeBean.RedEnvelopeBean envelope = new RandomRedEnvelopeBean.RedEnvelopeBean();
            envelope.coin = 100 * (i + 1);
            envelope.is_hit = i == hit;
            round.pkg_list.add(envelope);
        }
        return round;
    }

    private static Fragment shown(RandomEnvelopeActivity page, String tag) {
        ShadowLooper.idleMainLooper();
        return page.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void guessingTheHitOpensTheRightDialogAnyOtherTheWrongOne() {
        Activity host = Robolectric.setupActivity(Activity.class);
        RandomEnvelopeActivity.start(host, "coins_tab");
        Intent started = shadowOf(host).getNextStartedActivity();
        RandomEnvelopeActivity page = Robolectric.buildActivity(RandomEnvelopeActivity.class, started).setup().get();

        // Two times left, hit 1: tapping random_envelope_2 wins, the right dialog shows 200 and
        // envelope 3 is revealed as 300.
        page.showRound(round(2, 1));
        page.findViewById(R.id.random_envelope_2).performClick();
        assertTrue(shown(page, "guess_right") instanceof GuessRightDialog);
        assertEquals("300", ((TextView) page.findViewById(R.id.random_envelope_3)).getText().toString());
        assertEquals("200", ((TextView) shown(page, "guess_right").requireView().findViewById(R.id.coinNumTv)).getText().toString());

        page.showRound(round(1, 1));
        // Same hit with one time left; tapping the 100-coin envelope misses.
        page.findViewById(R.id.random_envelope_1).performClick();
        assertTrue(shown(page, "guess_wrong") instanceof GuessWrongDialog);

        page.showRound(round(0, 0));
        page.findViewById(R.id.random_envelope_1).performClick();
        // No times left: the tap reveals nothing and envelope 1 keeps its "?".
        assertEquals("?", ((TextView) page.findViewById(R.id.random_envelope_1)).getText().toString());
    }

    @Test
    public void theDoubleRewardCanBeTriedAgainWhenNothingCameOfIt() throws Exception {
        RandomEnvelopeActivity page = Robolectric.setupActivity(RandomEnvelopeActivity.class);
        GuessDoubleRewardDialog dialog = GuessDoubleRewardDialog.newInstance(1000, 100);
        dialog.show(page.getSupportFragmentManager(), "double");
        View confirm = shown(page, "double").requireView().findViewById(R.id.confirmFl);
        ConnectivityManager connectivity = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the online state can be put back after the offline tap.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // offline neither an ad nor the reward is asked for: the button can be tapped again
        shadowOf(connectivity).setActiveNetworkInfo(null);
        confirm.performClick();
        assertTrue(confirm.isClickable());

        // online the reward is asked for; the dialog is closed before the server's failure comes back
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        final Throwable[] crash = {null};
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        shadowOf(connectivity).setActiveNetworkInfo(online);
        confirm.performClick();
        // Dismissed before the request returns, so its answer reaches a closed dialog.
        dialog.dismissAllowingStateLoss();
        page.getSupportFragmentManager().executePendingTransactions();
        long until = System.currentTimeMillis() + 2000;
        // Used as a two-second pump: the looper keeps idling until the time is past.
        CoinsTestSupport.waitUntil(() -> System.currentTimeMillis() > until);
        Thread.currentThread().setUncaughtExceptionHandler(before);
        assertNull(crash[0]);
    }

    @Test
    public void fullVideoOfflineLetsTheCallerGoOnAtOnce() {
        RandomEnvelopeActivity page = Robolectric.setupActivity(RandomEnvelopeActivity.class);
        ConnectivityManager connectivity = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        final int[] finished = {0};
        // With no network, showDirect calls onFinish before returning, and once only.
        new FullVideoADHelper(page, null).showDirect("wheel", new FullVideoADCallback() {
            @Override
            public void onFinish() {
                finished[0]++;
            }
        });
        assertEquals(1, finished[0]);
    }
}
