/*
 * Gives the ad mediation library the parts of a native ad, taken from the reader's own layout. The
 * constructor inflates the layout once with the app context and keeps the ids of its parts. Each
 * getter then looks its part up in that root by id. The opt-out, ad tag, ad choice and brand logo
 * views are always null. Subclasses only choose the layout and its ids.
 */
package com.daltedex.readerad.ads.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.mobutils.android.mediation.api.ICustomMaterialView;

/**
 * The reader's own layout for a native ad material: inflated from its layout, its parts found by id
 * (an id of 0 is a part the layout does not have).
 */
public abstract class AdCustomMaterialView implements ICustomMaterialView {
    protected final View mRootView;
    private final int mTitleId;
    private final int mDescId;
    private final int mIconId;
    private final int mBannerId;
    private final int mCtaId;

    protected AdCustomMaterialView(int layoutId, int titleId, int descId, int iconId, int bannerId, int ctaId) {
        // Inflated with no parent, so the layout params on the XML root take effect only once
        // something adds the root to a parent.
        mRootView = LayoutInflater.from(BaseUtil.getAppContext()).inflate(layoutId, null);
        mTitleId = titleId;
        mDescId = descId;
        mIconId = iconId;
        mBannerId = bannerId;
        mCtaId = ctaId;
    }

    private View find(int id) {
        // An id of 0 gives null without searching, and findViewById also gives null for an id the
        // layout lacks; parts are looked up again on every call.
        return id == 0 ? null : mRootView.findViewById(id);
    }

    @Override
    public View getRootView() {
        return mRootView;
    }

    @Override
    public View getTitleView() {
        return find(mTitleId);
    }

    @Override
    public View getIconView() {
        return find(mIconId);
    }

    @Override
    public View getBannerView() {
        return find(mBannerId);
    }

    @Override
    public ImageView getOptOutView() {
        return null;
    }

    @Override
    public View getCTAView() {
        return find(mCtaId);
    }

    @Override
    public View getDescriptionView() {
        return find(mDescId);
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
