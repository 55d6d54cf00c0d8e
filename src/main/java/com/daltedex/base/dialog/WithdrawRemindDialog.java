/*
 * A non-cancelable reminder dialog whose public constructor picks one of three modes. A negative
 * countdown gives a loading mode with a looping Lottie animation until loadCountDown switches it
 * to countdown mode. In countdown mode a once-per-second timer fires ICountListener at zero.
 * Progress mode shows progress/target: below target the button plays a rewarded video, and at
 * target it shows an app-ad entrance or the withdraw entrance. Every mode also requests an
 * embedded feed ad. The package's listeners read the package-private fields onClickListener, map,
 * llBtn and mZgActing. After a ZgClickListener click sets mZgActing, onActivityResume swaps to the
 * withdraw entrance.
 */
package com.daltedex.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.daltedex.base.ActsEnter;
import com.daltedex.base.ActsEzalterUtil;
import com.daltedex.base.AdPlanUtil;
import com.daltedex.base.ad.IAdStateChange;
import com.daltedex.base.ad.TuUtil;
import com.daltedex.base.ad.ZgAdHolder;
import com.daltedex.base.ad.videoad.RedeemVideoAdAdapter;
import com.daltedex.base.ad.videoad.VideoAdAdapter;
import com.daltedex.base.ad.videoad.VideoRequestCallback;
import com.daltedex.base.ad.views.VideoLoadingDialog;
import com.daltedex.base.tplog.TLog;
import com.daltedex.base.usage.LotteryStatRecorder;
import com.daltedex.base.utils.ContextUtil;
import com.daltedex.base.utils.DateUtil;
import com.daltedex.base.view.GlideRoundTransform;
import com.daltedex.base.view.GlideRoundTransformNew;
import com.daltedex.coins.common.CoinsStatRecorder;
import com.daltedex.commercial.ads.listener.IAdListener;
import com.daltedex.commercial.ads.presenter.EmbededAdPresenter;
import com.daltedex.commercial.ads.view.AdContainer;
import com.daltedex.commercial.ads.view.AdCustomMaterialView;
import com.daltedex.dialer.base.advertisement.util.AdUtils;
import com.daltedex.dialer.base.baseutil.LottieAnimUtils;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.lottery.R;
import com.game.baseutil.DisplayUtils;
import com.mobutils.android.mediation.api.IEmbeddedMaterial;
import com.mobutils.android.mediation.api.IMaterial;
import com.mobutils.android.mediation.impl.zg.monitor.ZGUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import static com.tool.matrix_magicring.PreferenceNames.string;

public class WithdrawRemindDialog extends Dialog {


    private ImageView mHead;
    private TextView textTitle;
    private TextView textProgress;
    private TextView btnText;
    LinearLayout llBtn;
    private View mCloseAd;

    private ImageView close;
    private ImageView imgVideo;
    private TextView textTips;
    private LottieAnimationView lottieLoading;

    /**
     * Seconds left in countdown mode. Each timer tick decrements it on the main thread, and the
     * tick that finds it at 0 or below ends the countdown.
     */
    private int mCountDownInSec = 0;
    /**
     * The live interval subscription. clearSubscription nulls it, so repeated clears do nothing.
     */
    private Subscription mSubscription;

    /**
     * Package-private so ExternalClickListener and ConfirmClickListener can call it; when it is
     * null those clicks do nothing.
     */
    View.OnClickListener onClickListener;
    private ICountListener countListener;
    private VideoRequestCallback videoEventsCallback;
    private Context context;
    /**
     * initVideoAd creates at most one of these two adapters, chosen by the redeem experiment flag.
     * goVideoAd checks the same flag to pick which adapter to use.
     */
    private VideoAdAdapter mVideoAdAdapter;
    private RedeemVideoAdAdapter mVideoAdAdapterEz;
    private LinearLayout mZgWrapper;
    private ImageView mZgAppIcon;
    private TextView mZgAppName;
    private TextView mZgAppLabel;
    /**
     * The caller's stat map, passed to stat events. In progress mode, under the redeem flag, its
     * value under one key is unboxed as the video type.
     */
    Map map;
    /**
     * ZgClickListener sets this to true. onActivityResume clears it and acts on it once.
     */
    boolean mZgActing = false;

