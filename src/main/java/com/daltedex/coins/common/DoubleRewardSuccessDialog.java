/*
 * Shows a coin reward result dialog and can add an embedded feed ad beneath it. The constructors
 * only store the reward text, the coin counts, the event source and the ad unit; the view work
 * happens in onCreate, which runs on the first show. onCreate picks one of two layouts by the new
 * full-ad strategy flag, sets the reward and total-coin text, and starts the ad request only when
 * infoFlowTu is positive. The overridden show and dismiss both do nothing once the owning activity
 * is no longer alive, and they absorb window exceptions.
 */
package com.daltedex.coins.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.daltedex.base.ActsEzalterUtil;
import com.daltedex.base.AdPlanUtil;
import com.daltedex.base.ad.videoad.VideoAdAdapter;
import com.daltedex.base.tplog.TLog;
import com.daltedex.base.utils.ContextUtil;
import com.daltedex.base.view.GlideRoundTransform;
import com.daltedex.base.view.GlideRoundTransformNew;
import com.daltedex.base.view.SpanText;
import com.daltedex.commercial.ads.listener.IAdListener;
import com.daltedex.commercial.ads.presenter.EmbededAdPresenter;
import com.daltedex.commercial.ads.view.AdContainer;
import com.daltedex.commercial.ads.view.AdCustomMaterialView;
import com.daltedex.dialer.base.advertisement.util.AdUtils;
import com.daltedex.lottery.R;
import com.game.baseutil.DimenUtil;
import com.mobutils.android.mediation.api.IEmbeddedMaterial;
import com.mobutils.android.mediation.api.IMaterial;
import com.tool.matrix_magicring.PreferenceNames;

import java.math.BigDecimal;
import java.util.Map;

public class DoubleRewardSuccessDialog extends Dialog {

    /**
     * Context passed to ContextUtil.activityIsAlive before every show and dismiss.
     */
    private Context mActivity;
    private View.OnClickListener mOnClick;
    private View mClose;
    private TextView mMyCoins;
    private TextView mHint;
    private TextView mRewardCoin;
    private View mTotalCoinsLayout;
    private long totalCoins, rewardCoins;
    private SpannableString mDes, mSubDes;
    private View.OnClickListener mOnBackClick;
    private String eventSource;
    /**
     * Ad unit id for EmbededAdPresenter; zero or negative means no ad is requested.
     */
    private int infoFlowTu;
    private Map eventKeyMap;

    private AdContainer mAdContainer;
    private View mCloseAd;

    private EmbededAdPresenter embededAdPresenter;
    private AdCustomMaterialView adCustomMaterialView;
    private VideoAdAdapter videoAdAdapter;
    private boolean isAdLoaded;

    /**
     * Chains to the next constructor with rewardCoins set to 0.
     */
    public DoubleRewardSuccessDialog(int infoFlowTu, SpannableString des, long mTotalCoins, String from, Map noticeDialogKeyMap, Context context, View.OnClickListener onClickListener) {
        this(infoFlowTu, des, 0L, mTotalCoins, from, noticeDialogKeyMap, context, onClickListener);
    }

    /**
     * Chains to the full constructor with a null sub-description, so tv_desc stays in its layout
     * state.
     */
    public DoubleRewardSuccessDialog(int infoFlowTu, SpannableString des,long rewardCoins, long mTotalCoins, String from, Map noticeDialogKeyMap, Context context, View.OnClickListener onClickListener) {
        this(infoFlowTu, des, rewardCoins, mTotalCoins, null, from, noticeDialogKeyMap, context, onClickListener);
    }

    public DoubleRewardSuccessDialog(int infoFlowTu, SpannableString des, long rewardCoins, long mTotalCoins, @Nullable SpannableString subdes, String from, Map noticeDialogKeyMap, Context context, View.OnClickListener onClickListener) {
        super(context);
        mActivity = context;
        mOnClick = onClickListener;
        this.infoFlowTu = infoFlowTu;
        this.totalCoins = mTotalCoins;
        this.mDes = des;
        this.mSubDes = subdes;
        eventSource = from;
        eventKeyMap = noticeDialogKeyMap;
        this.rewardCoins = rewardCoins;
        TLog.i(DoubleRewardSuccessDialog.class, PreferenceNames.decode(""), infoFlowTu, des, mTotalCoins);

    }

