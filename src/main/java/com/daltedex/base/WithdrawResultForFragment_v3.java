/*
 * Shows the result page after a withdrawal request: a loading animation, then a countdown until
 * the money can be withdrawn and, when allowed, a second countdown that watching a rewarded video
 * can shorten. fetchData loads the status from CoinsService; a successful reply fills
 * mCountDownInSec and mCountDownInSecForSpeed and starts a one-second ticker (bindCountdown). The
 * ticker calls countdown or countdownForSpeed, depending on isSpeed, and these in turn call
 * fetchData again or refreshStatus. refreshStatus picks one of four screen states, stores it in
 * mStatus, and the main button reads mStatus on each click. A feed ad and a rewarded video ad are
 * set up after the first request is sent, and onDestroy releases the ticker, the video adapter and
 * every network subscription.
 */
package com.daltedex.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import com.daltedex.base.utils.AnimateUtils;
import com.daltedex.base.utils.ContextUtil;
import com.daltedex.base.view.GlideRoundTransformNew;
import com.daltedex.benefit.util.StatusBarUtil;
import com.daltedex.coins.common.CoinsStatRecorder;
import com.daltedex.coins.common.DoubleRewardDialog;
import com.daltedex.coins.model.CoinsService;
import com.daltedex.coins.model.bean.UnLockEnvelopeGuideResponse;
import com.daltedex.coins.tasks.envelope.EnveplopEffectiveManager;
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
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.lottery.R;
import com.game.baseutil.pages.fragments.BaseFragment;
import com.mobutils.android.mediation.api.IEmbeddedMaterial;
import com.mobutils.android.mediation.api.IMaterial;
import com.tool.matrix_magicring.PreferenceNames;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The fragment is created through newInstance so that its arguments use the same keys that
 * onCreate and onViewCreated read back.
 */
public class WithdrawResultForFragment_v3 extends BaseFragment {
    /**
     * The three argument keys are decoded once when the class loads; newInstance writes them and
     * the lifecycle methods read them, so both sides always agree.
     */
    private static final String EXTRA;
    private static final String EXTRA_PAY_TYPE;
    private static final String EXTRA_RES;
    /**
     * A countdown tick only calls fetchData again while fetachDataCount is at most this value.
     * With the counter starting at 0, that allows up to 11 retries from the ticker on top of the
     * first request from onViewCreated.
     */
    private static final int NET_REQUEST_COUNT = 10;
    /**
     * The status constants are the values refreshStatus stores in mStatus. The button click
     * handler and each status setter compare against them, and NO_SPEED is the state before any
     * status has been chosen.
     */
    private static final int NO_SPEED = 0;
    private static final int SPEEDABLE_AND_WITHDRAWABLE = 4;
    private static final int SPEEDABLE_BUT_UNWITHDRAW = 3;
    public static final int TYPE_ALIPAY = 2;
    public static final int TYPE_WEIPAY = 1;
    private static final int UNSPEED_AND_WITHDRAW = 1;
    private static final int UNSPEED_BUT_WITHDRAWABLE = 2;

    static {
        EXTRA_RES = PreferenceNames.decode("");
        EXTRA_PAY_TYPE = PreferenceNames.decode("");
        EXTRA = PreferenceNames.decode("");
    }

