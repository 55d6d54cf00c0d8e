/*
 * Shows a modal reward dialog that offers to multiply a coin reward by watching a rewarded video,
 * with an optional embedded feed ad inside it. The constructors only store their arguments and log
 * them. onCreate inflates one of two layouts depending on the ad strategy flag, binds the views,
 * builds the video adapter, starts the feed ad request when ads are open, and starts a close
 * countdown. Tapping the confirm button or the finger animation records a stat event and requests
 * the video; a granted reward calls the caller's callback and dismisses the dialog. show and
 * dismiss do nothing once the owning activity is no longer alive.
 */
package com.daltedex.coins.common;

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
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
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
import com.daltedex.base.view.SpanText;
import com.daltedex.commercial.ads.listener.IAdListener;
import com.daltedex.commercial.ads.presenter.EmbededAdPresenter;
import com.daltedex.commercial.ads.view.AdContainer;
import com.daltedex.commercial.ads.view.AdCustomMaterialView;
import com.daltedex.dialer.base.advertisement.util.AdUtils;
import com.daltedex.dialer.base.baseutil.LottieAnimUtils;
import com.daltedex.lottery.R;
import com.game.baseutil.UnitExchangeUtil;
import com.mobutils.android.mediation.api.IEmbeddedMaterial;
import com.mobutils.android.mediation.api.IMaterial;
import com.tool.matrix_magicring.PreferenceNames;

import java.math.BigDecimal;
import java.util.Map;

/**
 * setWheelUi and showFingerAnim use views that are bound only in onCreate, so they must be called
 * after the dialog has been shown.
 */
public class DoubleRewardDialog extends Dialog {
    /**
     * Seconds left before the close control becomes active. countDownClose decrements it once per
     * second and nothing resets it, so the countdown runs once per instance.
     */
    private long countDown = 5;
    private View.OnClickListener mOnClick;
    private TextView mClose;
    private View mConfirm;
    /**
     * Ad unit handed to the EmbededAdPresenter for the feed ad inside the dialog.
     */
    private int infoFlowTu;
    /**
     * Ad unit handed to the VideoAdAdapter for the rewarded video.
     */
    private int incentiveTu;
    private VideoRequestCallback mCallback;
    /**
     * Shown in the hint view; getNextTripleText also parses a number out of its plain text.
     */
    private SpannableString mDes;
    private TextView mHint;
    private TextView mMyCoins;
    private View.OnClickListener mCloseListener;
    /**
     * Source for getNextRewardText, which also converts it to yuan at 10000 coins per yuan.
     */
    private long totalCoins;
    private Activity mActivity;
    private TextView mRewardCoin;
    private View mClTriple;
    private LottieAnimationView mFingerPoint;
    private ImageView mTipDoubleReward;
    private TextView mTvNum;
    private View mCloseAd;
    private AdContainer mAdContainer;
    private EmbededAdPresenter embededAdPresenter;
    private AdCustomMaterialView adCustomMaterialView;
    private String eventSource;
    /**
     * Passed unchanged with every stat event this dialog records.
     */
    private Map eventKeyMap;
    /**
     * Formatted into mRewardCoin only for the two special eventSource values; it is 0 when the
     * shortest constructor is used.
     */
    private long rewardCoins;
    private TextView mTvSubDes;
    @Nullable
    private SpannableString mSubDes;
    /**
     * Created in onCreate, so goVideoAd can only run after the dialog has been created.
     */
    private VideoAdAdapter videoAdAdapter;

    /**
     * Delegates with rewardCoins 0 and no sub description.
     */
    public DoubleRewardDialog(int videoRedTu, int infoRedTu, SpannableString des, long totalCoins, String eventSource, Map eventKeyMap, Activity activity, View.OnClickListener onClick, VideoRequestCallback callback) {
        this(videoRedTu, infoRedTu, des, 0, null, totalCoins, eventSource, eventKeyMap, activity, onClick, callback);
    }

    /**
     * Delegates with no sub description.
     */
    public DoubleRewardDialog(int videoRedTu, int infoRedTu, SpannableString des, long rewardCoins, long totalCoins, String eventSource, Map eventKeyMap, Activity activity, View.OnClickListener onClick, VideoRequestCallback callback) {
        this(videoRedTu, infoRedTu, des, rewardCoins, null, totalCoins, eventSource, eventKeyMap, activity, onClick, callback);
    }

