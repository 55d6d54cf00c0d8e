/*
 * Formats an amount in fen (hundredths of a yuan) as a yuan string, using Locale.US so the decimal
 * point is always '.'.
 */
package com.game.baseutil.withdraw;

import java.util.Locale;

public class MoneyFormatter {
    public static final String formatYuan(int i) {
        return String.format(Locale.US, "%.2f", Double.valueOf(((double) i) / 100.0d));
    }

    public static final String formatYuanTrimmed(int i) {
        String format = String.format(Locale.US, "%.2f", Double.valueOf(((double) i) / 100.0d));
        if (format.endsWith(".00")) {
            return format.replace(".00", "");
        }
        // Trailing zeros are trimmed from the two-decimal form. For example, 150 becomes "1.50"
        // and then "1.5", and 100 becomes "1.00" and then "1". A value like 155 stays "1.55".
        return format.endsWith("0") ? format.substring(0, format.length() - 1) : format;
    }
}