    private AdCustomMaterialView adCustomMaterialView;
    private EmbededAdPresenter embededAdPresenter;
    private int extra;
    private AdContainer mAdContainer;
    private ImageView mBgImg;
    /**
     * -1 means no usable remaining time has arrived from the server yet. countdown and
     * countdownForSpeed treat -1 as a cue to fetch again, while 0 means the countdown has
     * finished.
     */
    private long mCountDownInSec = -1;
    /**
     * The remaining seconds of the speed-up countdown. It uses the same -1 rule and is set only by
     * refreshTimes.
     */
    private long mCountDownInSecForSpeed = -1;
    private TextView mBtnText;
    private View mCloseAd;
    private CompositeSubscription mCompositeSubscription;
    Context mContext;
    private View mIconAdVideo;
    private ImageView mImgNewerWithdraw;
    private View mLineTimeWrapperPlus;
    private LinearLayout mLlBtn;
    private View mLlTextSpeedSuccess;
    private View mLlTimeWrapper;
    private View mLlTimeWrapperPlus;
    private LottieAnimationView mLottieLoading;
    private boolean mRes;
    private View mTextSpeed;
    private TextView mTextHourPlus;
    private TextView mTextMinPlus;
    private TextView mTextSecondPlus;
    private TextView mTextTips;
    private View mTextWithdrawTips;
    private TextView mTvHour;
    private TextView mTvMinute;
    private TextView mTvSecond;
    private View mTvLoadingNoti;
    private WithdrawStatusModel mResult;
    private Subscription mSubscription;
    private List<UnLockEnvelopeGuideResponse.redPacketInfo> mUserRedPacketInfo;
    /**
     * Read once when the fragment is built and re-read after each rewarded video. The button text
     * shows this count in the two speed-up states.
     */
    private int mSpeedAdCount = WithdrawSpeedUpManager.getSpeedUpTimes();
    VideoAdAdapter videoAdAdapter;
    String withDrawResult = PreferenceNames.decode("");
    /**
     * Counts the re-fetches started by the ticker, which caps the retries while the server has not
     * yet supplied a remaining time.
     */
    private int fetachDataCount = 0;
    /**
     * Each status setter compares this value with its own state before refreshStatus overwrites
     * it, so a statistics event is recorded only when the state actually changes.
     */
    int mStatus = NO_SPEED;
    private boolean isSpeed = false;

