package com.daltedex.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A strip of lines that scrolls up one line after another while it plays. (Smallest version written
 * by the withdraw part, which only starts and stops it; the base part owns it.)
 */
public class VerticalScroller extends FrameLayout {
    private boolean playing;

    public VerticalScroller(Context context) {
        super(context);
    }

    public VerticalScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startPlay() {
        playing = true;
    }

    public void stopPlay() {
        playing = false;
    }
}
