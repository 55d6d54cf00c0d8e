package com.tool.matrix_magicring;

/**
 * The app's strings pass through here. Each call returns what it is given, unchanged: nothing is decoded.
 */
public final class PreferenceNames {
    private PreferenceNames() {
    }

    public static String decode(String value) {
        return value;
    }

    public static String get(String value) {
        return value;
    }

    public static String a(String value) {
        return value;
    }

    public static String resolve(String value) {
        return value;
    }

    public static String text(String value) {
        return value;
    }

    public static String decrypt(String value) {
        return value;
    }

    public static String string(String value) {
        return value;
    }
}