    /**
     * Starts the per-second ticker only when none is running. Repeated successful fetches
     * therefore reuse one timer and do not stack several timers that would each decrement the
     * countdowns. Ticks are produced on a background scheduler and handled on the main thread,
     * because the handlers update views.
     */
    private void bindCountdown() {
        if (mSubscription == null || mSubscription.isUnsubscribed()) {
            mSubscription = Observable.interval(0, 1, TimeUnit.SECONDS, BackgroundExecutor.intervalFg())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        // isSpeed is set from the latest server reply. The tick handler checks it
                        // on every tick, so a later reply can switch the ticker between the two
                        // countdown modes.
                        if (isSpeed){
                            countdownForSpeed();
                        }else{
                            countdown();
                        }
                    }, e -> {
                    });
        }
    }

    /**
     * Handles one tick in the plain mode. It decrements mCountDownInSec and splits the rest into
     * hours, minutes and seconds. For example, 3725 becomes 3724, which is 1 hour, 124 seconds
     * left, then 2 minutes and 4 seconds.
     */
    private void countdown() {
        // At zero or below nothing is drawn. A re-fetch happens only for the -1 "not loaded"
        // value, and only while the retry budget lasts, so a countdown that has finished stays at
        // zero without new requests.
        if (mCountDownInSec <= 0) {
            if (mCountDownInSec == -1 && fetachDataCount <= NET_REQUEST_COUNT) {
                fetchData();
                fetachDataCount++;
            }
            return;
        }

        mCountDownInSec--;
        long lastSecond = mCountDownInSec;

        long hour = lastSecond / 3600;
        // Each part below 10 gets the decoded prefix and larger parts get none. This keeps
        // two-digit parts from being padded.
        String prefix1 = hour < 10 ? PreferenceNames.decode("") : "";
        String hourDisplay = String.format(PreferenceNames.decode(""), prefix1, hour);
        lastSecond = lastSecond - hour * 3600;

        long min = lastSecond / 60;
        String prefix2 = min < 10 ? PreferenceNames.decode("") : "";
        String minDisplay = String.format(PreferenceNames.decode(""), prefix2, min);
        lastSecond = lastSecond - min * 60;

        long second = lastSecond;
        String prefix3 = second < 10 ? PreferenceNames.decode("") : "";
        String secondDisplay = String.format(PreferenceNames.decode(""), prefix3, second);

        mTvHour.setText(hourDisplay);
        mTvMinute.setText(minDisplay);
        mTvSecond.setText(secondDisplay);
    }

    /**
     * Handles one tick in speed-up mode, where the withdrawal countdown and the speed-up countdown
     * run side by side. Each one is decremented and drawn into its own set of text views, and each
     * calls refreshStatus at the tick where it reaches exactly 0, so the screen state changes as
     * soon as either one runs out.
     */
    private void countdownForSpeed() {
        // When both countdowns are done, a value still at -1 means the server has not supplied it,
        // so the data is fetched again while retries remain. Otherwise the state is refreshed on
        // every tick, which keeps the button in line with any change in the speed-up count.
        if (mCountDownInSec <= 0 && mCountDownInSecForSpeed <= 0){
            if ((mCountDownInSec == -1 || mCountDownInSecForSpeed == -1) && fetachDataCount <= NET_REQUEST_COUNT){
                fetchData();
                fetachDataCount++;
            }else{
                refreshStatus();
            }
            return;
        }

        if(mCountDownInSec > 0){
            mCountDownInSec--;
            long lastSecond = mCountDownInSec;

            long hour = lastSecond / 3600;
            String prefix1 = hour < 10 ? PreferenceNames.decode("") : "";
            String hourDisplay = String.format(PreferenceNames.decode(""), prefix1, hour);
            lastSecond = lastSecond - hour * 3600;

            long min = lastSecond / 60;
            String prefix2 = min < 10 ? PreferenceNames.decode("") : "";
            String minDisplay = String.format(PreferenceNames.decode(""), prefix2, min);
            lastSecond = lastSecond - min * 60;

            long second = lastSecond;
            String prefix3 = second < 10 ? PreferenceNames.decode("") : "";
            String secondDisplay = String.format(PreferenceNames.decode(""), prefix3, second);

            mTvHour.setText(hourDisplay);
            mTvMinute.setText(minDisplay);
            mTvSecond.setText(secondDisplay);

            if(mCountDownInSec == 0){
                refreshStatus();
            }
        }
        if(mCountDownInSecForSpeed > 0){
            mCountDownInSecForSpeed--;
            long lastSecond = mCountDownInSecForSpeed;

            long hour = lastSecond / 3600;
            String prefix1 = hour < 10 ? PreferenceNames.decode("") : "";
            String hourDisplay = String.format(PreferenceNames.decode(""), prefix1, hour);
            lastSecond = lastSecond - hour * 3600;

            long min = lastSecond / 60;
            String prefix2 = min < 10 ? PreferenceNames.decode("") : "";
            String minDisplay = String.format(PreferenceNames.decode(""), prefix2, min);
            lastSecond = lastSecond - min * 60;

            long second = lastSecond;
            String prefix3 = second < 10 ? PreferenceNames.decode("") : "";
            String secondDisplay = String.format(PreferenceNames.decode(""), prefix3, second);

            mTextHourPlus.setText(hourDisplay);
            mTextMinPlus.setText(minDisplay);
            mTextSecondPlus.setText(secondDisplay);

            if(mCountDownInSecForSpeed == 0){
                refreshStatus();
            }
        }
    }

    /**
     * Requests the withdrawal status with the auth token and a second argument of 10 or 9, chosen
     * by the ActsEzalterUtil flag. The subscription is added to mCompositeSubscription, so that
     * field must already exist. onViewCreated creates it before the first call.
     */
    private void fetchData() {
        Subscription subscription = NetHandler.createService(CoinsService.class).getWithdrawStatus(AccountUtil.getAuthToken(), ActsEzalterUtil.redeem_25_7task_20201210() ? 10 : 9)
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<WithdrawStatusModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures show a toast only while the hosting activity is still alive.
                        // This avoids touching a finished screen.
                        if (ContextUtil.activityIsAlive(mContext)) {
                            ToastUtil.showMessage(mContext, PreferenceNames.decode(""));
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<WithdrawStatusModel> withdrawStatusModelBaseResponse) {
                        // A reply is used only if it is present, has result code 2000, and carries
                        // a valid result. Anything else is ignored, and the ticker's retry logic
                        // is left to ask again.
                        if (withdrawStatusModelBaseResponse != null && withdrawStatusModelBaseResponse.resultCode == 2000 && withdrawStatusModelBaseResponse.result != null && withdrawStatusModelBaseResponse.result.isValid()) {
                            mResult = withdrawStatusModelBaseResponse.result;
                            // In speed-up mode the loading UI is hidden right away. refreshTimes
                            // then loads both countdowns before refreshStatus picks the first
                            // state.
                            isSpeed = WithdrawSpeedUpManager.canSpeedUp(mResult);
                            if(isSpeed){
                                mLottieLoading.setVisibility(View.GONE);
                                mLottieLoading.cancelAnimation();
                                mTvLoadingNoti.setVisibility(View.GONE);
                                mBgImg.setImageResource(R.drawable.withdraw_guide_bg_v3);
                                refreshTimes();
                                refreshStatus();
                            }else {
                                mStatus = NO_SPEED;
                                // A negative left_seconds leaves the loading animation showing and
                                // mCountDownInSec unchanged. If it is still -1, the ticker will
                                // fetch again.
                                if(mResult.left_seconds >= 0){
                                    mCountDownInSec = mResult.left_seconds;
                                    mLlTimeWrapper.setVisibility(View.VISIBLE);
                                    mLottieLoading.setVisibility(View.GONE);
                                    mLottieLoading.cancelAnimation();
                                    mTvLoadingNoti.setVisibility(View.GONE);
                                    mBgImg.setImageResource(R.drawable.withdraw_guide_bg_v3);
                                }
                            }
                            // The ticker starts only after a valid reply, so the first attempt
                            // that fails leaves nothing running to retry. Later failures inside
                            // the ticker do retry.
                            bindCountdown();
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Plays the rewarded video. When the reward is granted, it records one more speed-up use,
     * reloads the count shown on the button, and recomputes the state. Reaching 3 uses moves
     * refreshStatus into the states without speed-up.
     */
    final void getVideo() {
        if (videoAdAdapter != null) {
            videoAdAdapter.requestAd(new IAdStateChange() {
                @Override
                public void doReward() {
                    WithdrawSpeedUpManager.recordSpeedUpTimes();
                    mSpeedAdCount = WithdrawSpeedUpManager.getSpeedUpTimes();
                    refreshStatus();
                }
            });
        }
    }

    /**
     * Looks up the ad container and close button, and builds the material view and presenter only
     * once. The close button then hides both the ad and itself before the feed ad is requested.
     */
    private void initStreamAd(View rootView) {
        TLog.i(DoubleRewardDialog.class, PreferenceNames.decode(""));
        mAdContainer = rootView.findViewById(R.id.ad_view_container);
        mCloseAd = rootView.findViewById(R.id.img_click_to_close);
        if (adCustomMaterialView == null) {
            adCustomMaterialView = new AdCustomMaterialView(R.layout.holder_double_reward_suc_dialog_new);
        }
        if (embededAdPresenter == null) {
            embededAdPresenter = new EmbededAdPresenter(TuUtil.getWithdrawResultInfoTu(getActivity()),false);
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
            // mContext was set from getActivity in onCreate, so it is cast to Activity here. The
            // adapter also shows its own loading dialog while the video loads.
            videoAdAdapter = new VideoAdAdapter(
                    (Activity) mContext, TuUtil.getWithdrawSpeedUpIncentive(mContext), new VideoRequestCallback() {
                @Override
                public void onReward() {
                    super.onReward();
                }
            });
        videoAdAdapter.setLoadingDialog(new VideoLoadingDialog(mContext, true));
    }

    /**
     * Packs the withdrawal status, the result flag and the pay type into the arguments.
     * TYPE_WEIPAY and TYPE_ALIPAY are the public values offered for payType.
     */
    public static BaseFragment newInstance(int status, boolean res, int payType) {
        WithdrawResultForFragment_v3 fragment = new WithdrawResultForFragment_v3();
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_RES, res);
        bundle.putInt(EXTRA_PAY_TYPE, payType);
        bundle.putInt(EXTRA, status);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Copies only positive server times into the countdown fields, so zero or negative values
     * leave the previous value, possibly -1, in place. The speed-up countdown is filled only while
     * fewer than 3 speed-ups have been used and the manager reports time left.
     */
    private void refreshTimes() {
        int lastSecond = mResult.left_seconds;
        if (lastSecond > 0) {
            if (lastSecond > 0) {
                mCountDownInSec = lastSecond;
            }
        }
        if(WithdrawSpeedUpManager.getSpeedUpTimes() < 3 && WithdrawSpeedUpManager.leftSpeedUpTime(mResult) > 0) {
            mCountDownInSecForSpeed = WithdrawSpeedUpManager.leftSpeedUpTime(mResult);
        }
    }

    /**
     * Fills the feed ad on success. The banner is loaded at high priority with corners rounded by
     * 15, then the title and description are set. This happens only for embedded material and only
     * while the fragment still has a context, and any failure hides the ad and its close button.
     */
    private void requestStreamAd() {
        embededAdPresenter.showEmbededAd(mAdContainer, adCustomMaterialView, new IAdListener() {
            @Override
            public void onFetchAdSuccess(IMaterial iMaterial) {
                if (iMaterial instanceof IEmbeddedMaterial && getContext() != null) {
                    mAdContainer.setVisibility(View.VISIBLE);
                    // Whether the close button appears is decided by
                    // AdPlanUtil.isFeedsCloseVisible, not by the fragment.
                    mCloseAd.setVisibility(AdPlanUtil.isFeedsCloseVisible() ? View.VISIBLE : View.GONE);
                    ImageView ivPnga = mAdContainer.findViewById(R.id.ad_image);
                    IEmbeddedMaterial embededMaterial = (IEmbeddedMaterial) iMaterial;
                    String url = embededMaterial.getBannerUrl();
                    Glide.with(getContext()).load(url).transform(new GlideRoundTransformNew(getContext(), 15))
                            .priority(Priority.HIGH)
                            .into(ivPnga);
                    TextView tvTitle = mAdContainer.findViewById(R.id.tv_title);
                    tvTitle.setText(embededMaterial.getTitle());
                    TextView tvSubTitle = mAdContainer.findViewById(R.id.tv_sub_title);
                    tvSubTitle.setText(embededMaterial.getDescription());
                }
            }

            @Override
            public void onFetchAdFailed() {
                mAdContainer.setVisibility(View.GONE);
                mCloseAd.setVisibility(View.GONE);
            }

            @Override
            public void onAdDisable() {
            }

            @Override
            public void onAdClick() {

            }
        });
    }

    /**
     * Shows the state where the withdrawal countdown is running but no speed-up is possible. It
     * shows the main countdown and the speed-success text, hides the speed-up widgets and the
     * video icon, and sets a fixed button label.
     */
    private void setSpeedAbleButUnWithdrawStatus() {
        if(mStatus != SPEEDABLE_BUT_UNWITHDRAW) {
            CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null);
        }
        mImgNewerWithdraw.setVisibility(View.INVISIBLE);
        mLlTimeWrapperPlus.setVisibility(View.INVISIBLE);
        mLineTimeWrapperPlus.setVisibility(View.INVISIBLE);
        mTextSpeed.setVisibility(View.INVISIBLE);
        mLlTextSpeedSuccess.setVisibility(View.VISIBLE);
        //倒计时部分显示
        mLlTimeWrapper.setVisibility(View.VISIBLE);
        //说明文本
        mTextWithdrawTips.setVisibility(View.INVISIBLE);
        mIconAdVideo.setVisibility(View.GONE);
        //按钮
        mBtnText.setText(PreferenceNames.decode(""));
    }

    /**
     * Shows the state where both countdowns are running and a speed-up is possible. The speed-up
     * widgets and the video icon are visible, and the button text includes mSpeedAdCount.
     */
    private void setUnSpeedAndWithdrawStatus() {
        if(mStatus != UNSPEED_AND_WITHDRAW) {
            CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null);
        }
        mImgNewerWithdraw.setVisibility(View.VISIBLE);
        mLlTimeWrapperPlus.setVisibility(View.VISIBLE);
        mLineTimeWrapperPlus.setVisibility(View.VISIBLE);
        mTextSpeed.setVisibility(View.VISIBLE);
        //倒计时部分显示
        mLlTimeWrapper.setVisibility(View.VISIBLE);
        mIconAdVideo.setVisibility(View.VISIBLE);
        //按钮
        mBtnText.setText(PreferenceNames.decode("") + mSpeedAdCount + PreferenceNames.decode(""));
        mLlTextSpeedSuccess.setVisibility(View.GONE);
    }

    /**
     * Shows the state where the withdrawal countdown has finished but a speed-up is still
     * possible. The main countdown is hidden, the withdrawal tips show, and the button again
     * includes the speed-up count.
     */
    private void setUnSpeedButWithdrawAbleStatus() {
        if(mStatus != UNSPEED_BUT_WITHDRAWABLE) {
            CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null);
        }
        mImgNewerWithdraw.setVisibility(View.VISIBLE);
        mLlTimeWrapperPlus.setVisibility(View.VISIBLE);
        mLineTimeWrapperPlus.setVisibility(View.VISIBLE);
        mTextSpeed.setVisibility(View.VISIBLE);
        mLlTextSpeedSuccess.setVisibility(View.INVISIBLE);
        //倒计时部分显示
        mLlTimeWrapper.setVisibility(View.INVISIBLE);
        //说明文本
        mTextWithdrawTips.setVisibility(View.VISIBLE);
        mIconAdVideo.setVisibility(View.VISIBLE);
        //按钮
        mBtnText.setText(PreferenceNames.decode("") + mSpeedAdCount + PreferenceNames.decode(""));
    }

    /**
     * Shows the final state, in which the withdrawal can be made. All speed-up widgets and the
     * tips are hidden, and the button gets its fixed label.
     */
    private void setWithdrawAbleStatus() {
        if(mStatus != SPEEDABLE_AND_WITHDRAWABLE) {
            CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null);
        }
        mImgNewerWithdraw.setVisibility(View.INVISIBLE);
        mLlTimeWrapperPlus.setVisibility(View.INVISIBLE);
        mLineTimeWrapperPlus.setVisibility(View.INVISIBLE);
        mIconAdVideo.setVisibility(View.GONE);
        mTextSpeed.setVisibility(View.INVISIBLE);
        mImgNewerWithdraw.setVisibility(View.INVISIBLE);
        //倒计时部分显示
        mLlTimeWrapper.setVisibility(View.VISIBLE);
        //按钮
        mBtnText.setText(PreferenceNames.decode(""));
        mLlTextSpeedSuccess.setVisibility(View.VISIBLE);
        //说明文本
        mTextWithdrawTips.setVisibility(View.GONE);
    }

    /**
     * Closes the activity directly when the envelope feature is off. Otherwise it shows the unlock
     * dialog, which closes the activity when dismissed, and stores false under withDrawResult. The
     * next back press then takes the normal back path instead of showing the dialog again.
     */
    final void showEnvelopUnlockGuide() {
        if (!EnveplopEffectiveManager.isEnveplopEnable()) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        EnvelopUnlockForBatteryDialog dialog = new EnvelopUnlockForBatteryDialog(mActivity);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        dialog.show();
        PrefUtil.setKey(withDrawResult, false);
    }

    /**
     * Stops the ticker and nulls the field, which lets bindCountdown start a fresh one later.
     */
    public void clearSubscription() {
        if (mSubscription != null) {
            if (!mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
            mSubscription = null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is taken here and used later for toasts, the video adapter cast and the back
        // action. A missing result flag defaults to true.
        mContext = getActivity();
        mRes = getArguments().getBoolean(EXTRA_RES, true);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_withdraw_result_for_guide_v3, container, false);
        return root;
    }

    /**
     * Releases the ticker, the video ad and all pending network requests. Nulling the composite
     * means any later call to fetchData would fail when it tries to add its subscription.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        clearSubscription();
        if(videoAdAdapter != null){
            videoAdAdapter.destroy();
        }
        if (mCompositeSubscription != null) {
            if (!mCompositeSubscription.isUnsubscribed()) {
                mCompositeSubscription.unsubscribe();
            }
            mCompositeSubscription = null;
        }
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts each page in the loading state: the countdown is hidden and the Lottie animation
        // plays until fetchData delivers a usable time.
        com.daltedex.benefit.util.StatusBarUtil.setTransparentStatusBar(getActivity(), false);
        mTvHour = view.findViewById(R.id.text_hour);
        mTvMinute = view.findViewById(R.id.text_min);
        mTvSecond = view.findViewById(R.id.text_second);
        mLlBtn = view.findViewById(R.id.ll_btn);
        mTextTips = view.findViewById(R.id.text_tips);
        mLottieLoading = view.findViewById(R.id.lottie_loading);
        mTvLoadingNoti = view.findViewById(R.id.tv_loading_noti);
        mLlTimeWrapper = view.findViewById(R.id.ll_time_wrapper);
        mBgImg = view.findViewById(R.id.bg_img);
        mImgNewerWithdraw = view.findViewById(R.id.img_newer_withdraw);
        mLlTextSpeedSuccess = view.findViewById(R.id.ll_text_speed_success);
        mLlTimeWrapperPlus = view.findViewById(R.id.ll_time_wrapper_plus);
        mLineTimeWrapperPlus = view.findViewById(R.id.line_time_wrapper_plus);
        mTextWithdrawTips = view.findViewById(R.id.text_withdraw_tips);
        mTextSpeed = view.findViewById(R.id.text_speed);
        mIconAdVideo = view.findViewById(R.id.icon_ad_video);
        mTextHourPlus = view.findViewById(R.id.text_hour_plus);
        mTextMinPlus = view.findViewById(R.id.text_min_plus);
        mTextSecondPlus = view.findViewById(R.id.text_second_plus);
        mBtnText = view.findViewById(R.id.btn_text);
        TextView tvNoti = view.findViewById(R.id.tv_noti);
        // The notice text depends on the same flag that picks the request argument in fetchData.
        if(ActsEzalterUtil.redeem_25_7task_20201210())
            tvNoti.setText(PreferenceNames.decode(""));
        else
            tvNoti.setText(PreferenceNames.decode(""));
        // Must be created before the fetchData call further down, since fetchData adds its
        // subscription to it.
        mCompositeSubscription = new CompositeSubscription();

        mTextTips.setText(Html.fromHtml(PreferenceNames.decode("")));
        mLlTimeWrapper.setVisibility(View.INVISIBLE);
        mLottieLoading.setVisibility(View.VISIBLE);
        LottieAnimUtils.startLottieAnim(mLottieLoading, PreferenceNames.decode(""), true);
        mTvLoadingNoti.setVisibility(View.VISIBLE);
        view.findViewById(R.id.iv_back).setOnClickListener(v -> {
            // The stored flag defaults to true, so the unlock guide appears on the first back
            // press. showEnvelopUnlockGuide clears the flag once the dialog has been shown.
            if (PrefUtil.getKeyBoolean(withDrawResult, true)) {
                showEnvelopUnlockGuide();
            } else {
                ((Activity) mContext).onBackPressed();
            }
        });
        mLlBtn.startAnimation(AnimateUtils.animationScale(true,0L));
        // In the two speed-up states the button plays a video. Otherwise it opens the withdraw
        // activity and closes this one, and in NO_SPEED or SPEEDABLE_BUT_UNWITHDRAW it first shows
        // a toast.
        mLlBtn.setOnClickListener(v -> {
            if(mStatus == UNSPEED_AND_WITHDRAW || mStatus == UNSPEED_BUT_WITHDRAWABLE){
                CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null);
                getVideo();
                return;
            }
            Map<String, Object> map = new HashMap<>();
            if (mStatus == SPEEDABLE_AND_WITHDRAWABLE){
                map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
                CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), map);
                ActsEnter.startWithDrawActivity();
                if (getActivity() != null) {
                    getActivity().finish();
                }
            } else {
                map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
                CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), map);
                ToastUtil.showMessage(mContext, PreferenceNames.decode(""));
                ActsEnter.startWithDrawActivity();
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        // The first status request is sent before the ads are set up. Ad setup does not depend on
        // its result.
        fetchData();
        Bundle arguments = getArguments();
        if (arguments != null) {
            extra = arguments.getInt(EXTRA, -1);
        }
        initStreamAd(view);
        initVideoAd();
    }

    /**
     * Chooses the screen state from three facts: whether the withdrawal countdown is still
     * running, whether fewer than 3 speed-ups have been used, and whether the speed-up countdown
     * is running. For example, 100 seconds left, 1 speed-up used and 50 speed seconds left gives
     * UNSPEED_AND_WITHDRAW, while 0 seconds left with 3 speed-ups used gives
     * SPEEDABLE_AND_WITHDRAWABLE.
     */
    public void refreshStatus(){
        if(mCountDownInSec > 0){
            if(WithdrawSpeedUpManager.getSpeedUpTimes() < 3){
                if(mCountDownInSecForSpeed > 0){
                    setUnSpeedAndWithdrawStatus();
                    // mStatus is assigned after the setter runs, so the setter still sees the
                    // previous state when it decides whether to record the transition event.
                    mStatus = UNSPEED_AND_WITHDRAW;
                }
                else {
                    setSpeedAbleButUnWithdrawStatus();
                    mStatus = SPEEDABLE_BUT_UNWITHDRAW;
                }
            }else{
                setSpeedAbleButUnWithdrawStatus();
                mStatus = SPEEDABLE_BUT_UNWITHDRAW;
            }
        }else {
            if(WithdrawSpeedUpManager.getSpeedUpTimes() < 3){
                if(mCountDownInSecForSpeed > 0){
                    setUnSpeedButWithdrawAbleStatus();
                    mStatus = UNSPEED_BUT_WITHDRAWABLE;
                }
                else {
                    setWithdrawAbleStatus();
                    mStatus = SPEEDABLE_AND_WITHDRAWABLE;
                }
            }else{
                setWithdrawAbleStatus();
                mStatus = SPEEDABLE_AND_WITHDRAWABLE;
            }
        }
    }
}