    /**
     * 广告填充部分
     */
    private AdCustomMaterialView adCustomMaterialView;

    private EmbededAdPresenter embededAdPresenter;
    private AdContainer mAdContainer;

    /**
     * Called on the main thread when the countdown tick finds no seconds left; see bindCountdown.
     */
    public interface ICountListener {
        void onTimeUp();
    }

    public void setCountListener(ICountListener countListener) {
        this.countListener = countListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setVideoEventsCallback(VideoRequestCallback videoEventsCallback) {
        this.videoEventsCallback = videoEventsCallback;
    }

    /**
     * A negative countDownInSec selects loading mode; 0 or more starts a countdown. For example,
     * -1 shows the Lottie loader, and 30 counts down from 30 seconds.
     */
    public WithdrawRemindDialog(@NonNull Context context, int countDownInSec, Map map) {
        this(context, map);
        if (countDownInSec < 0) {
            initData();
        } else {
            initData(countDownInSec);
        }
        CoinsStatRecorder.recordEvent(string(""), string(""), map);
    }

    /**
     * Progress mode. The extra stat event is recorded only when the button will offer a rewarded
     * video.
     */
    public WithdrawRemindDialog(@NonNull Context context, int progress, int target, boolean isNeedReward, Map map) {
        this(context, map);
        initData(progress, target, isNeedReward);
        if (isNeedReward) {
            CoinsStatRecorder.recordEvent(string(""), string(""), map);
        }
    }

    /**
     * Exceptions from showing the window, such as an invalid window token, are printed instead of
     * crashing the caller.
     */
    @Override
    public void show() {
        try {

            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Destroys whichever video adapter exists and stops the countdown. All steps share one try
     * block, so an exception in an earlier step skips the steps after it.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
            if (mVideoAdAdapter != null) {
                mVideoAdAdapter.destroy();
            }
            if (mVideoAdAdapterEz != null) {
                mVideoAdAdapterEz.destroy();
            }
            clearSubscription();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared setup for both public constructors. Back presses and outside touches do not close the
     * dialog, so closing depends on dismiss calls from the listeners or the caller.
     */
    private WithdrawRemindDialog(@NonNull Context context, Map map) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // With CENTER gravity, a y of -80 shifts the window 80 pixels up from the vertical center.
        params.y = -80;
        params.gravity = Gravity.CENTER;

        getWindow().setAttributes(params);

        // The context is kept for initVideoAd, which casts it to Activity. Progress mode below
        // target therefore needs an Activity context.
        this.context = context;
        this.map = map;
        init();
    }

    /**
     * Inflates the layout and binds the views. This must run before any initData, since those
     * methods use the views without null checks. It ends by requesting the feed ad, so every mode
     * gets one.
     */
    private void init() {
        setContentView(R.layout.dialog_withdraw_remind);
        mHead = (ImageView) findViewById(R.id.head);
        textTitle = (TextView) findViewById(R.id.text_title);
        textProgress = (TextView) findViewById(R.id.text_progress);
        btnText = (TextView) findViewById(R.id.btn_text);
        llBtn = (LinearLayout) findViewById(R.id.ll_btn);
        close = (ImageView) findViewById(R.id.close);
        imgVideo = (ImageView) findViewById(R.id.img_video);
        textTips = (TextView) findViewById(R.id.text_tips);
        lottieLoading = (LottieAnimationView) findViewById(R.id.lottie_loading);
        // The redeem experiment flag picks the tip text. The same flag later chooses the video
        // adapter and whether the map's video type is read.
        if (ActsEzalterUtil.redeem_25_7task_20201210()) {
            textTips.setText(string(""));
        } else {
            textTips.setText(string(""));
        }

        close.setOnClickListener(new CloseClickListener(this));
        mZgWrapper = (LinearLayout) findViewById(R.id.ll_zg_wrapper);
        mZgAppIcon = (ImageView) findViewById(R.id.img_app_icon);
        mZgAppName = (TextView) findViewById(R.id.tv_app_name);
        mZgAppLabel = (TextView) findViewById(R.id.tv_app_label);

        TLog.i(string(""), string("") + ActsEnter.getControllerValue(string("")));

        initStreamAd();
    }

    /**
     * Progress mode. refreshProgress draws the count and may already show an entrance when the
     * target is reached. The branch below then makes the same choice for the button.
     */
    private void initData(int progress, int targetCount, boolean isNeedReward) {
        if (isNeedReward) {
            textTitle.setText(string("") + targetCount + string(""));
        } else {
            textTitle.setText(string("") + targetCount + string(""));
        }
        mHead.setImageResource(R.drawable.icon_withdraw_remind_head_v2);
        textTips.setVisibility(View.INVISIBLE);
        refreshProgress(progress, targetCount);
        // At or past the target, e.g. progress 7 with target 7, the app-ad entrance is used only
        // when the controller value matches, ZgAdHolder has a cached material, and a preference
        // flag is unset. Otherwise the withdraw entrance is shown.
        if (progress >= targetCount) {
            // 判断广告开关是否开启
            if (string("").equals(ActsEnter.getControllerValue(string("")))) {
                IEmbeddedMaterial material = ZgAdHolder.getInstance().getMaterial(false);
                if (material != null && !PrefUtil.getKeyBoolean(string(""), false)) {
                    showAdEntrance(material);
                    return;
                }
            }
            showWithdrawEntrance();
        } else {
            // Below target the button becomes a video button. ConfirmClickListener decides whether
            // a click plays a video or is forwarded.
            btnText.setText(string(""));
            imgVideo.setVisibility(View.VISIBLE);
            llBtn.setOnClickListener(new ConfirmClickListener(this, isNeedReward));

            // Defaults to 0. A value of 1 selects the copper cash reward unit in initVideoAd, and
            // any other value selects the withdraw remind unit.
            int vType = 0;
            if (ActsEzalterUtil.redeem_25_7task_20201210()) {
                if (map != null && map.containsKey(string(""))) {
                    vType = (int) map.get(string(""));
                }
            }
            initVideoAd(vType);
        }
    }

    /**
     * Countdown mode. The parameter is a number of seconds, not a progress count. The timer starts
     * right away, and the button only dismisses.
     */
    private void initData(int progress) {
        textTitle.setText(string(""));
        btnText.setText(string(""));
        mHead.setImageResource(R.drawable.icon_withdraw_remind_head2);
        textTips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mCountDownInSec = progress;
        textProgress.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        bindCountdown();
        imgVideo.setVisibility(View.GONE);
        llBtn.setOnClickListener(new DismissClickListener(this));
    }

    /**
     * Loading mode. The progress text is hidden and the Lottie animation loops until loadCountDown
     * replaces this state.
     */
    private void initData() {
        textTitle.setText(string(""));
        btnText.setText(string(""));
        mHead.setImageResource(R.drawable.icon_withdraw_remind_head2);
        textProgress.setVisibility(View.INVISIBLE);
        textTips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        imgVideo.setVisibility(View.GONE);
        lottieLoading.setVisibility(View.VISIBLE);
        LottieAnimUtils.startLottieAnim(lottieLoading, string(""), true);
        llBtn.setOnClickListener(new DismissLottieClickListener(this));
    }

    /**
     * The interval has a zero initial delay, so the first tick runs at once. Ticks are produced on
     * a background scheduler and handled on the main thread. Starting from 3, ticks at 0, 1 and 2
     * seconds show 2, 1 and 0, and the tick at 3 seconds fires onTimeUp. A start of 0 fires
     * onTimeUp on the first tick.
     */
    private void bindCountdown() {
        mSubscription = Observable.interval(0, 1, TimeUnit.SECONDS, BackgroundExecutor.intervalFg())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Unsubscribes before notifying, so onTimeUp runs only once even if the
                    // listener is slow.
                    if (mCountDownInSec <= 0) {
                        clearSubscription();
                        // 倒计时结束
                        if (countListener != null) {
                            countListener.onTimeUp();
                        }
                    } else {
                        mCountDownInSec--;

                        // Decrements before displaying, so the first shown value is one less than
                        // the start. Seconds are converted to milliseconds for DateUtil.
                        textProgress.setText(DateUtil.timeParse(mCountDownInSec * 1000, false));
                    }
                }, throwable -> {

                });
    }

