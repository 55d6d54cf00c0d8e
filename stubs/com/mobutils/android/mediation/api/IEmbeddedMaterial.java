// Stand-in for the mobutils ad mediation SDK: a native (embedded) ad material.
package com.mobutils.android.mediation.api;

import android.view.View;
import android.widget.ImageView;

public interface IEmbeddedMaterial extends IMaterial {
    String getTitle();

    String getDescription();

    String getBannerUrl();

    String getIconUrl();

    String getActionTitle();

    /** 1: horizontal picture, else vertical. */
    int getImageOrientation();

    boolean supportVideoMute();

    void setVideoMute(boolean mute);

    void setTemplateColors(TemplateColorConfig config);

    void setOnMaterialShownListener(OnMaterialShownListener listener);

    void setHeightWithRatio(float ratio);

    void loadIcon(ImageView view);

    void onImpressionForCallToAction(View view);

    void callToAction(View view);

    interface OnMaterialShownListener {
        void onMaterialShown();
    }
}
