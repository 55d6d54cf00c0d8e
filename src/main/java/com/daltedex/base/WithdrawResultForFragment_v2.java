/*
 * A fragment that shows the result of a withdrawal. It loads a withdrawal status from the network,
 * then counts the remaining seconds down in separate hour, minute and second fields. onViewCreated
 * wires the views, shows a loading animation and calls fetchData. A valid response stores
 * left_seconds in mCountDownInSec and starts bindCountdown's one-second tick. While that value is
 * still -1, the tick calls fetchData again a bounded number of times. When the full-ad strategy
 * flag is on, another layout is inflated and an embedded stream ad is requested. onDestroy stops
 * the tick, the network subscriptions and any video ad adapter.
 */
package com.daltedex.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.daltedex.base.ad.IAdStateChange;
import com.daltedex.base.ad.TuUtil;
import com.daltedex.base.ad.videoad.VideoAdAdapter;
import com.daltedex.base.ad.videoad.VideoRequestCallback;
import com.daltedex.base.ad.views.VideoLoadingDialog;
import com.daltedex.base.tplog.TLog;
import com.daltedex.base.view.GlideRoundTransformNew;
import com.daltedex.benefit.util.StatusBarUtil;
import com.daltedex.coins.common.DoubleRewardDialog;
import com.daltedex.coins.model.CoinsService;
import com.daltedex.coins.model.bean.UnLockEnvelopeGuideResponse;
import com.daltedex.coins.tasks.envelope.EnveplopEffectiveManager;
import com.daltedex.coins.tasks.envelope.HundredEnveplopActivity;
import com.daltedex.coins.tasks.envelope.dialog.EnvelopUnlockForBatteryDialog;
import com.daltedex.commercial.ads.listener.IAdListener;
import com.daltedex.commercial.ads.presenter.EmbededAdPresenter;
import com.daltedex.commercial.ads.view.AdContainer;
import com.daltedex.commercial.ads.view.AdCustomMaterialView;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.baseutil.LottieAnimUtils;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.net.model.BaseResponse;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.lottery.R;
import com.game.baseutil.pages.fragments.BaseFragment;
import com.mobutils.android.mediation.api.IEmbeddedMaterial;
import com.mobutils.android.mediation.api.IMaterial;
import com.tool.matrix_magicring.PreferenceNames;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class WithdrawResultForFragment_v2 extends BaseFragment {


    /**
     * Bundle keys shared by newInstance and the argument reads in onCreate and onViewCreated;
     * writer and readers must use the same constant.
     */
    private static final String EXTRA_RES = PreferenceNames.decode("");
    private static final String EXTRA_PAY_TYPE = PreferenceNames.decode("");
    private static final String EXTRA = PreferenceNames.decode("");


    /**
     * -1 means no usable status has arrived yet. The tick's retry branch fires only at exactly -1.
     * Once a status sets it to zero or more, it only decreases and stops at 0.
     */
    private long mCountDownInSec = -1;
    Context mContext;
    /**
     * Pay type values callers pass as the type argument of newInstance, which stores them under
     * EXTRA_PAY_TYPE.
     */
    public static final int TYPE_WEIPAY = 1;
    public static final int TYPE_ALIPAY = 2;
    private boolean mRes;
    private LottieAnimationView mLottieLoading;
    private View mTvLoadingNoti;
    /**
     * Collects the network subscriptions added by fetchData. It is created in onViewCreated, so
     * fetchData must not run before that point.
     */
    private CompositeSubscription mCompositeSubscription;
    private WithdrawStatusModel mResult;
    private LinearLayout mLlBtn;
    private TextView mTextTips;
    private TextView mTvHour;
    private TextView mTvMinute;
    private TextView mTvSecond;
    /**
     * The countdown tick is kept apart from mCompositeSubscription so clearSubscription can stop
     * it alone.
     */
    private Subscription mSubscription;
    private View mLlTimeWrapper;
    private ImageView mBgImg;


    String withDrawResult = PreferenceNames.decode("");
    private List<UnLockEnvelopeGuideResponse.redPacketInfo> mUserRedPacketInfo;
    VideoAdAdapter videoAdAdapter;
    private int extra;

    /**
     * Starts a tick only when none is active, so calls from onNext, onError and retries never
     * stack intervals. The initial delay is 0, so the first decrement happens at once. Example:
     * 3725 becomes 3724, hour = 1, sec = 3724 - 3600 = 124, min = 2, sec = 124 - 120 = 4. Each
     * format call gets one of two extra arguments, depending on whether the value is below 10.
     */
    private void bindCountdown() {
        if (mSubscription == null
                || mSubscription.isUnsubscribed()) {
            mSubscription = Observable.interval(0, 1, TimeUnit.SECONDS, BackgroundExecutor.intervalFg())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tick -> {
                        // After reaching 0, later ticks fall into the else branch and do nothing,
                        // because the value is 0 rather than -1.
                        if (mCountDownInSec > 0) {
                            mCountDownInSec--;
                            long hour = mCountDownInSec / 3600;
                            String formatHour = String.format(PreferenceNames.decode(""), hour < 10 ? PreferenceNames.decode("") : "", hour);
                            long sec = mCountDownInSec - hour * 3600;
                            long min = sec / 60;
                            String formatMin = String.format(PreferenceNames.decode(""), min < 10 ? PreferenceNames.decode("") : "", min);
                            sec = sec - min * 60;
                            String formatSec = String.format(PreferenceNames.decode(""), sec < 10 ? PreferenceNames.decode("") : "", sec);

                            mTvHour.setText(formatHour);
                            mTvMinute.setText(formatMin);
                            mTvSecond.setText(formatSec);
                        } else {
                            // status not loaded yet: retry a limited number of times
                            if (mCountDownInSec == -1 && fetachDataCount <= 5) {
                                fetchData();
                                // The counter starts at 0 and the check is <= 5, so the tick
                                // issues at most six extra requests. They are one second apart, so
                                // several may be pending at once.
                                fetachDataCount++;
                            }
                        }
                    }, throwable -> {
                    });
        }
    }

    /**
     * Can be called repeatedly. Setting the field to null lets a later bindCountdown start a fresh
     * interval.
     */
    public void clearSubscription() {
        if (mSubscription != null) {
            if (!mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
            mSubscription = null;
        }
    }

    /**
     * Values go into the arguments Bundle so they survive the fragment being recreated by the
     * system.
     */
    public static WithdrawResultForFragment_v2 newInstance(int extra,boolean res, int type) {
        WithdrawResultForFragment_v2 fragment = new WithdrawResultForFragment_v2();
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_RES, res);
        bundle.putInt(EXTRA_PAY_TYPE, type);
        bundle.putInt(EXTRA, extra);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // The key defaults to true when absent. getArguments is dereferenced without a null check,
        // so the fragment must be built through newInstance or given arguments otherwise.
        mRes = getArguments().getBoolean(EXTRA_RES, true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The same flag guards initStreamAd in onViewCreated, so the ad views are only looked up
        // when this layout was inflated.
        if (ActsEzalterUtil.isNewFulladStrategy()){
            return inflater.inflate(R.layout.fragment_withdraw_result_for_guide_v2_new, container, false);
        }
        return inflater.inflate(R.layout.fragment_withdraw_result_for_guide_v2, container, false);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the tick first, so no more fetchData retries are issued while the rest is torn
        // down.
        clearSubscription();
        if (videoAdAdapter != null) {
            videoAdAdapter.destroy();
        }
        if (mCompositeSubscription != null) {
            if (!mCompositeSubscription.isUnsubscribed()) {
                mCompositeSubscription.unsubscribe();
            }
            mCompositeSubscription = null;
        }
    }

    private int fetachDataCount = 0;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarUtil.setTransparentStatusBar(getActivity(), false);
        mTvHour = view.findViewById(R.id.text_hour);
        mTvMinute = view.findViewById(R.id.text_min);
        mTvSecond = view.findViewById(R.id.text_second);
        mLlBtn = view.findViewById(R.id.ll_btn);
        mTextTips = view.findViewById(R.id.text_tips);
        mLottieLoading = view.findViewById(R.id.lottie_loading);
        mTvLoadingNoti = view.findViewById(R.id.tv_loading_noti);
        mLlTimeWrapper = view.findViewById(R.id.ll_time_wrapper);
        mBgImg = view.findViewById(R.id.bg_img);
        TextView tvInNotify = view.findViewById(R.id.tv_noti);
        if (ActsEzalterUtil.redeem_25_7task_20201210()) {
            tvInNotify.setText(PreferenceNames.decode(""));
        } else {
            tvInNotify.setText(PreferenceNames.decode(""));
        }


        // Must exist before the fetchData call below, which adds its subscription to it.
        mCompositeSubscription = new CompositeSubscription();


        mTextTips.setText(Html.fromHtml(PreferenceNames.decode("")));
        // INVISIBLE keeps the time row's space in the layout. The row is made visible only when
        // onNext gets a status with left_seconds of at least 0.
        mLlTimeWrapper.setVisibility(View.INVISIBLE);
        mLottieLoading.setVisibility(View.VISIBLE);
        LottieAnimUtils.startLottieAnim(mLottieLoading,
                PreferenceNames.decode(""), true);

        mTvLoadingNoti.setVisibility(View.VISIBLE);

        view.findViewById(R.id.iv_back).setOnClickListener(new WithdrawResultBackClick(this));
        mLlBtn.setOnClickListener(new WithdrawResultGoWithdrawClick(this));


        // Called before extra is read, which is fine because fetchData does not use extra.
        fetchData();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Defaults to -1 when the key is missing. The value is later passed to
            // HundredEnveplopActivity.startAfterIncentive by getVideo.
            extra = bundle.getInt(EXTRA, -1);
        }
        if (ActsEzalterUtil.isNewFulladStrategy() ) {
            initStreamAd(view);
        }
    }

    /**
     * If the envelope feature is off, the host activity is finished at once. Otherwise a dialog is
     * shown, the activity finishes when the dialog is dismissed, and the withDrawResult preference
     * key is set to false.
     */
    final void showEnvelopUnlockGuide() {
        if (!EnveplopEffectiveManager.isEnveplopEnable()) {
            if (getActivity() != null) getActivity().finish();
            return;
        }
        EnvelopUnlockForBatteryDialog EnvelopUnlockForBatteryDialog = new EnvelopUnlockForBatteryDialog(mActivity);
        EnvelopUnlockForBatteryDialog.setOnDismissListener(dialog -> {
            if (getActivity() != null) getActivity().finish();
        });
        EnvelopUnlockForBatteryDialog.show();
        PrefUtil.setKey(withDrawResult, false);
    }

    private void fetchData() {
        // The second argument to getWithdrawStatus is 10 or 9, chosen by the same flag that picks
        // the notice text in onViewCreated.
        Subscription subscription = NetHandler.createService(CoinsService.class)
                .getWithdrawStatus(AccountUtil.getAuthToken(), ActsEzalterUtil.redeem_25_7task_20201210() ? 10 : 9)
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<WithdrawStatusModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // the countdown asks again while the status is not loaded
                        bindCountdown();
                    }

                    @Override
                    public void onNext(BaseResponse<WithdrawStatusModel> response) {
                        // Only resultCode 2000 with a non-null, valid result is accepted. Any
                        // other response leaves mCountDownInSec unchanged and does not call
                        // bindCountdown, so a retry happens only if a tick is already running.
                        if (response != null && response.resultCode == 2000
                                && response.result != null && response.result.isValid()) {
                            mResult = response.result;
                            // A negative left_seconds keeps the loading views and leaves
                            // mCountDownInSec as it was. bindCountdown still runs, so a value of
                            // -1 keeps the retries going.
                            if (mResult.left_seconds >= 0) {
                                mCountDownInSec = mResult.left_seconds;
                                mLlTimeWrapper.setVisibility(View.VISIBLE);
                                mLottieLoading.setVisibility(View.GONE);
                                mLottieLoading.cancelAnimation();
                                mTvLoadingNoti.setVisibility(View.GONE);
                                mBgImg.setImageResource(R.drawable.withdraw_guide_bg_v2);
                            }
                            bindCountdown();
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Does nothing unless initVideoAd has built videoAdAdapter. On reward it stores 1 under a
     * preference key and opens HundredEnveplopActivity with extra.
     */
    private void getVideo() {
        if (videoAdAdapter != null) {
            videoAdAdapter.requestAd(new IAdStateChange() {

                @Override
                public void doReward() {
                    PrefUtil.setKey(PreferenceNames.decode(""), 1);
                    HundredEnveplopActivity.startAfterIncentive(mContext, extra);
                }

            });
        }
    }

    private AdContainer mAdContainer;
    private AdCustomMaterialView adCustomMaterialView;
    private EmbededAdPresenter embededAdPresenter;
    private View mCloseAd;

    /**
     * The ad container and close button exist only in the flag-selected layout. The material view
     * and presenter are created once and reused on later calls. The close button hides both the
     * container and itself.
     */
    private void initStreamAd(View view) {
        TLog.i(DoubleRewardDialog.class, PreferenceNames.decode(""));
        mAdContainer = view.findViewById(R.id.ad_view_container);
        mCloseAd = view.findViewById(R.id.img_click_to_close);
        if (adCustomMaterialView == null) {
            adCustomMaterialView = new AdCustomMaterialView(R.layout.holder_double_reward_suc_dialog_new);
        }
        if (embededAdPresenter == null) {
            embededAdPresenter = new EmbededAdPresenter(TuUtil.getWithdrawResultInfoTu(getActivity()), false);
        }
        mCloseAd.setOnClickListener(v -> {
            if (mAdContainer != null) {
                mAdContainer.setVisibility(View.GONE);
            }
            mCloseAd.setVisibility(View.GONE);
        });
        requestStreamAd();
    }

    private void initVideoAd() {
        // The cast relies on mContext being the host Activity, which onCreate assigns from
        // getActivity.
        Activity activity = (Activity) mContext;
        int unlockSignAdId = TuUtil.getUnlock100IncentiveAd(mContext);
        // The callback adds nothing beyond the base onReward. The reward action itself is supplied
        // per request in getVideo.
        VideoRequestCallback callback = new VideoRequestCallback() {
            @Override
            public void onReward() {
                super.onReward();
            }
        };
        videoAdAdapter = new VideoAdAdapter(activity, unlockSignAdId, callback);
        videoAdAdapter.setLoadingDialog(new VideoLoadingDialog(mContext, true));
    }


    private void requestStreamAd() {
        embededAdPresenter.showEmbededAd(mAdContainer, adCustomMaterialView, new IAdListener() {
            @Override
            public void onFetchAdSuccess(IMaterial material) {
                // Only embedded materials are rendered. The getContext check skips rendering when
                // the fragment is no longer attached by the time the ad arrives.
                if (material instanceof IEmbeddedMaterial && getContext() != null) {
                    mAdContainer.setVisibility(View.VISIBLE);
                    // Whether the close button shows for a loaded ad depends on
                    // AdPlanUtil.isFeedsCloseVisible.
                    mCloseAd.setVisibility(AdPlanUtil.isFeedsCloseVisible() ? View.VISIBLE : View.GONE);
                    ImageView img = mAdContainer.findViewById(R.id.ad_image);
                    IEmbeddedMaterial embeddedMaterial = (IEmbeddedMaterial) material;
                    String url = embeddedMaterial.getBannerUrl();
                    // The banner is loaded at high priority with a rounded-corner transform of
                    // radius 15.
                    Glide.with(getContext())
                            .load(url)
                            .transform(new GlideRoundTransformNew(getContext(), 15))
                            .priority(Priority.HIGH)
                            .into(img);
                    ((TextView) mAdContainer.findViewById(R.id.tv_title)).setText(embeddedMaterial.getTitle());
                    ((TextView) mAdContainer.findViewById(R.id.tv_sub_title)).setText(embeddedMaterial.getDescription());
                }
            }

            @Override
            public void onFetchAdFailed() {
                // On failure, both the container and the close button are hidden, so no empty ad
                // slot is left on screen.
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


}
