/*
 * Pins TraceUtil's slicing of ids into a month and a short code, and the base-36 suffix that
 * buildKey appends, with worked examples.
 */
package com.cloud.noveltracer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The parts of a trace id and of a key (TraceUtil). */
@RunWith(RobolectricTestRunner.class)
public class TraceUtilTest {

    @Test
    public void monthAndShortCodeAreCutFromTheIdOrFallBackWhenItIsShort() {
        // For ab123cd45, the short code is 123 and the month is cd; ab12312 still yields month 12.
        // The six-character ab123c falls back to the default for both parts.
        assertEquals("cd", TraceUtil.extractMonth("ab123cd45"));
        assertEquals("123", TraceUtil.extractShortCode("ab123cd45"));
        assertEquals("12", TraceUtil.extractMonth("ab12312"));
        assertEquals(TraceDefaults.defaultValue(), TraceUtil.extractMonth("ab123c"));
        assertEquals(TraceDefaults.defaultValue(), TraceUtil.extractShortCode("ab123c"));
    }

    /**
     * The head is keyPrefix plus the entrance and layout names, and 0 or a negative number adds
     * nothing. 35 is z, 40 is 14 (1*36+4), and 46655 (36^3-1) is zzz. 46661 is 36^3+5, which is
     * 1005 in base 36, and only its last three digits, 005, remain.
     */
    @Test
    public void keySuffixIsTheNumberInBase36KeepingItsLastThreeDigits() {
        NtuEntrance entrance = new NtuEntrance("e");
        NtuLayout layout = new NtuLayout("l");
        String head = NtuTracer.keyPrefix() + "el";
        assertEquals(head, TraceUtil.buildKey(entrance, layout, 0));
        assertEquals(head, TraceUtil.buildKey(entrance, layout, -3));
        assertEquals(head + "z", TraceUtil.buildKey(entrance, layout, 35));
        assertEquals(head + "14", TraceUtil.buildKey(entrance, layout, 40));
        assertEquals(head + "zzz", TraceUtil.buildKey(entrance, layout, 46655));
        assertEquals(head + "005", TraceUtil.buildKey(entrance, layout, 46661));
        assertEquals(head + "14", TraceUtil.buildKeyFromStrings("e", "l", 40));
    }
}
