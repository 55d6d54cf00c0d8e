package com.daltedex.business.func.carrack;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame a native ad material is shown in: the material's custom view is added into it.
 */
public class BBaseMaterialViewCompatV2 extends FrameLayout {
    public BBaseMaterialViewCompatV2(Context context) {
        super(context);
    }

    public BBaseMaterialViewCompatV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BBaseMaterialViewCompatV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
