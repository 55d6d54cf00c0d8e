/*
 * Shows a non-cancelable reward dialog that offers a multiplied reward for watching a video ad and
 * can also show a feed ad under the reward text. The constructor only stores the values it is
 * given, and onCreate inflates the layout, fills the texts and builds the video adapter. Tapping
 * the finger animation requests the video ad, whose reward is passed to the caller's callback
 * before the dialog closes. The feed ad is requested after an optional delay only if the dialog is
 * still showing, and dismiss destroys its presenter.
 */
package com.daltedex.coins.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.daltedex.base.ActsEnter;
import com.daltedex.base.ActsEzalterUtil;
import com.daltedex.base.AdPlanUtil;
import com.daltedex.base.ad.IAdStateChange;
import com.daltedex.base.ad.videoad.VideoAdAdapter;
import com.daltedex.base.ad.videoad.VideoRequestCallback;
import com.daltedex.base.ad.views.VideoLoadingDialog;
import com.daltedex.base.tplog.TLog;
import com.daltedex.base.utils.ContextUtil;
import com.daltedex.base.view.GlideRoundTransform;
import com.daltedex.base.view.GlideRoundTransformNew;
import com.daltedex.commercial.ads.listener.IAdListener;
import com.daltedex.commercial.ads.presenter.EmbededAdPresenter;
import com.daltedex.commercial.ads.view.AdContainer;
import com.daltedex.commercial.ads.view.AdCustomMaterialView;
import com.daltedex.dialer.base.advertisement.util.AdUtils;
import com.daltedex.dialer.base.baseutil.LottieAnimUtils;
import com.daltedex.lottery.R;
import com.mobutils.android.mediation.api.IEmbeddedMaterial;
import com.mobutils.android.mediation.api.IMaterial;
import com.tool.matrix_magicring.PreferenceNames;

import java.math.BigDecimal;
import java.util.Map;

public class WheelDoubleRewardDialog extends Dialog {
    private Activity mActivity;
    private View.OnClickListener mOnClick;
    private int incentiveTu;
    private int infoFlowTu;
    private AdContainer mAdContainer;
    private View mCloseAd;
    private AdCustomMaterialView adCustomMaterialView;
    private EmbededAdPresenter embededAdPresenter;
    private LottieAnimationView mFingerPoint;
    private VideoAdAdapter videoAdAdapter;
    /**
     * Caller's callback; it is told about the reward only when the video ad grants it, just before
     * the dialog closes.
     */
    private VideoRequestCallback mCallback;
    private TextView mHint;
    private TextView mMyCoins;
    private SpannableString mDes;
    private long totalCoins;
    private TextView mTvNum;
    private TextView mClose;
    private TextView mClose2;
    private View.OnClickListener mCloseListener;
    private long countDown = 5;
    private String eventSource;
    private Map eventKeyMap;

    /**
     * The tu values go to two different ads: incentiveTu sets up the video adapter and infoFlowTu
     * is used only when no feed presenter is passed in. A null presenter is allowed and is then
     * created lazily in initStreamAd.
     */
    public WheelDoubleRewardDialog(int incentiveTu, int infoFlowTu, SpannableString des, long coins, String eventSource, Map eventKeyMap, Activity activity, EmbededAdPresenter embededAdPresenter, View.OnClickListener onClickListener, VideoRequestCallback callback) {
        super(activity);
        mActivity = activity;
        mOnClick = onClickListener;
        mCallback = callback;
        this.infoFlowTu = infoFlowTu;
        this.incentiveTu = incentiveTu;
        mDes = des;
        totalCoins = coins;
        this.eventSource = eventSource;
        this.eventKeyMap = eventKeyMap;
        this.embededAdPresenter = embededAdPresenter;
        TLog.i(WheelDoubleRewardDialog.class, PreferenceNames.decode(""), incentiveTu, infoFlowTu, des, coins);
    }

