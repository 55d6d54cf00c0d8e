package com.daltedex.coins.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Cash amounts shown on the screen: coins turned into money, rounded.
 */
public class NumberUtil {

    /** Two decimals, rounded down (a user never sees more cash than is there); trailing zeros dropped. */
    public static String getRoundingNum(double value) {
        return strip(new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.DOWN));
    }

    public static String getRoundingNum(float value) {
        return strip(new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.DOWN));
    }

    /** One decimal, rounded down. */
    public static String getRoundingNum2(double value) {
        return strip(new BigDecimal(String.valueOf(value)).setScale(1, RoundingMode.DOWN));
    }

    /** Two decimals, rounded half up. */
    public static String getRoundingNumWithOutDown(double value) {
        return strip(new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP));
    }

    public static String getRoundingNumWithOutDown(float value) {
        return strip(new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP));
    }

    private static String strip(BigDecimal value) {
        if (value.signum() == 0) {
            return "0";
        }
        return value.stripTrailingZeros().toPlainString();
    }
}
