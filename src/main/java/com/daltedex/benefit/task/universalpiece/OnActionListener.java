package com.daltedex.benefit.task.universalpiece;

/**
 * What the magic piece view asks of its page.
 */
public interface OnActionListener {
    void getPieces();

    void goVideoTab();

    void onChangeClick();
}
