package com.game.baseutil;

/**
 * Clicks of a withdraw dialog: the close button, the middle button and the bottom button. Each
 * does nothing unless the listener overrides it.
 */
public abstract class DialogOnClickListener {
    public void onCloseClick() {
    }

    public void onMidButtonOneClick() {
    }

    public void onBottomClick() {
    }
}
