/*
 * Loads InfoManager with ReaderHost's configuration, with noAd set to true, and builds a reader
 * screen. It then checks that the middle contract asks for no ad at any of three positions and
 * that the chapter-end contract asks for none either.
 */
package com.daltedex.readerad;

import static org.junit.Assert.assertFalse;

import com.daltedex.readerad.constant.ViewTag;
import com.daltedex.readerad.handler.EndAdContract;
import com.daltedex.readerad.handler.MiddleAdContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * A member without ads: the middle and chapter-end contracts take no place on the page.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberWithoutAdsTest {

    @Test
    public void aMemberWithoutAdsGetsNoAdPlace() {
        // Loaded before the activity and contracts are built, so they meet the no-ad member flag.
        InfoManager.Companion.load(ReaderHost.link(RuntimeEnvironment.getApplication(), true, new ArrayList<>()));
        ReaderHost reader = Robolectric.buildActivity(ReaderHost.class).setup().get();
        MiddleAdContract middle = new MiddleAdContract(ReaderHost.MIDDLE_TU, ViewTag.INSTANCE.getMIDDLE(), reader,
                1000, 1, null);
        EndAdContract end = new EndAdContract(ReaderHost.END_TU, ViewTag.INSTANCE.getEND(), reader, 1000, 1, null);
        // Positions 0 to 2 with the same other arguments: no position may get a place.
        for (int pos = 0; pos < 3; pos++) {
            assertFalse(middle.needInsertAd(12, 2, false, pos));
        }
        // A large last argument (10000) still gives no place for this member.
        assertFalse(end.needInsertAd(12, true, 10000));
    }
}
