package com.daltedex.readerad.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A picture of an ad (icon, banner, source logo) in the reader.
 */
public class ReaderImageView extends AppCompatImageView {
    public ReaderImageView(Context context) {
        super(context);
    }

    public ReaderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
