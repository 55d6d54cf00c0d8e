/*
 * Checks how SmallBatchHandler and LargeBatchHandler buffer what send is given. The main looper is
 * idled after the 24th and 25th sends, so any flush posted there has run before the buffer size is
 * read. The large handler is checked on one send, which it refuses.
 */
package com.bytedance.bdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.bdp.appbase.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Batch sizes: the small handler sends on its 25th message, the large one is off. */
@RunWith(RobolectricTestRunner.class)
public class MessageBatchTest {

    @Test
    public void smallBatchFlushesAt25AndLargeIsOff() {
        // The AppContext is built with a null AppInfoEntity.
        AppContext appContext = new AppContext(RuntimeEnvironment.getApplication(), null);
        SmallBatchHandler small = new SmallBatchHandler(appContext, Looper.getMainLooper());
        for (int i = 0; i < 24; i++) {
            assertTrue(small.send("{\"n\":" + i + "}"));
        }
        // After idle, the buffer still holds all 24 messages, so nothing was sent early.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(24, small.getBuffer().size());
        small.send("{\"n\":24}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, small.getBuffer().size());

        LargeBatchHandler large = new LargeBatchHandler(appContext, Looper.getMainLooper());
        assertFalse(large.send("{}"));
        assertEquals(0, large.getBuffer().size());
    }
}
