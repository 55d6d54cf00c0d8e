package com.daltedex.coins.games.wheel;

/**
 * Told when a wheel award was taken.
 */
public interface OnSuccessListener {
    void onSuccess();
}
