package com.daltedex.readerad.ads.view;

import android.content.Context;
import android.util.AttributeSet;

import com.daltedex.business.func.carrack.BBaseMaterialViewCompatV2;

/**
 * The place in a reader ad view that holds the ad's material view.
 */
public class AdContainer extends BBaseMaterialViewCompatV2 {
    public AdContainer(Context context) {
        super(context);
    }

    public AdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