    /**
     * Safe to call repeatedly or with no timer; dismiss and the zero tick both rely on this.
     */
    private void clearSubscription() {
        if (mSubscription != null) {
            if (!mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
            mSubscription = null;
        }
    }

    /**
     * Public so callers can update the count while the dialog is shown. It does nothing before
     * init binds textProgress.
     */
    public void refreshProgress(int progress, int targetCount) {
        if (textProgress != null) {
            // The text is progress, a separator and the target, e.g. 3 and 10 joined by the
            // separator.
            String content = string("") + progress + string("") + targetCount;
            Spannable fontSpan = new SpannableString(content);
            // Everything after the first occurrence of the separator string is enlarged to 36dp.
            // If indexOf finds no match it returns -1, and the span then starts at 0 and covers
            // the whole text.
            fontSpan.setSpan(new AbsoluteSizeSpan(DisplayUtils.dp2px(36.0f)), content.indexOf(string("")) + 1, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textProgress.setText(fontSpan);
            // Reaching the target while the dialog is shown swaps the button to an entrance, using
            // the same rules as initData.
            if (progress >= targetCount) {
                // 判断广告开关是否开启
                if (string("").equals(ActsEnter.getControllerValue(string("")))) {
                    IEmbeddedMaterial material = ZgAdHolder.getInstance().getMaterial(false);
                    if (material != null && !PrefUtil.getKeyBoolean(string(""), false)) {
                        showAdEntrance(material);
                        return;
                    }
                }
                showWithdrawEntrance();
            }
        }
    }

    /**
     * Switches loading mode to countdown mode. It stops and hides the Lottie loader, shows the
     * progress text, and then starts the timer. It touches views, so it must be called on the main
     * thread.
     */
    public void loadCountDown(int countDownInSec) {
        lottieLoading.cancelAnimation();
        lottieLoading.setVisibility(View.GONE);
        textProgress.setVisibility(View.VISIBLE);
        initData(countDownInSec);
    }

    /**
     * Acts only if a ZgClickListener click set mZgActing, and the flag is cleared first so this
     * runs once per click. For media type 0 the dialog switches to the withdraw entrance only if
     * the package named by the material's description is installed. Any other type, or a missing
     * material, switches at once. In both cases a preference flag is persisted and a stat event is
     * recorded.
     */
    public void onActivityResume() {
        if (mZgActing) {
            mZgActing = false;
            IEmbeddedMaterial material = ZgAdHolder.getInstance().getMaterial(false);
            if (material != null && material.getMediaType() == 0) {
                if (ZGUtils.isPackageInstalled(getContext(), material.getDescription())) {
                    showWithdrawEntrance();
                    PrefUtil.setKey(string(""), true);
                    Map<String, Object> ext = new HashMap<>();
                    ext.put(string(""), string(""));
                    if (material != null) {
                        ext.put(string(""), material.getMediaType());
                        ext.put(string(""), material.getDescription());
                    }
                    CoinsStatRecorder.recordEvent(string(""), string(""), ext);
                }
            } else {
                showWithdrawEntrance();
                PrefUtil.setKey(string(""), true);
                Map<String, Object> ext = new HashMap<>();
                ext.put(string(""), string(""));
                if (material != null) {
                    ext.put(string(""), material.getMediaType());
                    ext.put(string(""), material.getDescription());
                }
                CoinsStatRecorder.recordEvent(string(""), string(""), ext);
            }
        }
        // Whenever the controller value matches, another ad is prefetched into ZgAdHolder on every
        // resume, whether or not mZgActing was set.
        if (string("").equals(ActsEnter.getControllerValue(string("")))) {
            ZgAdHolder.getInstance().fetchAd(false, true);
        }
    }

    /**
     * Public entry that records a stat event with the map before requesting the rewarded video.
     */
    public void clickVideoAd() {
        CoinsStatRecorder.recordEvent(string(""), string(""), map);
        goVideoAd();
    }

    /**
     * Picks the adapter with the same flag initVideoAd used. It returns silently if that adapter
     * was never created, as in the countdown modes or at target. A reward is passed to
     * videoEventsCallback when one is set.
     */
    final void goVideoAd() {
        if (ActsEzalterUtil.redeem_25_7task_20201210()) {
            if (mVideoAdAdapterEz == null)
                return;
            mVideoAdAdapterEz.requestAd(new IAdStateChange() {
                @Override
                public void doReward() {
                    if (videoEventsCallback != null) {
                        videoEventsCallback.onReward();
                    }
                }
            });
        } else {
            if (mVideoAdAdapter == null)
                return;
            mVideoAdAdapter.requestAd(new IAdStateChange() {
                @Override
                public void doReward() {
                    if (videoEventsCallback != null) {
                        videoEventsCallback.onReward();
                    }

                }
            });
        }
    }

    /**
     * Shows the app icon, the title, and a label chosen by media type, and points the button at
     * ZgClickListener. The button is pushed down to a 150.5dp top margin to make room for the app
     * row. llBtn is registered with the material as its call-to-action view before the stat event
     * is recorded.
     */
    private void showAdEntrance(IEmbeddedMaterial material) {
        mZgWrapper.setVisibility(View.VISIBLE);
        Glide.with(getContext())
                .load(material.getIconUrl())
                .into(mZgAppIcon);
        mZgAppName.setText(material.getTitle());
        if (material.getMediaType() == 0) {
            btnText.setText(string(""));
            mZgAppLabel.setText(string(""));
        } else {
            btnText.setText(string(""));
            mZgAppLabel.setText(string(""));
        }
        imgVideo.setVisibility(View.GONE);
        llBtn.setOnClickListener(new ZgClickListener(this, material));
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) llBtn.getLayoutParams();
        lp.topMargin = DisplayUtils.dp2px(150.5f);
        llBtn.setLayoutParams(lp);


        textTips.setVisibility(View.GONE);
        material.onImpressionForCallToAction(llBtn);
        Map<String, Object> ext = new HashMap<>();
        ext.put(string(""), string(""));
        if (material != null) {
            ext.put(string(""), material.getMediaType());
            ext.put(string(""), material.getDescription());
        }
        CoinsStatRecorder.recordEvent(string(""), string(""), ext);
    }

    /**
     * Reverses showAdEntrance. It hides the app row, restores the 13.5dp top margin, shows the
     * tips, and routes the button to the external listener.
     */
    private void showWithdrawEntrance() {
        mZgWrapper.setVisibility(View.GONE);
        btnText.setText(string(""));
        imgVideo.setVisibility(View.GONE);
        llBtn.setOnClickListener(new ExternalClickListener(this));
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) llBtn.getLayoutParams();
        lp.topMargin = DisplayUtils.dp2px(13.5f);
        llBtn.setLayoutParams(lp);


        textTips.setVisibility(View.VISIBLE);
    }

