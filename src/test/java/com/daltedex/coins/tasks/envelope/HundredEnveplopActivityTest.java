/*
 * Robolectric tests for the hundred-envelope page. Starting it from a host activity first shows an
 * EnvelopUnlockDialog, and clicking that dialog's close view launches the page itself. The page's
 * progress bar draws its done part as a share of the full width. That share holds below full when
 * the value is just short of the total.
 */
package com.daltedex.coins.tasks.envelope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.daltedex.coins.tasks.envelope.dialog.EnvelopUnlockDialog;
import com.daltedex.lottery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HundredEnveplopActivityTest {

    @Test
    public void enteringShowsTheUnlockDialogWhoseCloseOpensThePage() {
        Activity host = Robolectric.setupActivity(Activity.class);
        HundredEnveplopActivity.start(host);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof EnvelopUnlockDialog);

        // The page's start is checked only after this click, so the click on the close view is
        // what makes the host start HundredEnveplopActivity and dismiss the dialog.
        dialog.findViewById(R.id.img_close).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(HundredEnveplopActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void progressBarStopsShortOfFullUntilTheEnvelopeIsUnlocked() {
        HundredEnveplopActivity page = Robolectric.setupActivity(HundredEnveplopActivity.class);
        ProgressBar bar = page.findViewById(R.id.progress_bar);
        View all = bar.findViewById(R.id.bg_all);
        View done = bar.findViewById(R.id.bg_progress);

        bar.bindData(100, 99.5f, 8);
        // Idling the main looper for three seconds lets posted layout or animation work settle
        // before the widths are read.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // 99.5 of 100 would give 99.5%, but the bar stops at 98% of bg_all's width. The delta of 1
        // absorbs the int truncation.
        assertEquals((int) (all.getWidth() * 0.98f), done.getLayoutParams().width, 1);

        bar.bindData(100, 40f, 8);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals((int) (all.getWidth() * 0.40f), done.getLayoutParams().width, 1);
        // A positive full width keeps both proportional checks from passing as 0 against 0.
        assertTrue(all.getWidth() > 0);
    }
}
