package com.daltedex.readerad.ads.view;

import com.daltedex.readerad.R;

/**
 * The material layout of the ad strip at the bottom of the reader.
 */
public class AdBottomCustomMaterialView extends AdCustomMaterialView {

    public AdBottomCustomMaterialView(int layoutId) {
        super(layoutId, R.id.tv_ad_title, R.id.tv_ad_desc, R.id.iv_ad_icon, R.id.iv_ad, R.id.tv_ad_to_view);
    }
}