    /**
     * Mind the argument order: videoRedTu becomes incentiveTu for the rewarded video, and
     * infoRedTu becomes infoFlowTu for the feed ad. No views are touched here because they exist
     * only after onCreate.
     */
    public DoubleRewardDialog(int videoRedTu, int infoRedTu, SpannableString des, long rewardCoins, @Nullable SpannableString subDes, long totalCoins, String eventSource, Map eventKeyMap, Activity activity, View.OnClickListener onClick, VideoRequestCallback callback) {
        super(activity);
        mActivity = activity;
        mOnClick = onClick;
        mCallback = callback;
        infoFlowTu = infoRedTu;
        incentiveTu = videoRedTu;
        mDes = des;
        this.rewardCoins = rewardCoins;
        mSubDes = subDes;
        this.totalCoins = totalCoins;
        this.eventSource = eventSource;
        this.eventKeyMap = eventKeyMap;
        TLog.i(DoubleRewardDialog.class, PreferenceNames.decode(""), videoRedTu, infoRedTu, des, totalCoins, rewardCoins);
    }

    /**
     * Each call schedules one tick 1000 ms later on the close view, and each tick reschedules
     * itself. Starting from 5, the ticks at 1 to 4 seconds count down to 1, and the tick at about
     * 5 seconds swaps in the close icon and click handler.
     */
    private void countDownClose() {
        mClose.postDelayed(() -> {
            // Until this branch runs, no click listener is installed on mClose here, so the
            // dialog, being non-cancelable, cannot be closed by the user before the countdown
            // ends.
            if (countDown <= 1) {
                mClose.setText("");
                mClose.setBackgroundResource(R.drawable.novel_close_tiny_color);
                // Closing records a stat event, lets the caller react through mOnClick if one was
                // given, then dismisses.
                mClose.setOnClickListener(view -> {
                    CoinsStatRecorder.recordDialogEnvent(PreferenceNames.decode(""), eventSource, eventKeyMap);
                    if (mOnClick != null) {
                        mOnClick.onClick(view);
                    }
                    dismiss();
                });
            } else {
                // The decremented value is logged and shown through the formatted close text
                // before the next tick is scheduled.
                countDown--;
                TLog.i(DoubleRewardDialog.class, PreferenceNames.decode(""), countDown);
                mClose.setText(String.format(PreferenceNames.decode(""), countDown));
                countDownClose();
            }
        }, 1000);
    }

