package com.daltedex.readerad.ads.view;

import com.daltedex.readerad.R;

/**
 * The material layout of a horizontal-picture ad on a full ad page.
 */
public class AdChapterMiddleHorMaterailView extends AdCustomMaterialView {
    private int mMaterialType;

    /** Material type 63 shows its description in the title's place and its title in the description's. */
    public void setMaterialType(int materialType) {
        mMaterialType = materialType;
    }

    @Override
    public android.view.View getTitleView() {
        return mMaterialType == 63 ? super.getDescriptionView() : super.getTitleView();
    }

    @Override
    public android.view.View getDescriptionView() {
        return mMaterialType == 63 ? super.getTitleView() : super.getDescriptionView();
    }

    public AdChapterMiddleHorMaterailView(int layoutId) {
        super(layoutId, R.id.ad_title, R.id.ad_desc, R.id.ad_icon, R.id.banner, R.id.ad_detail_btn);
    }
}
