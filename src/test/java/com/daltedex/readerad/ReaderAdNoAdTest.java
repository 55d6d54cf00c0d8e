package com.daltedex.readerad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.daltedex.readerad.constant.ViewHeight;
import com.daltedex.readerad.constant.ViewTag;
import com.daltedex.readerad.eventbut.EndTheme;
import com.daltedex.readerad.eventbut.MiddleTheme;
import com.daltedex.readerad.handler.EndAdContract;
import com.daltedex.readerad.handler.MiddleAdContract;
import com.daltedex.readerad.ui.AdBaseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader asks for a middle ad and a chapter-end ad; the mediation SDK has none, so each contract keeps
 * no material, its view shows nothing of an ad, and the page is still drawn.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderAdNoAdTest {

    @Test
    public void middleAndChapterEndAdsShowTheNoAdState() {
        List<String> records = new ArrayList<>();
        InfoManager.Companion.load(ReaderHost.link(RuntimeEnvironment.getApplication(), false, records));
        ReaderHost reader = Robolectric.buildActivity(ReaderHost.class).setup().get();
        int width = 1000;

        MiddleAdContract middle = new MiddleAdContract(ReaderHost.MIDDLE_TU, ViewTag.INSTANCE.getMIDDLE(), reader,
                width, 1, new MiddleTheme(android.R.color.white));
        // one of the three slots of a page takes the middle ad; never at a chapter's end
        int slots = 0;
        for (int pos = 0; pos < 3; pos++) {
            if (middle.needInsertAd(12, 2, false, pos)) slots++;
            assertFalse(middle.needInsertAd(12, 2, true, pos));
        }
        assertEquals(1, slots);
        View middleView = middle.showAD(null);
        reader.content.addView(middleView);

        EndAdContract end = new EndAdContract(ReaderHost.END_TU, ViewTag.INSTANCE.getEND(), reader, width, 1,
                new EndTheme(android.R.color.white));
        assertTrue(end.needInsertAd(12, true, ViewHeight.INSTANCE.getEND_OLD()));
        assertFalse(end.needInsertAd(12, true, ViewHeight.INSTANCE.getEND_OLD() - 1));
        View endView = end.showAD(null);
        reader.content.addView(endView);
        ShadowLooper.idleMainLooper();

        for (View view : new View[]{middleView, endView}) {
            assertTrue(view instanceof AdBaseView);
            assertEquals(reader.content, view.getParent());
            TextView title = view.findViewById(R.id.ad_title);
            assertEquals("", title.getText().toString());
        }
        assertNull(middle.getAd());
        assertNull(end.getAd());

        // the reader draws the ad place into its page as a bitmap
        Bitmap page = end.getBitmapNoCache();
        assertNotNull(page);
        assertTrue(page.getWidth() > 0 && page.getHeight() > 0);
    }

    @Test
    public void aMemberWithoutAdsGetsNoAdPlace() {
        InfoManager.Companion.load(ReaderHost.link(RuntimeEnvironment.getApplication(), true, new ArrayList<>()));
        ReaderHost reader = Robolectric.buildActivity(ReaderHost.class).setup().get();
        MiddleAdContract middle = new MiddleAdContract(ReaderHost.MIDDLE_TU, ViewTag.INSTANCE.getMIDDLE(), reader,
                1000, 1, null);
        EndAdContract end = new EndAdContract(ReaderHost.END_TU, ViewTag.INSTANCE.getEND(), reader, 1000, 1, null);
        for (int pos = 0; pos < 3; pos++) {
            assertFalse(middle.needInsertAd(12, 2, false, pos));
        }
        assertFalse(end.needInsertAd(12, true, 10000));
    }
}