    /**
     * Builds the total-coins line from totalCoins and its value divided by 10000, rounded down to
     * two decimals. For example, 12345 becomes 1.2345, and setScale(2, ROUND_DOWN) gives 1.23. The
     * text from index 0 up to the first occurrence of a decoded marker is then made 15dp and bold.
     */
    private SpannableString getNextRewardText() {
        // 显示金币数量
        SpannableString myCoinsStr = null;
            BigDecimal bigDecimal = BigDecimal.valueOf(totalCoins / 10000.0);
            String myCoins = String.format(PreferenceNames.decode(""), totalCoins, bigDecimal.setScale(2, BigDecimal.ROUND_DOWN).doubleValue());
            myCoinsStr = new SpannableString(myCoins);
            myCoinsStr.setSpan(new AbsoluteSizeSpan(DimenUtil.dp2px(15)), 0, myCoins.indexOf(PreferenceNames.decode("")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            myCoinsStr.setSpan(new StyleSpan(Typeface.BOLD), 0, myCoins.indexOf(PreferenceNames.decode("")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return myCoinsStr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The same flag also selects the ad holder layout, the ad image corner radius and whether
        // the ad title fields are filled, so both layouts must hold every view id looked up below.
        if (ActsEzalterUtil.isNewFulladStrategy()) {
            setContentView(R.layout.dialog_double_reward_success_new);
        } else {
            setContentView(R.layout.dialog_double_reward_success);
        }
        // Back press and outside taps are disabled unless eventSource equals this decoded
        // constant.
        if (!TextUtils.equals(PreferenceNames.decode(""), eventSource)) {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }

        // The transparent background lets the layout draw its own shape. The window is full width,
        // centered, and shifted up by 80 pixels.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.y = -80;
        layoutParams.gravity = Gravity.CENTER;

        getWindow().setAttributes(layoutParams);

       mClose = findViewById(R.id.img_close);
        mMyCoins = findViewById(R.id.tv_my_coins);
        mHint = findViewById(R.id.tv_reward_cons);
        mHint.setText(mDes);
        mMyCoins.setText(getNextRewardText());
        mRewardCoin = findViewById(R.id.tv_reward_coin);
        mTotalCoinsLayout = findViewById(R.id.total_coins_layout);
        TextView tvDesc = findViewById(R.id.tv_desc);

        // The caller's listener runs before the close event is recorded and before the dialog
        // dismisses itself.
        mClose.setOnClickListener(v -> {
            if (mOnClick != null) {
                mOnClick.onClick(v);
            }
            CoinsStatRecorder.recordDialogEnvent(PreferenceNames.decode(""), eventSource, eventKeyMap);
            dismiss();
        });
        // For this source, the single reward amount replaces the total-coins block, and the dialog
        // closes itself after 2500 ms. That delayed dismiss still passes through the
        // activity-alive guard.
        if (TextUtils.equals(PreferenceNames.decode(""), eventSource)) {
            mRewardCoin.setVisibility(View.VISIBLE);
            mTotalCoinsLayout.setVisibility(View.GONE);
            SpannableString rewardCoinSp = SpanText.of(String.format(PreferenceNames.decode(""), rewardCoins))
                    .range(String.format(PreferenceNames.decode(""), rewardCoins))
                    .color(PreferenceNames.decode(""))
                    .size(35)
                    .build();
            mRewardCoin.setText(rewardCoinSp);

            mRewardCoin.postDelayed(this::dismiss, 2500);
        }

        // Same reward-only display for another decoded source, plus the optional sub-description
        // and a 45dp bottom margin. The cast requires mRewardCoin's parent to be a
        // ConstraintLayout.
        if (TextUtils.equals(PreferenceNames.decode(""), eventSource)) {
            mRewardCoin.setVisibility(View.VISIBLE);
            mTotalCoinsLayout.setVisibility(View.GONE);
            SpannableString rewardCoinSp = SpanText.of(String.format(PreferenceNames.decode(""), rewardCoins))
                    .range(String.format(PreferenceNames.decode(""), rewardCoins))
                    .color(PreferenceNames.decode(""))
                    .size(35)
                    .build();
            mRewardCoin.setText(rewardCoinSp);
            mRewardCoin.postDelayed(this::dismiss, 2500);

            if (mSubDes != null) {
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText(mSubDes);
            }
            ViewGroup.MarginLayoutParams lp = (ConstraintLayout.LayoutParams) mRewardCoin.getLayoutParams();
            lp.bottomMargin = DimenUtil.dp2px(45);
            mRewardCoin.setLayoutParams(lp);
        }
        TLog.i(DoubleRewardDialog.class, PreferenceNames.decode(""), AdUtils.isAdOpen());
        // The container must be bound before initSteamAd, because the ad request and its callbacks
        // all use it.
        mAdContainer = findViewById(R.id.ad_view_container);
        if (infoFlowTu > 0) {
            initSteamAd();
        }
    }

    /**
     * Set before the dialog can be backed out of. The listener is called with a null view.
     */
    public void setmOnBackClick(View.OnClickListener onBackClick) {
        this.mOnBackClick = onBackClick;
    }

    /**
     * super runs first, so the dialog is already cancelled when the callback fires. That only
     * happens when the dialog is cancelable.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mOnBackClick != null) {
            mOnBackClick.onClick(null);
        }
    }

    @Override
    public void show() {
        // When the activity is gone, nothing is shown and no show event is recorded.
        if (!ContextUtil.activityIsAlive(mActivity)) {
            return;
        }

        try {
            // The show event is recorded only after super.show returns without throwing.
            super.show();
            CoinsStatRecorder.recordDialogEnvent(PreferenceNames.decode(""), eventSource, eventKeyMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // When the activity is gone, this returns without dismissing, including for the delayed
        // auto-dismiss.
        if (!ContextUtil.activityIsAlive(mActivity)) {
            return;
        }

        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * If ads are off, the container is hidden and no request is made. Otherwise the material view
     * and presenter are created once and reused, and the close button is wired before the request.
     */
    private void initSteamAd() {
        if (!AdUtils.isAdOpen()) {
            mAdContainer.setVisibility(View.GONE);
        } else {
            if (adCustomMaterialView == null) {
                adCustomMaterialView = new AdCustomMaterialView(ActsEzalterUtil.isNewFulladStrategy() ? R.layout.holder_double_reward_suc_dialog_new : R.layout.lottery_ad_bbase_holder_double_reward_suc_dialog);
            }
            if (embededAdPresenter == null) {
                embededAdPresenter = new EmbededAdPresenter(infoFlowTu, false);
            }

            mCloseAd = findViewById(R.id.img_click_to_close);
            mCloseAd.setOnClickListener((view) -> {
                if(mAdContainer != null){
                    mAdContainer.setVisibility(View.GONE);
                }
                mCloseAd.setVisibility(View.GONE);
            });

            requestStreamAd();
        }
    }

    /**
     * The presenter fills mAdContainer through adCustomMaterialView and reports back through the
     * listener below.
     */
    private void requestStreamAd() {
        embededAdPresenter.showEmbededAd(mAdContainer, adCustomMaterialView, new IAdListener() {
            @Override
            public void onFetchAdSuccess(IMaterial iMaterial) {
                // Materials that are not embedded are ignored, and the container keeps whatever
                // visibility it had.
                if (!(iMaterial instanceof IEmbeddedMaterial)) {
                    return;
                }
                if (getContext() == null) {
                    return;
                }
                mAdContainer.setVisibility(View.VISIBLE);
                // The ad close button appears only when the plan flag allows it.
                mCloseAd.setVisibility(AdPlanUtil.isFeedsCloseVisible() ? View.VISIBLE : View.GONE);

                ImageView image = mAdContainer.findViewById(R.id.ad_image);
                final IEmbeddedMaterial embeddedMaterial = (IEmbeddedMaterial) iMaterial;
                String url = embeddedMaterial.getBannerUrl();
                // Glide refuses to load into a destroyed activity, so loading stops here when the
                // context is an activity that is no longer alive.
                if (getContext() instanceof Activity && !ContextUtil.activityIsAlive(getContext())) {
                    return;
                }
                // The new layout uses a corner radius of 15, and the older layout uses 30.
                if(ActsEzalterUtil.isNewFulladStrategy()){
                    Glide
                            .with(getContext())
                            .load(url)
                            .transform(new GlideRoundTransformNew(getContext(), 15))
                            .priority(Priority.HIGH)
                            .into(image);
                } else {
                    Glide
                            .with(getContext())
                            .load(url)
                            .transform(new GlideRoundTransform(getContext(), 30))
                            .priority(Priority.HIGH)
                            .into(image);
                }

                // Only the new holder layout has the title and subtitle views.
                if(ActsEzalterUtil.isNewFulladStrategy()){
                    TextView tvTitle = mAdContainer.findViewById(R.id.tv_title);
                    tvTitle.setText(embeddedMaterial.getTitle());
                    TextView tvSubTitle = mAdContainer.findViewById(R.id.tv_sub_title);
                    tvSubTitle.setText(embeddedMaterial.getDescription());
                }
            }

            @Override
            public void onFetchAdFailed() {
                // A failed fetch hides both the ad and its close button. mCloseAd was already
                // bound in initSteamAd.
                mAdContainer.setVisibility(View.GONE);
                mCloseAd.setVisibility(View.GONE);
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdDisable() {
            }
        });
    }

    /** The dialog's listener when the reward can be doubled by watching a video. */
    public interface DoubleRewardListener extends View.OnClickListener {
        /**
         * Called when the user chooses to double the reward by watching a video.
         */
        void gotoWatchVideo();

        /**
         * The no-op default lets an implementation be passed where a click listener is expected
         * while it supplies only gotoWatchVideo.
         */
        @Override
        default void onClick(View v) {
        }
    }
}