    private SpannableString getNextRewardText() {
        // Example: 12345 coins give 1.2345, which setScale with ROUND_DOWN truncates to 1.23
        // rather than rounding.
        BigDecimal refundTotalYuan = BigDecimal.valueOf(totalCoins / 10000.0);
        String text = String.format(PreferenceNames.decode(""), totalCoins, refundTotalYuan.setScale(2, BigDecimal.ROUND_DOWN).doubleValue());
        SpannableString spannableString = new SpannableString(text);
        // The size and bold spans both run from the start of the text up to the first occurrence
        // of the decoded marker, so only the leading part is enlarged and bolded.
        spannableString.setSpan(new AbsoluteSizeSpan(UnitExchangeUtil.dip2px(15)), 0, text.indexOf(PreferenceNames.decode("")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, text.indexOf(PreferenceNames.decode("")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private SpannableString getNextTripleText() {
        int num = 0;
        try {
            String countText = mDes.toString();
            // Takes the characters between the first two markers of the description and parses
            // them as an integer. If either marker is missing or the text is not a number, the
            // exception is swallowed and num stays 0.
            num = Integer.parseInt(countText.substring(countText.indexOf(PreferenceNames.decode("")) + 1, countText.indexOf(PreferenceNames.decode(""))));
        } catch (Exception e) {

        }
        // The parsed number is tripled, so a description carrying 20 yields text that starts with
        // 60.
        String text = String.format(num * 3 + PreferenceNames.decode(""));
        SpannableString spannableString = new SpannableString(text);
        // Colours everything except the last three characters.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(PreferenceNames.decode(""))), 0, text.length() - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * On reward, the caller's callback runs first, and only then does the dialog dismiss itself.
     */
    private void goVideoAd() {
        IAdStateChange callback = new IAdStateChange() {
            @Override
            public void doReward() {
                if (mCallback != null) {
                    mCallback.onReward();
                }
                dismiss();
            }
        };
        videoAdAdapter.requestAd(callback);
    }


    /**
     * Binds the ad container and its close button, creates the material view and presenter when
     * needed, then fetches the ad.
     */
    private void initStreamAd() {
        TLog.i(DoubleRewardDialog.class, PreferenceNames.decode(""));
        mAdContainer = (AdContainer) findViewById(R.id.ad_view_container);
        mCloseAd = findViewById(R.id.img_click_to_close);
        // The material view layout follows the same strategy flag that chose the dialog layout in
        // onCreate, so the ad holder matches the dialog style.
        if (adCustomMaterialView == null) {
            adCustomMaterialView = new AdCustomMaterialView(ActsEzalterUtil.isNewFulladStrategy() ? R.layout.holder_double_reward_suc_dialog_new :
                    R.layout.lottery_ad_bbase_holder_double_reward_suc_dialog);
        }
        if (embededAdPresenter == null) {
            embededAdPresenter = new EmbededAdPresenter(infoFlowTu, false);
        }
        // The close button only hides the ad container and itself; the dialog stays open.
        mCloseAd.setOnClickListener(v -> {
            if (mAdContainer != null) {
                mAdContainer.setVisibility(View.GONE);
            }
            mCloseAd.setVisibility(View.GONE);
        });

        requestStreamAd();
    }


    private void requestStreamAd() {
        embededAdPresenter.showEmbededAd(mAdContainer, adCustomMaterialView, new IAdListener() {
            @Override
            public void onFetchAdFailed() {
                // On failure, both the container and its close button are hidden so no empty ad
                // area is left.
                mAdContainer.setVisibility(View.GONE);
                mCloseAd.setVisibility(View.GONE);
            }

            @Override
            public void onFetchAdSuccess(IMaterial iMaterial) {
                // Only embedded materials are rendered; any other material type leaves the
                // container's visibility unchanged.
                if (iMaterial instanceof IEmbeddedMaterial && getContext() != null) {
                    mAdContainer.setVisibility(View.VISIBLE);
                    // Whether the feed close button appears depends on the ad plan setting, not on
                    // the fetch result.
                    mCloseAd.setVisibility(AdPlanUtil.isFeedsCloseVisible() ? View.VISIBLE : View.GONE);
                    ImageView iv = mAdContainer.findViewById(R.id.ad_image);
                    IEmbeddedMaterial embeddedMaterial = ((IEmbeddedMaterial) iMaterial);
                    String url = embeddedMaterial.getBannerUrl();
                    // The new strategy uses the newer round transform with radius 15, the old one
                    // uses radius 30; both load at high priority.
                    if (ActsEzalterUtil.isNewFulladStrategy()) {
                        Glide.with(getContext())
                                .load(url)
                                .transform(new GlideRoundTransformNew(getContext(), 15))
                                .priority(Priority.HIGH)
                                .into(iv);
                    } else {
                        Glide.with(getContext())
                                .load(url)
                                .transform(new GlideRoundTransform(getContext(), 30))
                                .priority(Priority.HIGH)
                                .into(iv);
                    }
                    // Title and subtitle are filled only for the new strategy layout.
                    if (ActsEzalterUtil.isNewFulladStrategy()) {
                        ((TextView) mAdContainer.findViewById(R.id.tv_title)).setText(embeddedMaterial.getTitle());
                        ((TextView) mAdContainer.findViewById(R.id.tv_sub_title)).setText(embeddedMaterial.getDescription());
                    }
                }
            }

            @Override
            public void onAdDisable() {

            }

            @Override
            public void onAdClick() {

            }
        });
    }

    @Override
    public void dismiss() {
        // When the activity is no longer alive, the dismiss is skipped entirely and the presenter
        // is left as it is.
        if (!ContextUtil.activityIsAlive(mActivity)) {
            return;
        }
        try {
            super.dismiss();
            // The presenter is destroyed and cleared after the dialog closes, so a later dismiss
            // does not destroy it again.
            if (embededAdPresenter != null) {
                embededAdPresenter.onDestroy();
                embededAdPresenter = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ActsEzalterUtil.isNewFulladStrategy()) {
            setContentView(R.layout.dialog_double_reward_new);
        } else {
            setContentView(R.layout.dialog_double_reward);
        }

        // Back presses and outside touches are ignored, so the dialog closes only through the
        // close control or a granted video reward.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // With centre gravity, a negative y offset lifts the full-width window 80 pixels above the
        // screen centre.
        windowParams.y = -80;
        windowParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(windowParams);
        mClose = findViewById(R.id.tv_close);
        mConfirm = findViewById(R.id.img_confirm);
        mMyCoins = findViewById(R.id.tv_my_coins);
        mHint = findViewById(R.id.tv_reward_cons);
        // 转盘点击
        mFingerPoint = findViewById(R.id.finger_point);
        mTipDoubleReward = findViewById(R.id.tip_double_reward);
        mTvNum = findViewById(R.id.tv_num);
        mClTriple = findViewById(R.id.cl_triple);
        mRewardCoin = findViewById(R.id.tv_reward_coin);
        mTvSubDes = findViewById(R.id.tv_sub_desc);
        // The description and the coin total are set before any eventSource-specific changes
        // below.
        mHint.setText(mDes);
        mMyCoins.setText(getNextRewardText());
        // The confirm tap records a stat event and then requests the rewarded video.
        mConfirm.setOnClickListener((view) -> {
            CoinsStatRecorder.recordDialogEnvent(PreferenceNames.decode(""), eventSource, eventKeyMap);
            goVideoAd();
        });
        TLog.i(DoubleRewardDialog.class, PreferenceNames.decode(""), AdUtils.isAdOpen());
        // The feed ad is requested only when ads are open; otherwise the ad container keeps its
        // layout defaults.
        if (AdUtils.isAdOpen()) {
            initStreamAd();
        }
        videoAdAdapter = new VideoAdAdapter(mActivity, incentiveTu, new VideoRequestCallback() {
            @Override
            public void onReward() {
                super.onReward();
            }
        });
        // The video adapter shows a loading dialog in the activity while the rewarded video is
        // being fetched.
        videoAdAdapter.setLoadingDialog(new VideoLoadingDialog(mActivity, true));
        // For this event source, the confirm button is replaced by the finger animation, and the
        // reward coin text is shown with a coloured size-35 range instead of the double reward
        // tip.
        if (TextUtils.equals(PreferenceNames.decode(""), eventSource)) {
            showFingerAnim(new SpannableString(PreferenceNames.decode("")));
            mRewardCoin.setVisibility(View.VISIBLE);
            mTipDoubleReward.setVisibility(View.GONE);
            SpannableString spanCoins = SpanText.of(String.format(PreferenceNames.decode(""), rewardCoins))
                    .range(String.format(PreferenceNames.decode(""), rewardCoins)).color(PreferenceNames.decode("")).size(35).build();
            mRewardCoin.setText(spanCoins);
        }
        // This branch has the same effect as the previous one, but also removes the reward text's
        // top margin and shows the sub description when one was given.
        if (TextUtils.equals(PreferenceNames.decode(""), eventSource)) {
            showFingerAnim(new SpannableString(PreferenceNames.decode("")));
            mRewardCoin.setVisibility(View.VISIBLE);
            mTipDoubleReward.setVisibility(View.GONE);
            SpannableString spanCoins = SpanText.of(String.format(PreferenceNames.decode(""), rewardCoins))
                    .range(String.format(PreferenceNames.decode(""), rewardCoins)).color(PreferenceNames.decode("")).size(35).build();
            mRewardCoin.setText(spanCoins);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRewardCoin.getLayoutParams();
            layoutParams.topMargin = 0;
            mRewardCoin.setLayoutParams(layoutParams);
            if (mSubDes != null) {
                mTvSubDes.setVisibility(View.VISIBLE);
                mTvSubDes.setText(mSubDes);
            }
        }
        // The countdown starts last, after mClose has been bound above.
        countDownClose();
    }

    /**
     * Switches to the triple reward look: the finger animation takes the confirm button's place,
     * the count shows three times the number parsed from the description, and the tip image
     * changes.
     */
    public void setWheelUi() {
        mConfirm.clearAnimation();
        mConfirm.setVisibility(View.GONE);
        mClTriple.setVisibility(View.VISIBLE);
        LottieAnimUtils.startLottieAnim(mFingerPoint, PreferenceNames.decode(""), true);
        mFingerPoint.setOnClickListener((view) -> {
            CoinsStatRecorder.recordDialogEnvent(PreferenceNames.decode(""), eventSource, eventKeyMap);
            goVideoAd();
        });
        mTvNum.setText(getNextTripleText());
        mTipDoubleReward.setImageResource(R.drawable.tip_triple_ple);
    }

    /**
     * The show is skipped when the activity is no longer alive; any exception from showing is
     * caught and printed instead of crashing.
     */
    @Override
    public void show() {
        if (!ContextUtil.activityIsAlive(mActivity)) {
            return;
        }
        try {
            super.show();
            // The display event is recorded only after super.show returns without throwing.
            CoinsStatRecorder.recordDialogEnvent(PreferenceNames.decode(""), eventSource, eventKeyMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Like setWheelUi, but shows the given text as the count and leaves the tip image unchanged.
     */
    public void showFingerAnim(SpannableString mText) {
        mConfirm.clearAnimation();
        mConfirm.setVisibility(View.GONE);
        mClTriple.setVisibility(View.VISIBLE);
        LottieAnimUtils.startLottieAnim(mFingerPoint, PreferenceNames.decode(""), true);
        mFingerPoint.setOnClickListener((view) -> {
            CoinsStatRecorder.recordDialogEnvent(PreferenceNames.decode(""), eventSource, eventKeyMap);
            goVideoAd();
        });
        mTvNum.setText(mText);
    }
}
