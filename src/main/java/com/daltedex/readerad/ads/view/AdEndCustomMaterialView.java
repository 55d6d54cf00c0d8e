package com.daltedex.readerad.ads.view;

import com.daltedex.readerad.R;

/**
 * The material layout of the ad at a chapter's end.
 */
public class AdEndCustomMaterialView extends AdCustomMaterialView {

    public AdEndCustomMaterialView(int layoutId) {
        super(layoutId, R.id.chapter_ad_title, R.id.chapter_ad_desc, R.id.chapter_ad_image, R.id.banner, R.id.ad_detail_button);
    }
}
