/*
 * Tests LuckPanActivity's sign-in gate, where RotatePan stops after a draw, and how
 * ExtraAwardView_v2 items answer taps by state. Sign-in is faked by writing auth_token into the
 * "account" preferences, which start() checks before it launches anything. openWheel takes the
 * intent start() put on a host activity and builds the wheel from it, so the real extras are used.
 */
package com.daltedex.coins.games.wheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.daltedex.coins.games.wheel.view.ExtraAwardView_v2;
import com.daltedex.coins.games.wheel.view.RotatePan;
import com.daltedex.coins.model.bean.WheelInfo;
import com.daltedex.lottery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LuckPanActivityTest {

    private static void signIn(boolean signedIn) {
        RuntimeEnvironment.getApplication().getSharedPreferences("account", Context.MODE_PRIVATE).edit()
                .putString("auth_token", signedIn ? "token" : "").commit();
    }

    private static LuckPanActivity openWheel() {
        Activity host = Robolectric.setupActivity(Activity.class);
        LuckPanActivity.start(host, "coins_tab");
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(LuckPanActivity.class, started).setup().get();
    }

    @Test
    public void wheelOpensOnlyForASignedInUserAndStopsOnTheDrawnAward() {
        signIn(false);
        Activity host = Robolectric.setupActivity(Activity.class);
        LuckPanActivity.start(host, "coins_tab");
        // Signed out, start() launches nothing.
        assertNull(shadowOf(host).getNextStartedActivity());

        signIn(true);
        LuckPanActivity wheel = openWheel();
        RotatePan pan = wheel.findViewById(R.id.mRotatePan);
        // awards whose draw index runs the other way round the wheel than their sectors
        List<WheelInfo.WheelRewardInfo> awards = new ArrayList<>();
        // Sector s holds award index 7 - s, so draw index 2 lies in sector 5; stopping on 5 shows
        // the pan finds the sector by award index, not by position.
        for (int sector = 0; sector < 8; sector++) {
            WheelInfo.WheelRewardInfo award = new WheelInfo.WheelRewardInfo();
            award.index = 7 - sector;
            award.name = "award " + award.index;
            awards.add(award);
        }
        pan.updateData(awards, null);
        // Disabled first so the last assertion proves the pan enables it again when it stops.
        wheel.findViewById(R.id.startIv).setEnabled(false);
        pan.startRotate(2);
        // Five seconds of looper time lets the rotation animation reach its end.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);

        assertEquals(5, pan.currentSector());
        assertTrue("the start button is back once the wheel stopped", wheel.findViewById(R.id.startIv).isEnabled());
    }

    @Test
    public void extraAwardsAnswerByTheirState() {
        signIn(true);
        LuckPanActivity wheel = openWheel();
        ExtraAwardView_v2 extra = wheel.findViewById(R.id.extraAwardView_v2);
        // Rewards for 3, 5 and 10 draws with statuses 2, 1 and 0, and 6 draws made: the 10-draw
        // item is not reached, and the 5-draw one is reached but not taken.
        extra.updateView(Arrays.asList(reward(3, 2), reward(5, 1), reward(10, 0)), 6);
        ShadowLooper.idleMainLooper();

        wheel.findViewById(R.id.extraAwardItem3).performClick(); // not reached yet: a hint
        // Exactly one toast and no dialog: the hint is a toast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(ShadowDialog.getLatestDialog());

        wheel.findViewById(R.id.extraAwardItem2).performClick(); // reached, not taken: the award dialog
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WheelResultDialog);
        assertTrue(dialog.isShowing());
    }

    private static WheelInfo.OtherRewardInfo reward(int minTimes, int status) {
        WheelInfo.OtherRewardInfo info = new WheelInfo.OtherRewardInfo();
        // task_id and title carry the draw count; sub_title is ten times it, 30 for 3 draws.
        info.task_id = "wheel_extra_" + minTimes;
        info.title = minTimes + " draws";
        info.min_times = minTimes;
        info.sub_title = minTimes * 10;
        info.status = status;
        return info;
    }
}