    private SpannableString getNextRewardText() {
        // Converts the coin count to a second unit at 10000 coins each, cut down (not rounded) to
        // two decimals, e.g. 12345 coins gives 1.2345 and then 1.23.
        BigDecimal bigDecimal = BigDecimal.valueOf(totalCoins / 10000.0);
        String text = String.format(PreferenceNames.decode(""), totalCoins, bigDecimal.setScale(2, BigDecimal.ROUND_DOWN).doubleValue());
        SpannableString spannableString = new SpannableString(
                text
        );
        // The size and bold spans run from the start up to a marker in the formatted text, so that
        // text must contain the marker for setSpan to get a valid end index.
        spannableString.setSpan(new AbsoluteSizeSpan(com.game.baseutil.DimensionUtil.toPixels(15)), 0, text.indexOf(PreferenceNames.decode("")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, text.indexOf(PreferenceNames.decode("")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private SpannableString getNextTripleText() {
        int tipCoins = 0;
        try {
            String mDesStr = mDes.toString();
            // Reads the number that sits between two markers in the description. If either marker
            // is missing or the text is not an integer, the exception is ignored and tipCoins
            // stays 0.
            tipCoins = Integer.parseInt(mDesStr.substring(mDesStr.indexOf(PreferenceNames.decode("")) + 1, mDesStr.indexOf(PreferenceNames.decode(""))));
        } catch (Exception e) {
        }
        String ret;
        // The multiplier follows the same flag that picks the triple or double badge in onCreate,
        // e.g. 50 coins gives 150 with the flag set and 100 without.
        if (ActsEzalterUtil.isWheel4()) {
            ret = tipCoins * 3 + PreferenceNames.decode("");
        } else {
            ret = tipCoins * 2 + PreferenceNames.decode("");
        }
        SpannableString string = new SpannableString(ret);
        // Colors everything except the last three characters of the text.
        string.setSpan(new ForegroundColorSpan(Color.parseColor(PreferenceNames.decode(""))), 0, ret.length() - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return string;
    }

    /**
     * Depends on videoAdAdapter, which exists only after onCreate. It is reached only from the
     * finger click set up in showFingerAnim, so that order holds.
     */
    private void goVideoAd() {
        IAdStateChange adStateChange = new IAdStateChange() {
            @Override
            public void doReward() {
                if (mCallback != null) {
                    mCallback.onReward();
                }
                // Closes the dialog only after the caller has been told about the reward, so the
                // reward is reported before the dialog goes away.
                WheelDoubleRewardDialog.this.dismiss();
            }
        };
        videoAdAdapter.requestAd(adStateChange);
    }

    private void initStreamAd() {
        TLog.i(DoubleRewardDialog.class, PreferenceNames.decode(""));
        mAdContainer = findViewById(R.id.ad_view_container);
        mCloseAd = findViewById(R.id.img_click_to_close);
        // A material view or presenter that already exists is reused. Only missing ones are built,
        // and the layout is picked by the same strategy flag as the dialog layout.
        if (adCustomMaterialView == null) {
            adCustomMaterialView = new AdCustomMaterialView(
                    ActsEzalterUtil.isNewFulladStrategy() ? R.layout.holder_double_reward_suc_dialog_new :
                            R.layout.lottery_ad_bbase_holder_double_reward_suc_dialog);
        }
        if (embededAdPresenter == null) {
            embededAdPresenter = new EmbededAdPresenter(infoFlowTu, false);
        }
        TLog.i(WheelDoubleRewardDialog.class, PreferenceNames.decode(""), embededAdPresenter.hasCached());
        // The close icon hides both the ad container and itself but leaves the presenter alive; it
        // is released only in dismiss.
        mCloseAd.setOnClickListener((view) -> {
            if (mAdContainer != null) {
                mAdContainer.setVisibility(View.GONE);
            }

            mCloseAd.setVisibility(View.GONE);
        });
        long delay = 0L;
        // The 800 ms delay applies only when the controller value matches and the presenter
        // already has a cached ad. Otherwise the request is posted with no delay.
        if (TextUtils.equals(ActsEnter.getControllerValue(PreferenceNames.decode("")), PreferenceNames.decode(""))
                && embededAdPresenter.hasCached()) {
            delay = 800L;
        }

        mCloseAd.postDelayed(() -> {
            // The delayed request checks again that the dialog is still showing, the activity is
            // alive and the presenter is non-null, because dismiss may have run meanwhile and
            // nulled the presenter.
            if (!this.isShowing() || !ContextUtil.activityIsAlive(this.mActivity)) {
                return;
            }
            if (this.embededAdPresenter == null) {
                return;
            }
            this.requestStreamAd();
        }, delay);
    }

    private void requestStreamAd() {
        TLog.i(WheelDoubleRewardDialog.class, PreferenceNames.decode(""));
        embededAdPresenter.showEmbededAd(mAdContainer, this.adCustomMaterialView, new IAdListener() {
            @Override
            public void onFetchAdSuccess(IMaterial iMaterial) {
                // The ad is filled only for embedded material while the context is still alive.
                // Any other material type leaves the container as it was.
                if (iMaterial instanceof IEmbeddedMaterial && ContextUtil.activityIsAlive(getContext())) {
                    mAdContainer.setVisibility(View.VISIBLE);
                    // Whether the close icon appears depends on the ad plan setting rather than on
                    // this dialog.
                    mCloseAd.setVisibility(AdPlanUtil.isFeedsCloseVisible() ? View.VISIBLE : View.GONE);

                    ImageView adImg = mAdContainer.findViewById(R.id.ad_image);

                    IEmbeddedMaterial embeddedMaterial = (IEmbeddedMaterial) iMaterial;

                    String url = embeddedMaterial.getBannerUrl();
                    // Corner radius follows the layout variant: 15 for the new strategy layout and
                    // 30 for the older one.
                    if (ActsEzalterUtil.isNewFulladStrategy()) {
                        Glide.with(getContext())
                                .load(url).transform(new GlideRoundTransformNew(getContext(), 15))
                                .priority(Priority.HIGH)
                                .into(adImg);
                    } else {
                        Glide.with(getContext())
                                .load(url).transform(new GlideRoundTransform(getContext(), 30))
                                .priority(Priority.HIGH)
                                .into(adImg);
                    }

                    // Only the new strategy layout has title and subtitle views, so they are
                    // filled only in that case.
                    if (ActsEzalterUtil.isNewFulladStrategy()) {
                        TextView title = mAdContainer.findViewById(R.id.tv_title);
                        title.setText(embeddedMaterial.getTitle());
                        TextView subTitle = mAdContainer.findViewById(R.id.tv_sub_title);
                        subTitle.setText(embeddedMaterial.getDescription());
                    }
                }
            }

            @Override
            public void onAdDisable() {

            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onFetchAdFailed() {
                // On failure both the container and its close icon are hidden, so no empty ad area
                // stays on screen.
                mAdContainer.setVisibility(View.GONE);
                mCloseAd.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void dismiss() {
        // When the activity is already gone, the dialog is not dismissed and the presenter is not
        // destroyed.
        if (!ContextUtil.activityIsAlive(mActivity)) {
            return;
        }
        try {
            super.dismiss();
            // Destroying and nulling the presenter here also makes a pending delayed feed request
            // return without loading.
            if (this.embededAdPresenter != null) {
                this.embededAdPresenter.onDestroy();
                this.embededAdPresenter = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout variant chosen here must match the view ids looked up below and in the ad
        // code, such as tv_title, which only the new layout fills.
        if (ActsEzalterUtil.isNewFulladStrategy()) {
            setContentView(R.layout.dialog_wheel_double_reward_new);
        } else {
            setContentView(R.layout.dialog_wheel_double_reward);
        }


        // Back presses and outside touches are blocked, so the dialog ends only through the close
        // button, a granted video reward or a direct dismiss call.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The window is full width and centered, then moved 40 px along the y axis, with a
        // transparent background so the layout's own shape shows.
        lp.y = 40;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        mClose = findViewById(R.id.tv_close);
        mClose2 = findViewById(R.id.tv_close2);
        mFingerPoint = findViewById(R.id.finger_point);
        mMyCoins = findViewById(R.id.tv_my_coins);
        mHint = findViewById(R.id.tv_reward_cons);
        mTvNum = findViewById(R.id.tv_num);
        ImageView iv_award_times = findViewById(R.id.iv_award_times);

        if (ActsEzalterUtil.isWheel4()) {
            iv_award_times.setImageResource(R.drawable.tip_triple_ple);
        } else {
            iv_award_times.setImageResource(R.drawable.tip_double_reward);
        }

        // Must run after mFingerPoint and mTvNum are looked up, because it sets a listener and
        // text on them.
        showFingerAnim();

        mHint.setText(mDes);
        mMyCoins.setText(getNextRewardText());
        TLog.i(WheelDoubleRewardDialog.class, PreferenceNames.decode(""), AdUtils.isAdOpen());
        // The feed ad is set up only when ads are open; otherwise the container stays as the
        // layout defines it.
        if (AdUtils.isAdOpen()) {
            initStreamAd();
        }
        // Only the second close view is used: the first is hidden, and the second records a stat
        // event, forwards the click to the caller and then dismisses.
        mClose.setVisibility(View.GONE);
        mClose2.setOnClickListener((view) -> {
            CoinsStatRecorder.recordDialogEnvent(PreferenceNames.decode(""), eventSource, eventKeyMap);
            if (mOnClick != null) {
                mOnClick.onClick(view);
            }
            dismiss();
        });

        // The adapter uses the incentive tu and shows a loading dialog while the video ad is being
        // requested.
        videoAdAdapter = new VideoAdAdapter(mActivity, incentiveTu, new VideoRequestCallback() {
            @Override
            public void onReward() {
                super.onReward();
            }
        });
        videoAdAdapter.setLoadingDialog(new VideoLoadingDialog(mActivity, true));
    }

    @Override
    public void show() {
        // Shows nothing when the activity is no longer alive. The show event is recorded only
        // after super.show returns without an exception.
        if (!ContextUtil.activityIsAlive(mActivity)) {
            return;
        }
        try {
            super.show();
            CoinsStatRecorder.recordDialogEnvent(PreferenceNames.decode(""), eventSource, eventKeyMap);
        } catch (Exception e) {
        }

    }

    @SuppressLint("CheckResult")
    public void showFingerAnim() {
        // Starts the finger animation in a loop. Tapping it records a stat event and then requests
        // the video ad.
        LottieAnimUtils.startLottieAnim(mFingerPoint, PreferenceNames.decode(""), true);
        mFingerPoint.setOnClickListener((view) -> {
            CoinsStatRecorder.recordDialogEnvent(PreferenceNames.decode(""), eventSource, eventKeyMap);
            goVideoAd();
        });
        // The multiplied reward text comes from the description passed to the constructor.
        mTvNum.setText(getNextTripleText());
    }
}
