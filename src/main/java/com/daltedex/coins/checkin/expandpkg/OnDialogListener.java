package com.daltedex.coins.checkin.expandpkg;

/**
 * Told when a guide dialog shows and when it is dismissed.
 */
public interface OnDialogListener {
    void onShow();

    void onDismiss();
}
