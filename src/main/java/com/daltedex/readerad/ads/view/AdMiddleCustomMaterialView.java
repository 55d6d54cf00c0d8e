package com.daltedex.readerad.ads.view;

import com.daltedex.readerad.R;

/**
 * The material layout of the ad in the middle of a chapter page.
 */
public class AdMiddleCustomMaterialView extends AdCustomMaterialView {

    public AdMiddleCustomMaterialView(int layoutId) {
        super(layoutId, R.id.title, R.id.ad_title, R.id.iv_ad_icon, R.id.banner, R.id.detail);
    }
}
