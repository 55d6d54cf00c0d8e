package com.daltedex.readerad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame of an ad in the middle of a chapter page.
 */
public class ReadAdGroupView extends FrameLayout {
    public ReadAdGroupView(Context context) {
        super(context);
    }

    public ReadAdGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
