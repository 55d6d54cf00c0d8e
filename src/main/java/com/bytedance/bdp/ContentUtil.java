package com.bytedance.bdp;

public final class ContentUtil {
    private ContentUtil() {
    }

    /** A length for reports: the length, or -1 when it is unknown (negative). */
    public static long toContentLength(long length) {
        return length >= 0 ? length : -1L;
    }
}
