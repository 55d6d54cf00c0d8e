/*
 * Shows one embedded stream ad across the whole screen and closes itself once the ad is dismissed
 * or can't be shown. A caller can pass in a presenter through startActivity, which keeps it in a
 * static field; otherwise initStreamAd creates one for the position from TuUtil. onCreate inflates
 * the layout, then initStreamAd binds the container and the material view and calls
 * requestStreamAd. The listener given to the presenter fills in the banner, icon, title and
 * description on success, and calls finish on a click, a disable or a failed fetch.
 */
package com.daltedex.base.ad.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.daltedex.base.ActsEnter;
import com.daltedex.base.ad.TuUtil;
import com.daltedex.base.tplog.TLog;
import com.daltedex.commercial.ads.listener.IAdListener;
import com.daltedex.commercial.ads.presenter.EmbededAdPresenter;
import com.daltedex.commercial.ads.view.AdContainer;
import com.daltedex.commercial.ads.view.AdCustomMaterialView;
import com.daltedex.dialer.base.ContextUtil;
import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.lottery.R;
import com.mobutils.android.mediation.api.IEmbeddedMaterial;
import com.mobutils.android.mediation.api.IMaterial;
import com.tool.matrix_magicring.PreferenceNames;

public class FullScreenStreamAdActivity extends BaseAppCompatActivity {

    private AdContainer mAdContainer;
    private AdCustomMaterialView adCustomMaterialView;
    /**
     * Static so that startActivity can hand it over before the instance exists; nothing shown here
     * resets it, so a later launch that skips startActivity reuses the same presenter.
     */
    private static EmbededAdPresenter embededAdPresenter;

    /**
     * Stores the presenter before the intent is sent, because onCreate reads the field when the
     * new activity starts.
     */
    public static void startActivity(Activity activity, EmbededAdPresenter presenter) {
        embededAdPresenter = presenter;
        activity.startActivity(new Intent(activity, FullScreenStreamAdActivity.class));
    }

    private void initStreamAd() {
        TLog.i(FullScreenStreamAdActivity.class, PreferenceNames.get(""));
        mAdContainer = findViewById(R.id.ad_view_container);

        // Created only when not already set, so a second call to initStreamAd keeps the same
        // material view.
        if (adCustomMaterialView == null) {
            adCustomMaterialView = new AdCustomMaterialView(R.layout.lottery_ad_bbase_holder_full_ad);
        }

        // Fallback when no presenter was handed over; the second constructor argument is false
        // here.
        if (embededAdPresenter == null) {
            final int adPosition = TuUtil.getFullScreenStream();
            embededAdPresenter = new EmbededAdPresenter(adPosition, false);
        }

        TLog.i(FullScreenStreamAdActivity.class, PreferenceNames.get(""), embededAdPresenter.hasCached());

        // Sets the layout params before the request so the ad material is sized to fill the
        // container when it is shown.
        mAdContainer.setMaterialViewLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        requestStreamAd();
    }

    /**
     * With the back key ignored, the activity closes only through the cancel view, an ad click, a
     * disabled ad or a failed fetch.
     */
    @Override
    public void onBackPressed() {
        // 取消掉返回键的响应动作
    }

    private void requestStreamAd() {
        if (embededAdPresenter == null) return;
        embededAdPresenter.showEmbededAd(mAdContainer, adCustomMaterialView, new IAdListener() {
            @Override
            public void onAdClick() {
                finish();
            }

            @Override
            public void onFetchAdSuccess(IMaterial adObject) {
                // Any material that is not an IEmbeddedMaterial is ignored, so the container stays
                // as it was and the activity stays open.
                if (adObject instanceof IEmbeddedMaterial) {
                    // The fetch can finish after the activity has closed; this return stops views
                    // of a dead activity from being touched.
                    if (!ContextUtil.activityIsAlive(FullScreenStreamAdActivity.this)) {
                        return;
                    }
                    mAdContainer.setVisibility(View.VISIBLE);
                    mAdContainer.findViewById(R.id.tv_ad_cancel).setOnClickListener(v -> finish());

                    ImageView imgAd = mAdContainer.findViewById(R.id.ad_image);
                    String bannerUrl = ((IEmbeddedMaterial) adObject).getBannerUrl();
                    // Uses the application context, so the image load is not tied to this
                    // activity's lifecycle.
                    Glide.with(ActsEnter.getAppContext())
                            .load(bannerUrl)
                            .priority(Priority.HIGH)
                            .into(imgAd);

                    ImageView ivADIcon = mAdContainer.findViewById(R.id.img_ad_icon);
                    String iconUrl = ((IEmbeddedMaterial) adObject).getIconUrl();
                    Glide.with(ActsEnter.getAppContext())
                            .load(iconUrl)
                            .priority(Priority.HIGH)
                            .into(ivADIcon);

                    TextView title = mAdContainer.findViewById(R.id.tv_title);
                    String adTitle = ((IEmbeddedMaterial) adObject).getTitle();
                    title.setText(adTitle);

                    TextView description = mAdContainer.findViewById(R.id.tv_sub_title);
                    String adDesc = ((IEmbeddedMaterial) adObject).getDescription();
                    description.setText(adDesc);
                }
            }

            @Override
            public void onAdDisable() {
                finish();
            }

            @Override
            public void onFetchAdFailed() {
                // Hides the container before finishing so an empty ad frame is not shown during
                // the closing transition.
                mAdContainer.setVisibility(View.GONE);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initStreamAd, since findViewById there needs the inflated layout.
        setContentView(R.layout.activity_full_stream_ad);
        initStreamAd();
    }
}
