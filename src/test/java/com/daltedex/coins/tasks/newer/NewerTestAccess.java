package com.daltedex.coins.tasks.newer;

/** Lets the coins tests see whether a red packet is waiting for its piece's answer. */
public final class NewerTestAccess {
    private NewerTestAccess() {
    }

    public static boolean isLoading(CoinsNewRedPkgView view) {
        return view.isLoading;
    }
}
