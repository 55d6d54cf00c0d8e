/*
 * Runs the app's ad paths where no ad can be loaded. The rewarded video adapter then rewards at
 * once through both of its callbacks and starts the full-screen stream ad page, which finishes
 * itself once the main looper has run. The egg ad path is checked twice: the manager's showDialog
 * leaves no dialog, and a dialog shown directly closes right away.
 */
package com.daltedex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.daltedex.base.ad.IAdStateChange;
import com.daltedex.base.ad.videoad.VideoAdAdapter;
import com.daltedex.base.ad.videoad.VideoRequestCallback;
import com.daltedex.base.ad.views.FullScreenStreamAdActivity;
import com.daltedex.commercial.ads.zg.ZgAdDialog;
import com.daltedex.commercial.ads.zg.ZgEggAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** With no ad there: a rewarded video pays out and opens the full-screen stream ad, which closes; no egg dialog. */
@RunWith(RobolectricTestRunner.class)
public class StreamAndEggAdTest {

    @Test
    public void videoWithoutAdRewardsThenTheStreamAdPageClosesItself() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Index 0 counts the adapter's own request callback and index 1 the state listener given
        // to requestAd. One reward through each proves that both were called.
        int[] rewards = new int[2];
        VideoAdAdapter adapter = new VideoAdAdapter(host, 1, new VideoRequestCallback() {
            @Override
            public void onReward() {
                rewards[0]++;
            }
        });
        adapter.requestAd(new IAdStateChange() {
            @Override
            public void doReward() {
                rewards[1]++;
            }
        });
        assertEquals(1, rewards[0]);
        assertEquals(1, rewards[1]);

        // The stream ad page is only checked as an intent the host started, then built from that
        // same intent so it gets the same extras.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(FullScreenStreamAdActivity.class.getName(), opened.getComponent().getClassName());
        FullScreenStreamAdActivity page = Robolectric.buildActivity(FullScreenStreamAdActivity.class, opened).setup().get();
        // Running the queued main-thread work is what lets the page finish itself.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void eggDialogNeedsAnAd() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The callback is empty, since the check is only that no dialog of any kind was shown.
        ZgEggAdManager.showDialog(host, "benefit", () -> {
        });
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void eggDialogShownWithoutAnAdClosesItself() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ZgAdDialog dialog = new ZgAdDialog(host, () -> {
        });
        dialog.show();
        // show() returned with the dialog already closed, because it has no ad to display.
        assertFalse(dialog.isShowing());
    }
}
