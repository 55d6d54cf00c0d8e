package com.daltedex.readerad.ads.view;

import com.daltedex.readerad.R;

/**
 * The material layout of the ad on a chapter's first page.
 */
public class AdFirstCustomMaterialView extends AdCustomMaterialView {

    public AdFirstCustomMaterialView(int layoutId) {
        super(layoutId, R.id.ad_title, R.id.ad_desc, R.id.iv_ad_icon, R.id.banner, R.id.ad_detail_button);
    }
}
