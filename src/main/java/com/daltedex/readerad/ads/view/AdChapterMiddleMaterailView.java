package com.daltedex.readerad.ads.view;

import com.daltedex.readerad.R;

/**
 * The material layout of a vertical-picture ad on a full ad page; ratio is its picture's width to height.
 */
public class AdChapterMiddleMaterailView extends AdCustomMaterialView {

    public AdChapterMiddleMaterailView(int layoutId, float ratio) {
        super(layoutId, R.id.ad_title, R.id.ad_desc, R.id.ad_icon, R.id.banner, R.id.ad_down_btn);
    }
}
