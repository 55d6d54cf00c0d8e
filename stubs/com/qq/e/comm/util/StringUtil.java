// Stand-in for the Tencent ad SDK's (com.qq.e, GDT) string utility, which no registry serves.
package com.qq.e.comm.util;

public class StringUtil {
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
