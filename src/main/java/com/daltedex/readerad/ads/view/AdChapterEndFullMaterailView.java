package com.daltedex.readerad.ads.view;

import com.daltedex.readerad.R;

/**
 * The material layout of the video ad on a chapter-end full page; ratio is its width to height.
 */
public class AdChapterEndFullMaterailView extends AdCustomMaterialView {

    public AdChapterEndFullMaterailView(int layoutId, float ratio) {
        super(layoutId, 0, 0, 0, R.id.banner, 0);
    }
}
