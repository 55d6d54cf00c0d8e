package com.daltedex.literaturemodule.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltedex.literaturemodule.R;
import com.daltedex.literaturemodule.commercial.core.AdContractManager;
import com.daltedex.literaturemodule.young.ui.YoungReadActivity;
import com.daltedex.readerad.InfoManager;
import com.daltedex.readerad.constant.ViewHeight;
import com.daltedex.readerad.constant.ViewTag;
import com.daltedex.readerad.handler.EndAdContract;
import com.daltedex.readerad.handler.MiddleAdContract;
import com.daltedex.readerad.ui.AdBaseView;
import com.daltedex.readerad.util.AdUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The reader's ad views: in the open reader, a middle ad and a chapter-end ad are asked for the way
 * the reader asks (its ad spaces, its width, its screen as the ad views' host); the mediation SDK has none,
 * so each contract keeps no material, its view goes into the reader's page with nothing of an ad in it, and
 * the ad place is still drawn into the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderAdsTest {

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setErrorHandler(e -> { });
        com.daltedex.dialer.base.pref.PrefUtil.setKey("", "");
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        com.daltedex.literaturemodule.BookRepository.Companion.get().removeUserBooks();
    }

    @Test
    public void theReaderAsksForAMiddleAndAChapterEndAdAndShowsTheNoAdState() {
        ReadTestBooks.saveBook(904, 3);
        YoungReadActivity reader = Robolectric.buildActivity(YoungReadActivity.class, ReadTestBooks.open(904))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the reader linked the ad views to the app's ad configuration at its start
        assertNotNull(InfoManager.Companion.getLinkInterface());
        RelativeLayout page = reader.findViewById(R.id.read_controller);

        MiddleAdContract middle = new MiddleAdContract(AdUtil.getTu(ViewTag.INSTANCE.getMIDDLE()),
                ViewTag.INSTANCE.getMIDDLE(), reader, reader.getWidth(), 1, null);
        // one of a page's three slots takes the middle ad, never at the chapter's end
        int slots = 0;
        for (int pos = 0; pos < 3; pos++) {
            if (middle.needInsertAd(1, 2, false, pos)) slots++;
            assertFalse(middle.needInsertAd(1, 2, true, pos));
        }
        assertEquals(1, slots);
        View middleView = middle.showAD(null);
        page.addView(middleView);

        EndAdContract end = new EndAdContract(AdUtil.getTu(ViewTag.INSTANCE.getEND()), ViewTag.INSTANCE.getEND(),
                reader, reader.getWidth(), 1, null);
        assertTrue(end.needInsertAd(1, true, ViewHeight.INSTANCE.getEND_OLD()));
        assertFalse(end.needInsertAd(1, true, ViewHeight.INSTANCE.getEND_OLD() - 1));
        View endView = end.showAD(null);
        page.addView(endView);
        shadowOf(Looper.getMainLooper()).idle();

        for (View view : new View[]{middleView, endView}) {
            assertTrue(view instanceof AdBaseView);
            assertEquals(page, view.getParent());
            TextView title = view.findViewById(com.daltedex.readerad.R.id.ad_title);
            assertEquals("", title.getText().toString());
        }
        assertNull(middle.getAd());
        assertNull(end.getAd());

        Bitmap adPlace = end.getBitmapNoCache();
        assertTrue(adPlace.getWidth() > 0 && adPlace.getHeight() > 0);
        // the reader's own unlock, full and middle ad places are drawn in the page's colours (ThemeFactory)
        for (String tag : new String[]{ViewTag.INSTANCE.getUNLOCK(), ViewTag.INSTANCE.getFULL(), ViewTag.INSTANCE.getMIDDLE()}) {
            assertTrue(AdContractManager.INSTANCE.getAdContract(reader, tag).getBitmapNoCache().getWidth() > 0);
        }
    }
}
