package com.daltedex.commercial.ads.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.daltedex.lottery.R;
import com.mobutils.android.mediation.api.ICustomMaterialView;

/**
 * A native ad shown in one of the app's layouts: the layout is inflated when the ad is shown, and its
 * ad_image, img_ad_icon, tv_title, tv_sub_title and tv_action views take the ad's banner, icon, title,
 * description and call to action.
 */
public class AdCustomMaterialView implements ICustomMaterialView {
    private final int mLayoutId;
    private View mRootView;

    public AdCustomMaterialView(int layoutId) {
        mLayoutId = layoutId;
    }

    public View inflate(Context context) {
        if (mRootView == null) {
            mRootView = LayoutInflater.from(context).inflate(mLayoutId, null);
        }
        return mRootView;
    }

    private View find(int id) {
        return mRootView == null ? null : mRootView.findViewById(id);
    }

    @Override
    public View getRootView() {
        return mRootView;
    }

    @Override
    public View getTitleView() {
        return find(R.id.tv_title);
    }

    @Override
    public View getIconView() {
        return find(R.id.img_ad_icon);
    }

    @Override
    public View getBannerView() {
        return find(R.id.ad_image);
    }

    @Override
    public ImageView getOptOutView() {
        return null;
    }

    @Override
    public View getCTAView() {
        return find(R.id.tv_action);
    }

    @Override
    public View getDescriptionView() {
        return find(R.id.tv_sub_title);
    }

    @Override
    public View getAdTagView() {
        return null;
    }

    @Override
    public View getAdChoiceView() {
        return null;
    }

    @Override
    public ImageView getPangolinLogo() {
        return null;
    }

    @Override
    public ImageView getFlurryBrandLogo() {
        return null;
    }
}
