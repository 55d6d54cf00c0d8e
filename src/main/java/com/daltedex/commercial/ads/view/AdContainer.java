package com.daltedex.commercial.ads.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The place a native ad is shown in: it holds the ad's material view.
 */
public class AdContainer extends FrameLayout {
    private ViewGroup.LayoutParams mMaterialViewLayoutParams;

    public AdContainer(Context context) {
        super(context);
    }

    public AdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaterialViewLayoutParams(ViewGroup.LayoutParams params) {
        mMaterialViewLayoutParams = params;
    }

    /** Shows the material view of an ad in place of what was there. */
    public void showMaterialView(View materialView) {
        removeAllViews();
        if (materialView.getParent() instanceof ViewGroup) {
            ((ViewGroup) materialView.getParent()).removeView(materialView);
        }
        if (mMaterialViewLayoutParams != null) {
            addView(materialView, mMaterialViewLayoutParams);
        } else {
            addView(materialView);
        }
    }
}
