package com.daltedex.readerad.ads.view;

import com.daltedex.readerad.R;

/**
 * The layout an express (self-rendering) ad is shown in on a full ad page.
 */
public class AdChapterMiddleExpressMaterialView extends AdCustomMaterialView {

    public AdChapterMiddleExpressMaterialView(int layoutId) {
        super(layoutId, 0, 0, 0, R.id.banner, 0);
    }
}