    /**
     * 广告位初始化
     */
    private void initStreamAd() {
        TLog.i(WithdrawRemindDialog.class, string(""));
        if (!AdUtils.isAdOpen())
            return;

        mAdContainer = findViewById(R.id.ad_view_container);
        mCloseAd = findViewById(R.id.img_click_to_close);

        //填充广告素材的view
        if (adCustomMaterialView == null) {
            // The layout is chosen by the full-ad strategy flag. onFetchAdSuccess checks the same
            // flag to pick the image rounding and to fill the title views, which exist only in
            // that layout.
            adCustomMaterialView = new AdCustomMaterialView(ActsEzalterUtil.isNewFulladStrategy() ? R.layout.holder_double_reward_suc_dialog_new : R.layout.lottery_ad_bbase_holder_double_reward_suc_dialog);
        }
        // The presenter is created once per dialog for the redeem stream id; the null checks keep
        // repeated calls from replacing it.
        final int streamId = TuUtil.getRedeemStream();
        if (embededAdPresenter == null) {
            embededAdPresenter = new EmbededAdPresenter(streamId, false);
        }
        // The close icon hides both the ad container and itself; no further ad request is made.
        mCloseAd.setOnClickListener(view -> {
            if (mAdContainer != null) {
                mAdContainer.setVisibility(View.GONE);
            }
            mCloseAd.setVisibility(View.GONE);
        });
        requestStreamAd();
    }
    /**
     * Success fills the container only for embedded materials. It shows the container, shows the
     * close icon as AdPlanUtil allows, and loads the banner at high priority with rounding 15 in
     * full-ad mode or 30 otherwise. Failure hides both views.
     */
    private void requestStreamAd() {
        if (embededAdPresenter == null) {
            return;
        }
        embededAdPresenter.showEmbededAd(mAdContainer, adCustomMaterialView, new IAdListener() {
            @Override
            public void onFetchAdSuccess(IMaterial iMaterial) {
                if (iMaterial instanceof IEmbeddedMaterial && getContext() != null) {
                    mAdContainer.setVisibility(View.VISIBLE);
                    mCloseAd.setVisibility(AdPlanUtil.isFeedsCloseVisible() ? View.VISIBLE : View.GONE);
                    ImageView ivPic = mAdContainer.findViewById(R.id.ad_image);
                    //填充图片
                    String pic = ((IEmbeddedMaterial) iMaterial).getBannerUrl();
                    if (ActsEzalterUtil.isNewFulladStrategy()) {//全屏广告
                        Glide.with(getContext())
                                .load(pic)
                                .transform(new GlideRoundTransformNew(getContext(), 15))
                                .priority(Priority.HIGH)
                                .into(ivPic);
                    } else {
                        Glide.with(getContext())
                                .load(pic)
                                .transform(new GlideRoundTransform(getContext(), 30))
                                .priority(Priority.HIGH)
                                .into(ivPic);
                    }
                    if (ActsEzalterUtil.isNewFulladStrategy()) {//全屏广告
                        TextView title = mAdContainer.findViewById(R.id.tv_title);
                        title.setText(((IEmbeddedMaterial) iMaterial).getTitle());
                        TextView subTitle = mAdContainer.findViewById(R.id.tv_sub_title);
                        subTitle.setText(((IEmbeddedMaterial) iMaterial).getDescription());
                    }
                }
            }

            @Override
            public void onFetchAdFailed() {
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
    /**
     * Builds only the adapter selected by the redeem flag, with the ad unit chosen by vType. Both
     * get a VideoLoadingDialog to show while loading.
     */
    private void initVideoAd(int vType) {
        if (ActsEzalterUtil.redeem_25_7task_20201210()) {
            mVideoAdAdapterEz = new RedeemVideoAdAdapter((Activity) context, vType == 1 ? TuUtil.getCopperCashRewardTu(context) : TuUtil.getWithdrawRemindDialogTu(context), new VideoRequestCallback() {
                @Override
                public void onAdError() {
                    // The error dialog and its stat event are shown only while the activity is
                    // alive, so a finished activity does not get a window attached to it.
                    if (ContextUtil.activityIsAlive(context)) {
                        new RedeemIncentiveAdErrorDialog(context, null).show();
                        LotteryStatRecorder.recordEvent(string(""), string(""));
                    }
                    super.onAdError();
                }

                @Override
                public void onReward() {
                    super.onReward();
                }

            });
            mVideoAdAdapterEz.setLoadingDialog(new VideoLoadingDialog(context, true));
        } else {
            mVideoAdAdapter = new VideoAdAdapter((Activity) context, vType == 1 ? TuUtil.getCopperCashRewardTu(context) : TuUtil.getWithdrawRemindDialogTu(context), new VideoRequestCallback() {
                @Override
                public void onReward() {
                    super.onReward();
                }
            });
            mVideoAdAdapter.setLoadingDialog(new VideoLoadingDialog(context, true));
        }
    }
}
