package com.daltedex.dialer.base.ui;

import android.graphics.Typeface;

/**
 * The app's icon font. No icon font file is in the app: the default typeface stands in.
 */
public class TouchPalTypeface {
    public static final Typeface ICON1_V6 = Typeface.DEFAULT;
}
