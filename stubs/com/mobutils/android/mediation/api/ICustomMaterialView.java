// Stand-in for the mobutils ad mediation SDK: the app's own layout that a native material is shown in.
package com.mobutils.android.mediation.api;

import android.view.View;
import android.widget.ImageView;

public interface ICustomMaterialView {
    View getRootView();

    View getTitleView();

    View getIconView();

    View getBannerView();

    ImageView getOptOutView();

    View getCTAView();

    View getDescriptionView();

    View getAdTagView();

    View getAdChoiceView();

    ImageView getPangolinLogo();

    ImageView getFlurryBrandLogo();
}
