package com.daltedex.benefit.task;

import java.util.Random;

/**
 * Random numbers for rewards.
 */
public class RandomUtils {
    private static final Random sRandom = new Random();

    /** A random int from min (included) to max (excluded). */
    public static int getInt(int min, int max) {
        return min + sRandom.nextInt(max - min);
    }
}
