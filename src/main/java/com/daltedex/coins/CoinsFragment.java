/*
 * Builds the coins tab: it inflates the layout, wires its views, and loads user-center data
 * through CoinsPresenter. Each successful load reaches onDataChange, which caches the
 * CoinsUserInfo in mCurUserInfo and redraws the balance, task grid, banners, coin bubble, wheel
 * entry and guides. Clicks go through onClick for fixed views and through onTaskClick or
 * onClickTask for task items. These open activities, show rewarded or full-screen video ads, or
 * send finish-task requests whose success calls refreshData to reload. Permission-guide progress
 * is kept in waiting flags that are set on a click and checked in onResume, in a broadcast
 * receiver and in delayed runnables. onCreateView must run initView before initData and
 * startWaBao, because both use the found views.
 */
package com.daltedex.coins;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.daltedex.base.ActsEnter;
import com.daltedex.base.ActsEzalterUtil;
import com.daltedex.base.WithdrawStatusModel;
import com.daltedex.base.ad.IAdStateChange;
import com.daltedex.base.ad.TuUtil;
import com.daltedex.base.ad.ZgAdHolder;
import com.daltedex.base.ad.videoad.VideoAdAdapter;
import com.daltedex.base.ad.videoad.VideoRequestCallback;
import com.daltedex.base.ad.views.VideoLoadingDialog;
import com.daltedex.base.mock.MockManager;
import com.daltedex.base.tplog.TLog;
import com.daltedex.base.usage.LotteryStatRecorder;
import com.daltedex.base.utils.ActsUsageUtils;
import com.daltedex.base.utils.AnimateUtils;
import com.daltedex.base.utils.ContextUtil;
import com.daltedex.base.utils.DateUtil;
import com.daltedex.base.utils.TimeUtils;
import com.daltedex.benefit.BenefitActivity;
import com.daltedex.benefit.common.BenefitEffectiveManager;
import com.daltedex.coins.checkin.ICoinCheck;
import com.daltedex.coins.checkin.expandpkg.IExpandPkgView;
import com.daltedex.coins.common.CoinEffectiveManager;
import com.daltedex.coins.common.CoinsHistoryActivity;
import com.daltedex.coins.common.CoinsStatRecorder;
import com.daltedex.coins.common.DoubleRewardSuccessDialog;
import com.daltedex.coins.fullad.FullVideoADCallback;
import com.daltedex.coins.fullad.FullVideoADHelper;
import com.daltedex.coins.games.FunengGameActivity;
import com.daltedex.coins.games.GamesManager;
import com.daltedex.coins.games.charge.BatteryStateActivity_v3;
import com.daltedex.coins.games.charge.ChargeStateManager;
import com.daltedex.coins.games.drink.DrinkActivity;
import com.daltedex.coins.games.eat.TaskEatActivity;
import com.daltedex.coins.games.giftrain.GiftRainActivity;
import com.daltedex.coins.games.giftrain.GiftRainManager;
import com.daltedex.coins.games.giftrain.dialog.TimeAccelerateDialog;
import com.daltedex.coins.games.piggybank.PiggyBankHelper;
import com.daltedex.coins.games.sleep.SleepActivity;
import com.daltedex.coins.games.walk.WalkActivity;
import com.daltedex.coins.games.wheel.LuckPanActivity;
import com.daltedex.coins.games.wheel.WheelEffectiveManager;
import com.daltedex.coins.guide.CoinGuide;
import com.daltedex.coins.guide.CoinGuideManager;
import com.daltedex.coins.model.CoinsService;
import com.daltedex.coins.model.DataRequstHelper;
import com.daltedex.coins.model.bean.CoinsUserInfo;
import com.daltedex.coins.model.bean.FinishTaskReqBean;
import com.daltedex.coins.model.bean.FinishTaskResBean;
import com.daltedex.coins.model.bean.WheelInfo;
import com.daltedex.coins.permission.OpenPermissionDialog;
import com.daltedex.coins.permission.PermissionGuideManager;
import com.daltedex.coins.presenter.CoinsPresenter;
import com.daltedex.coins.randomenvelope.RandomEnvelopeActivity;
import com.daltedex.coins.tasks.CoinTaskManager;
import com.daltedex.coins.tasks.OnTaskClickListener;
import com.daltedex.coins.tasks.Redeem25LeadDialog;
import com.daltedex.coins.tasks.TaskView;
import com.daltedex.coins.tasks.WatchVideoTaskHelper;
import com.daltedex.coins.tasks.envelope.EnveplopEffectiveManager;
import com.daltedex.coins.tasks.envelope.EnveplopGuideManager;
import com.daltedex.coins.tasks.envelope.HundredEnveplopActivity;
import com.daltedex.coins.tasks.newer.NewerCountDownTimer;
import com.daltedex.coins.tasks.newer.NewerTaskView;
import com.daltedex.coins.util.NumberUtil;
import com.daltedex.commercial.ads.listener.IAdListener;
import com.daltedex.commercial.ads.presenter.EmbededAdPresenter;
import com.daltedex.commercial.ads.view.AdContainer;
import com.daltedex.commercial.ads.view.AdCustomMaterialView;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.advertisement.util.AdUtils;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.baseutil.LottieAnimUtils;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.net.NetworkUtil;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.lottery.R;
import com.daltedex.permission.IPermissionGuideStrategy;
import com.daltedex.permission.utils.OSUtil;
import com.daltedex.permission.utils.callershow.CallerShowUtils;
import com.game.baseutil.DimenUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.mobutils.android.mediation.api.IEmbeddedMaterial;
import com.mobutils.android.mediation.api.IMaterial;
import com.mobutils.android.mediation.impl.zg.monitor.ZGUtils;
import com.tool.matrix_magicring.PreferenceNames;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class CoinsFragment extends BaseCoinsFragment implements View.OnClickListener, OnTaskClickListener {

    public static final String SHOW_NEWER_GIFT = PreferenceNames.decode("");
    /**
     * The two source codes match the source argument of onClickTask. taskListener passes 0 for the
     * icon grid and onTaskClick passes 1 for the task list, and the value only chooses which stat
     * event records the click.
     */
    public static final int SOURCE_FROM_BANNER = 0;
    public static final int SOURCE_FROM_TASK_LIST = 1;

    /**
     * Found in initView and cast to View in onDataChange to change its visibility, so the view
     * behind R.id.view_expand must both be a View and implement IExpandPkgView.
     */
    private IExpandPkgView mExpandView;
    /**
     * Set to getActivity() in onCreateView. It is used as the context for toasts, ad adapters,
     * dialogs and receiver registration, so it is null before the view is created.
     */
    Activity mContext;
    private View mRootView;
    private ImageView mImgGamesIv;
    private ImageView mImgDigCoin;
    private ViewGroup mCoinBubble1;
    private TextView mCoinBubbleTv1;
    private TextView mTaskCoinMarkTv;
    private ImageView mTreasureIv;
    private LottieAnimationView mImgWheelEntry;
    private TextView mImgWheelEntryBtn;
    private ImageView mGuessIv;
    private ConstraintLayout mMyCoinsWrapper;
    private TextView mTvMyCoinsNum;
    /**
     * Countdown label that the gift-rain state listener from initView writes to on each tick and
     * hides on finish.
     */
    private TextView mTvRedrainIconTime;
    private TaskView mTaskView;
    private NewerTaskView mNewerTaskView;
    private ViewGroup mGameTaskLayout;

    private TextView mVideoEntryBtn;
    private TextView mBenefitEntryBtn;
    private TextView mGameEntryBtn;
    private LottieAnimationView mKsBannerWrapperNew;
    private LottieAnimationView mRedEnvelope;
    private ViewGroup llTaskWrapperNew;
    private LottieAnimationView mGamesBannerWrapperNew;
    private LottieAnimationView mBenefitBannerWrapperNew;
    private ViewGroup mTaskLayoutEz0224;
    private TextView mLlBackTotalCoins;
    private ImageView mTotalCoinsPrefixIv;
    private ImageView mTotalCoinsTailIv;
    private TextView mLlBackTotalRmb;
    private TextView mBackTotalRmbUnit;
    private LottieAnimationView mBannerOutDraw;
    private TextView mTvWithDraw;

    /**
     * Latest user-center data, null until the first successful load. Task lookups, banners, the
     * history click and the stat events all read it, and each new load in onDataChange replaces
     * it.
     */
    private CoinsUserInfo mCurUserInfo;
    /**
     * The daily watch-video task found by updateWatchVideoProcess on the last load. It keeps its
     * old value when a later load has no such task.
     */
    CoinsUserInfo.TaskItemInfo mCurWatchVideoTask;

    /**
     * Button state computed by WatchVideoTaskHelper.getBtnStatus from the task index and today's
     * watch progress.
     */
    private int mCurBtnStatus = 0;
    /**
     * Coin value parsed from the watch-video task's sub title. It keeps its previous value when
     * the sub title is not a number.
     */
    private int mCurWatchTaskCoins = 0;
    /**
     * Holds the withdraw-status network subscription so that onDestroy can clear it, and its
     * main-thread callback then stops touching views.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Set when the default-phone-app request starts. The first of three checks (the receiver, the
     * 5-second delayed runnable or onResume) that finds the permission open clears it, so
     * setDefaultPhoneAppSuccess runs once per request.
     */
    boolean mIsWaitingSystemDialingResponse = false;
    /**
     * One-shot flags set just before a system permission screen is opened from the game entry.
     * onResume clears each one and then checks whether the permission was granted.
     */
    private boolean mIsWaitingHuaweiToastPermission = false;
    private boolean mIsWaitingVivoBackPermission = false;
    /**
     * Created lazily on the first default-phone-app request and registered on mContext, so later
     * requests reuse the same registration.
     */
    private BroadcastReceiver mSystemDialingReceiver;
    /**
     * Make the two permission-banner impression events fire at most once per fragment instance,
     * however many times refreshGameBanner runs.
     */
    private boolean mBannerFloatShowing = false;
    private boolean mBannerSystemDialingShowing = false;
    /**
     * Stays false for the first 5 seconds after initData. Until then onFragmentVisible skips
     * checkPermissionGuide2, so the guide dialog is not shown right after the screen is created.
     */
    private boolean mPermissionGuideEnable = false;
    /**
     * mZgActing and mZgMetarial are set in onTaskClick when a ZgAdHolder task is acted on.
     * onResume reads them once on return to decide whether to call finishZgTask.
     */
    private boolean mZgActing = false;
    private IEmbeddedMaterial mZgMetarial;
    /**
     * Listener instances are kept so that onDestroy can remove the same objects from the singleton
     * timers.
     */
    private NewerCountDownTimer.IRedRainStateChange mNewerStateListener;
    private GiftRainManager.IRedRainStateChange mRainStateListener;

    /**
     * Created in startWaBao only when ads are open. It stays null otherwise, and clickDigCoin
     * checks for that before requesting an icon ad.
     */
    private EmbededAdPresenter mIconAdHelper;

    /**
     * mNagaAdWrapper and mNagaAd are filled only by a successful requestNagaIconAd fetch.
     * clickDigCoin needs both before it can forward a click to the ad.
     */
    private FrameLayout mNagaAdWrapper;
    private IMaterial mNagaAd;
    private AdContainer mNagaAdContainer;
    private AdCustomMaterialView nagaIconAdCustomMaterialView;

    /**
     * Non-null exactly while the permission guide dialog is showing, because its dismiss listener
     * resets it. checkPermissionGuide2 and isPermissionDialogShowing rely on this.
     */
    private OpenPermissionDialog mPermissionGuideDialog;

    LottieAnimationView mDrawPhoneAnimationView;


    /**
     * Random task last shown in the coin bubble. It is kept only so the click and reward stat
     * events can report its id and sub title.
     */
    private CoinsUserInfo.TaskItemInfo mCoinBubbleRandomTask;
    /**
     * Created once in initData. refreshData calls it without a null check, so initData must run
     * before any refresh.
     */
    private CoinsPresenter mDataPresenter;
    /**
     * Found at the end of initView. onGetUserCenterInfo initialises it with sign-in data only
     * while the fragment is visible, and onDestroy deinitialises it.
     */
    private ICoinCheck checkinView;
    private PiggyBankHelper mPiggyBankHelper;

    /**
     * The four arrays layoutResEZ, layoutImgRes, layoutTitleEZ and taskIdListEZ are parallel: one
     * index gives the icon drawable, the slot container id, the title and the task id of one grid
     * slot. initTaskLayout loops over layoutImgRes.length, so every array must keep the same
     * length of five.
     */
    private int[] layoutResEZ = {
            R.drawable.icon_coins_task_charge,
            R.drawable.icon_coins_task_eat,
            R.drawable.icon_coins_task_drink,
            R.drawable.icon_coins_task_sleep,
            R.drawable.icon_coins_task_walk
    };
    private int[] layoutImgRes = {
            R.id.layout_charge_new,
            R.id.layout_eatting_new,
            R.id.layout_drink_new,
            R.id.layout_sleep_new,
            R.id.layout_compete_new,
    };

    private String[] layoutTitleEZ = {
            PreferenceNames.decode(""),
            PreferenceNames.decode(""),
            PreferenceNames.decode(""),
            PreferenceNames.decode(""),
            PreferenceNames.decode("")
    };

    private String[] taskIdListEZ = {
            PreferenceNames.decode(""),
            PreferenceNames.decode(""),
            PreferenceNames.decode(""),
            PreferenceNames.decode(""),
            PreferenceNames.decode("")
    };

    /**
     * Second parallel set, used by initTaskLayout when ActsEzalterUtil's callershow flag is on. It
     * is the same shape as the first set, but the walk slot sits second instead of last.
     */
    private int[] layoutResEZ0224 = {
            R.drawable.icon_coins_task_charge,
            R.drawable.icon_coins_task_walk,
            R.drawable.icon_coins_task_eat,
            R.drawable.icon_coins_task_drink,
            R.drawable.icon_coins_task_sleep
    };
    private int[] layoutImgRes0224 = {
            R.id.layout_charge_ez0224,
            R.id.layout_compete_ez0224,
            R.id.layout_eatting_ez0224,
            R.id.layout_drink_ez0224,
            R.id.layout_sleep_ez0224,
    };

    private String[] layoutTitleEZ0224 = {
            PreferenceNames.decode(""),
            PreferenceNames.decode(""),
            PreferenceNames.decode(""),
            PreferenceNames.decode(""),
            PreferenceNames.decode(""),
    };
    private String[] taskIdListEZ0224 = {
            PreferenceNames.decode(""),
            PreferenceNames.decode(""),
            PreferenceNames.decode(""),
            PreferenceNames.decode(""),
            PreferenceNames.decode("")
    };

    // Clicks on the task icons; the clicked task is kept in the view's tag.
    private View.OnClickListener taskListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the TaskItemInfo that initTaskLayout stores only on enabled slots, and
            // source 0 marks the click as coming from the icon grid.
            onClickTask((CoinsUserInfo.TaskItemInfo) v.getTag(), v, 0);
        }
    };

    private View mWithdrawLayout;
    private LottieAnimationView mWithdrawLottie;
    /**
     * The three VideoAdAdapters are built in initVideoAd, each for its own ad placement, and
     * destroyed in onDestroy. Reward handling is passed in per request through requestAd.
     */
    private VideoAdAdapter mUnlockAdAdapter;
    private TextView mUnlockWithdrwaTv;
    private TextView mUnlockEnveplopDesc;
    private View mUnlockEnvelopLayout;
    private TextView mUnlockEnveplopDescHuafei;
    private VideoAdAdapter mCoinBubbleAdAdapter;
    private VideoAdAdapter mDoubleRewardAdAdapter;
    /**
     * Created with a loading dialog in onCreateView. The click paths that find it null create a
     * replacement without one.
     */
    private FullVideoADHelper mTaskFullAdHelper;

    /**
     * Sends all fixed clickable views to onClick. It must run after every view is found. Later
     * setOnClickListener calls in initData, refreshGameBanner and updateKsEnter replace the
     * listener on the benefit, video and game banners, and from then on those views no longer
     * reach onClick.
     */
    private void bindActions() {
        mImgGamesIv.setOnClickListener(this);
        mImgDigCoin.setOnClickListener(this);
        mTreasureIv.setOnClickListener(this);
        mGuessIv.setOnClickListener(this);
        mCoinBubble1.setOnClickListener(this);
        mMyCoinsWrapper.setOnClickListener(this);
        mTvWithDraw.setOnClickListener(this);
        mTaskView.setOnTaskClickListener(this);
        mNewerTaskView.setOnTaskClickListener(this);
        mBannerOutDraw.setOnClickListener(this);
        mLlBackTotalRmb.setOnClickListener(this);
        mBackTotalRmbUnit.setOnClickListener(this);
        mTotalCoinsPrefixIv.setOnClickListener(this);
        mLlBackTotalCoins.setOnClickListener(this);
        mTotalCoinsTailIv.setOnClickListener(this);
        mUnlockWithdrwaTv.setOnClickListener(this);
        mKsBannerWrapperNew.setOnClickListener(this);
        mBenefitBannerWrapperNew.setOnClickListener(this);
        mGamesBannerWrapperNew.setOnClickListener(this);
        mImgWheelEntry.setOnClickListener(this);
    }

    /**
     * Shows the permission guide dialog when a toast or system-dialing permission is still
     * missing. It is skipped while a permission request is pending, until a preference flag allows
     * it, and once it has been shown twice in total.
     */
    private void checkPermissionGuide2() {
        if (mIsWaitingHuaweiToastPermission || mIsWaitingSystemDialingResponse) return;

        if (!PrefUtil.getKeyBoolean(PreferenceNames.decode(""), false)) {
            TLog.i(PreferenceNames.decode(""), PreferenceNames.decode(""));
            return;
        }
        // Persistent show counter that is incremented on each display. After two shows it reads 2,
        // `showTimes < 2` fails and the dialog never appears again.
        int showTimes = PrefUtil.getKeyInt(PreferenceNames.decode(""), 0);
        if ((PermissionGuideManager.isNeedOpenToastPermission(getActivity()) || PermissionGuideManager.isNeedOpenSystenDailing())
                && showTimes < 2 && mPermissionGuideDialog == null) {
            mPermissionGuideDialog = new OpenPermissionDialog(getActivity(), PreferenceNames.decode(""));
            mPermissionGuideDialog.show();
            // Clearing the field on dismiss lets isPermissionDialogShowing report false and lets a
            // later call build a new dialog.
            mPermissionGuideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mPermissionGuideDialog = null;
                }
            });
            PrefUtil.setKey(PreferenceNames.decode(""), showTimes + 1);
        }
    }

    /**
     * Plays the coin-bubble rewarded ad. On reward it sends a finish-task request, and on success
     * it shows the double-reward dialog, bumps today's bubble counter and reloads data. The click
     * stat at the end is recorded straight away, whether or not an ad plays.
     */
    private void clickCoinBubble() {
        if (mCoinBubbleAdAdapter != null) {
            mCoinBubbleAdAdapter.requestAd(new IAdStateChange() {
                // Per-request guard: if the adapter delivers doReward more than once, only the
                // first call sends the finish-task request.
                boolean isFinished = false;

                @Override
                public void doReward() {
                    if (isFinished) return;
                    isFinished = true;
                    DataRequstHelper.finishTaskForCoinBubbleTest1(
                            new FinishTaskReqBean(0, PreferenceNames.decode("")),
                            new DataRequstHelper.IResponse<FinishTaskResBean>() {
                                @Override
                                public void onSuccess(FinishTaskResBean bean) {
                                    // A null response or res false ends the flow silently. The
                                    // counter is bumped only when the server confirmed the reward.
                                    if (bean == null || !bean.isRes()) return;
                                    // The dialog and toast need a live activity, so a reward that
                                    // arrives after the activity is gone only stops here.
                                    if (!ContextUtil.activityIsAlive(getActivity())) return;

                                    showDoubleRewardSuccessDialog(bean.getCoin_num(), bean.getTotal_coin_num());
                                    ToastUtil.showMessage(mContext, PreferenceNames.decode(""));
                                    // The counter key is formatted with DateUtil.today(), so each
                                    // day starts again from 0. The stored value is read,
                                    // incremented and written back, for example 3 becomes 4, and
                                    // the stat map below then reads the new value.
                                    PrefUtil.setKey(String.format(PreferenceNames.decode(""), DateUtil.today()),
                                            getCoinBubbleFinishCountToday() + 1);
                                    refreshData();
                                    if (mCoinBubbleRandomTask != null) {
                                        Map<String, Object> map = new HashMap<>();
                                        map.put(PreferenceNames.decode(""), mCoinBubbleRandomTask.getTask_id());
                                        map.put(PreferenceNames.decode(""), getCoinBubbleFinishCountToday());
                                        map.put(PreferenceNames.decode(""), mCoinBubbleRandomTask.getSub_title());
                                        LotteryStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), map);
                                    }
                                }

                                @Override
                                public void onFail(int errCode, int resultCode) {
                                    ToastUtil.showMessage(mContext, PreferenceNames.decode(""));
                                }
                            });


                }
            });
        }

        // Click stat with an extra field. It runs even when mCoinBubbleAdAdapter is null.
        if (mCoinBubbleRandomTask != null) {
            Map<String, Object> map = new HashMap<>();
            map.put(PreferenceNames.decode(""), mCoinBubbleRandomTask.getTask_id());
            map.put(PreferenceNames.decode(""), getCoinBubbleFinishCountToday());
            map.put(PreferenceNames.decode(""), mCoinBubbleRandomTask.getSub_title());
            map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
            LotteryStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), map);
        }
    }

    /**
     * In mock mode it sends the user to login. Otherwise, if an icon ad is loaded, it forwards the
     * click to the ad view and fetches the next ad. If none is loaded, it starts a fetch and shows
     * a toast.
     */
    private void clickDigCoin() {
        if (MockManager.isNeedMockData()) {
            MockManager.gotoLoginPage();
            return;
        }
        if (mIconAdHelper != null && mNagaAd != null && mNagaAdWrapper != null) {
            // performClick fires the ad view's own click handling. The fresh request then replaces
            // the consumed material with the next ad.
            mNagaAdWrapper.performClick();
            requestNagaIconAd();
        } else {
            if (mIconAdHelper != null) {
                requestNagaIconAd();
            }
            ToastUtil.showMessage(getActivity(), PreferenceNames.decode(""));
        }
        CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null);
    }

    /**
     * Opens the gift-rain activity directly when GiftRainManager allows it. Otherwise it offers
     * TimeAccelerateDialog, whose rewarded video clears the waiting time through
     * GiftRainManager.clearTime before the activity is opened.
     */
    private void clickRedRain(String statMsg) {
        recordItemClick(PreferenceNames.decode(""));
        if (GiftRainManager.getInstance().isGiftRainEnable()) {
            GiftRainActivity.start(getContext(), statMsg);
        } else {
            TimeAccelerateDialog dialog = new TimeAccelerateDialog(getActivity());
            dialog.setmRetrylistener(new VideoRequestCallback() {
                @Override
                public void onReward() {
                    super.onReward();
                    // The activity is started only from the clearTime success callback, so a
                    // failed clear leaves the user on this screen.
                    GiftRainManager.getInstance().clearTime(mContext, new DataRequstHelper.IRequsetCallback() {
                        @Override
                        public void onSuccess(FinishTaskResBean bean) {
                            GiftRainActivity.start(getContext(), statMsg);
                        }
                    });
                }
            });
            dialog.show();
        }
    }

    /**
     * Loads the withdraw status when a gating preference key exists and decides whether the
     * withdraw guide entry is shown. The request is built on BackgroundExecutor.postui() and
     * handled on the main thread, and its subscription is tied to mCompositeSubscription.
     */
    private void fetchWithDrawData() {
        if (!PrefUtil.containsKey(PreferenceNames.decode(""))) {
            TLog.i(CoinsFragment.class, PreferenceNames.decode(""));
            return;
        }
        // The second request argument is 10 or 9 depending on the redeem experiment flag.
        Subscription subscription = NetHandler.createService(CoinsService.class)
                .getWithdrawStatus(AccountUtil.getAuthToken(),
                        ActsEzalterUtil.redeem_25_7task_20201210() ? 10 : 9)
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            // Only resultCode 2000 with a valid result is handled. Any other
                            // response or error leaves the entry and the stored flags as they
                            // were.
                            if (response != null && response.resultCode == 2000 && response.result != null && response.result.isValid()) {
                                WithdrawStatusModel withdrawStatusModel = response.result;
                                if (withdrawStatusModel == null) return;
                                PrefUtil.setKey(PreferenceNames.decode(""), withdrawStatusModel.isWithDraw25Enable());
                                PrefUtil.setKey(PreferenceNames.decode(""), withdrawStatusModel.isWithDraw0_3Enable());
                                // Stores how many ads must be watched. The argument is 1 when the
                                // 25 withdrawal is enabled and 0 otherwise.
                                PrefUtil.setKey(PreferenceNames.decode(""),
                                        withdrawStatusModel.adCountNeedWatch(withdrawStatusModel.isWithDraw25Enable() ? 1 : 0));
                                TLog.i(CoinsFragment.class, PreferenceNames.decode(""),
                                        withdrawStatusModel.isWithDraw0_3Enable(), withdrawStatusModel.isWithDraw25Enable());
                                // The entry is shown if either withdrawal amount is enabled.
                                boolean redrawEnable = withdrawStatusModel.isWithDraw25Enable() || withdrawStatusModel.isWithDraw0_3Enable();
                                if (redrawEnable) {
                                    //展示入口
                                    mWithdrawLayout.setVisibility(View.VISIBLE);
                                    mWithdrawLottie.setVisibility(View.VISIBLE);
                                    LottieAnimUtils.startLottieAnim(mWithdrawLottie, PreferenceNames.decode(""), true);
                                    // Unblocking the WITHDRAW guide step only while the entry is
                                    // visible keeps CoinGuideManager from pointing at a hidden
                                    // view. The else branch blocks it again.
                                    CoinGuide.WITHDRAW.setBlockFlag(false);
                                } else {
                                    mWithdrawLayout.setVisibility(View.GONE);
                                    mWithdrawLottie.cancelAnimation();
                                    mWithdrawLottie.setVisibility(View.GONE);
                                    CoinGuide.WITHDRAW.setBlockFlag(true);
                                }
                                // Posts an event, presumably to rerun the coin guide now that the
                                // block flag has changed; initGuideEventListener restarts it for
                                // its events.
                                LiveEventBus.get(PreferenceNames.decode("")).post(true);
                                // Reads back the preference written a few lines above, so the
                                // amount label shows 25 when isWithDraw25Enable is true and 0.3
                                // otherwise.
                                boolean withdraw25Enable = PrefUtil.getKeyBoolean(PreferenceNames.decode(""), false);
                                if (withdraw25Enable) {
                                    TextView textView = mWithdrawLayout.findViewById(R.id.tv_redeem_amount);
                                    textView.setText(String.valueOf(25));
                                } else {
                                    TextView textView = mWithdrawLayout.findViewById(R.id.tv_redeem_amount);
                                    textView.setText(String.valueOf(0.3));
                                }
                            }
                        }, Throwable::printStackTrace
                );
        mCompositeSubscription.add(subscription);
    }


    /**
     * Reports a finished ZgAdHolder task after the user returns from acting on it. The task id
     * depends on whether the material's media type is 0. On success the balance labels are
     * rewritten. Failures are ignored, and the stat event is sent either way.
     */
    private void finishZgTask() {

        if (mZgMetarial == null) {
            return;
        }

        FinishTaskReqBean bean = new FinishTaskReqBean();
        if (mZgMetarial.getMediaType() == 0) {
            bean.setTask_id(PreferenceNames.decode(""));
        } else {
            bean.setTask_id(PreferenceNames.decode(""));
        }

        DataRequstHelper.finishTask(bean, new DataRequstHelper.IResponse<FinishTaskResBean>() {
            @Override
            public void onSuccess(FinishTaskResBean bean) {
                mLlBackTotalCoins.setText(PreferenceNames.decode("") + bean.getTotal_coin_num());
                // The money label is total coins divided by CoinsEntry.getExchangeRate(), then
                // rounded by NumberUtil. For example, 12000 coins at a rate of 10000 gives 1.2.
                mLlBackTotalRmb.setText(NumberUtil.getRoundingNum((double) bean.getTotal_coin_num() / (double) CoinsEntry.getExchangeRate()));
            }

            @Override
            public void onFail(int errCode, int resultCode) {

            }
        });
        Map<String, Object> map = new HashMap<>();
        map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
        if (mZgMetarial != null) {
            map.put(PreferenceNames.decode(""), mZgMetarial.getMediaType());
            map.put(PreferenceNames.decode(""), mZgMetarial.getDescription());
        }
        CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), map);

    }

    /**
     * Today's coin-bubble completion count, which is 0 when nothing has been stored for today's
     * key.
     */
    private int getCoinBubbleFinishCountToday() {
        return
                PrefUtil.getKeyInt(String.format(PreferenceNames.decode(""), DateUtil.today()), 0);
    }

    /**
     * Linear search of the newer-user task list for a task id. It returns null when the user info
     * or list is missing or nothing matches. taskId must not be null, because equals is called on
     * it.
     */
    private CoinsUserInfo.TaskItemInfo getNewerTaskdData(String taskId) {
        if (mCurUserInfo == null || mCurUserInfo.getNewer_task_info() == null || mCurUserInfo.getNewer_task_info().getTasks_detail() == null) {
            return null;
        }
        List<CoinsUserInfo.TaskItemInfo> taskList = mCurUserInfo.getNewer_task_info().getTasks_detail();

        for (int i = 0; i < taskList.size(); i++) {
            if (taskId.equals(taskList.get(i).getTask_id())) {
                return taskList.get(i);
            }
        }

        return null;
    }

    /**
     * Resolves a task id to its TaskItemInfo. A few ids map to their own fields of CoinsUserInfo,
     * and all others are searched in the daily task list. Only the first special case falls
     * through when its field is null. The others return their field even when it is null, so the
     * order of these checks matters.
     */
    private CoinsUserInfo.TaskItemInfo getTaskData(String taskId) {
        if (mCurUserInfo == null) return null;
        if (PreferenceNames.decode("").equals(taskId) && mCurUserInfo.getGrab_coins() != null)
            return mCurUserInfo.getGrab_coins();

        if (PreferenceNames.decode("").equals(taskId))
            return mCurUserInfo.getRecharge_phone();

        if (PreferenceNames.decode("").equals(taskId))
            return mCurUserInfo.getWalk_count();

        if (PreferenceNames.decode("").equals(taskId) || PreferenceNames.decode("").equals(taskId) || PreferenceNames.decode("").equals(taskId))
            return mCurUserInfo.getFuneng_game();

        if (mCurUserInfo.getDaily_task() == null || mCurUserInfo.getDaily_task().getTasks_detail() == null)
            return null;
        List<CoinsUserInfo.TaskItemInfo> taskList = mCurUserInfo.getDaily_task().getTasks_detail();

        for (int i = 0; i < taskList.size(); i++) {
            if (taskId.equals(taskList.get(i).getTask_id())) {
                return taskList.get(i);
            }
        }

        return null;
    }

    /**
     * Fetches today's wheel usage, stores it in a preference and then refreshes the wheel entry.
     * Without network it only shows a toast, and a failed request changes nothing.
     */
    private void getWheelMsgQuery() {
        TLog.w(PreferenceNames.decode(""), PreferenceNames.decode(""));
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showMessage(mContext, PreferenceNames.decode(""));
            return;
        }
        DataRequstHelper.getWheelMsgQuery(new DataRequstHelper.IResponse<WheelInfo>() {
            @Override
            public void onSuccess(WheelInfo bean) {
                PrefUtil.setKey(PreferenceNames.decode(""), bean.today_times);
                setWheelbtnStatus();
            }

            @Override
            public void onFail(int errCode, int resultCode) {

            }
        });
    }

    /**
     * Sets up data loading: it creates the presenter once, loads configs, sets the benefit banner,
     * subscribes to a reload event, starts the first refresh, registers mReceiver, enables the
     * permission guide after 5 seconds and registers for ZgAdHolder updates. It runs after
     * initView, because it uses the found views.
     */
    private void initData() {
        if (mDataPresenter == null) {
            mDataPresenter = new CoinsPresenter(new CoinsPresenter.ICoinsAssist() {

                @Override
                public void onConfigChanges() {

                }

                @Override
                public void onGetUserCenterInfo(CoinsUserInfo userInfo) {
                    // A null user info is ignored. The sign-in widget is initialised only while
                    // the fragment is visible.
                    if (userInfo != null) {
                        if (checkinView != null && isVisible) {
                            checkinView.initWidget(userInfo.getSignin_info());
                        }
                        onDataChange(userInfo);
                        // The wheel query follows each successful load, so setWheelbtnStatus runs
                        // twice per load, once in onDataChange and once after the query.
                        getWheelMsgQuery();
                    }
                }

                @Override
                public void onGetUserCenterInfoFailed(int errCode, int resultCode) {

                }
            });
        }
        mDataPresenter.getConfigs();

        // The ternary picks the benefit banner's Lottie file from the iPhone experiment flag.
        String json_name = PreferenceNames.decode(ActsEzalterUtil.lotery_iphone12_20201123() ? "" : "");
        mBenefitEntryBtn.setText(PreferenceNames.decode(""));
        LottieAnimUtils.startLottieAnim(mBenefitBannerWrapperNew, json_name, true);

        // When benefits are disabled, the toast listener replaces the one set by bindActions, so
        // taps no longer reach onClick's benefit branch, and the button is disabled and its
        // animation stopped.
        if (!BenefitEffectiveManager.isBenefitEnable()) {
            mBenefitBannerWrapperNew.setOnClickListener(v -> {
                ToastUtil.showMessage(getContext(), PreferenceNames.decode(""));
            });
            mBenefitEntryBtn.setEnabled(false);
            mBenefitEntryBtn.setText(PreferenceNames.decode(""));
            mBenefitBannerWrapperNew.cancelAnimation();
        }


        // Tied to the activity's lifecycle, so this observer lives until the activity is
        // destroyed, not just this fragment.
        LiveEventBus.get(PreferenceNames.decode("")).observe(getActivity(), new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object o) {
                refreshData();
            }
        });

        refreshData();

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CASH_CHANGED);
        // Registered on the activity. onDestroy unregisters it through getActivity() inside a try,
        // so a failed unregister is swallowed.
        getActivity().registerReceiver(mReceiver, filter);


        // Delays setting mPermissionGuideEnable by 5000 ms. Until then onFragmentVisible does not
        // call checkPermissionGuide2.
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPermissionGuideEnable = true;
            }
        }, 5000);


        // ZgAdHolder task items depend on whether an ad is available, so both task views are
        // reapplied when an ad arrives or is disabled. This only happens once a user info has been
        // loaded.
        mZgAdCallBack = new ZgAdHolder.IZgAdCallBack() {
            @Override
            public void onFetchSuccess() {
                if (mCurUserInfo != null) {
                    mNewerTaskView.applyTask(mCurUserInfo);
                    mTaskView.applyTask(mCurUserInfo);
                }
            }

            @Override
            public void onDisable() {
                if (mCurUserInfo != null) {
                    mNewerTaskView.applyTask(mCurUserInfo);
                    mTaskView.applyTask(mCurUserInfo);
                }
            }
        };

        ZgAdHolder.getInstance().addAdCallBack(mZgAdCallBack);

    }

    /**
     * Tells GamesManager which rotating game entries apply, then shows the games icon with a
     * bobbing animation if any game is enabled, or hides it. It runs from a post in onDataChange,
     * after mCurUserInfo is set.
     */
    private void initGameIcon() {
        if (AdUtils.isAdOpen() && Build.VERSION.SDK_INT >= 21
                && mCurUserInfo.getFuneng_game() != null && mCurUserInfo.getFuneng_game().getEnable_show() != 0) {
            GamesManager.getInstance().resetFunengGames(false);
        } else {
            GamesManager.getInstance().resetFunengGames(true);
        }
        // Red rain counts as available only when both the overall and today's remaining counts are
        // positive.
        if (mCurUserInfo != null && mCurUserInfo.getGrab_coins() != null
                && (mCurUserInfo.getGrab_coins().getTotal_left_times() > 0&&mCurUserInfo.getGrab_coins().getLeft_times() > 0)) {
            //开启红包雨游戏
            GamesManager.getInstance().resetRedRainImage(false);
        } else {
            GamesManager.getInstance().resetRedRainImage(true);
        }
        CoinsUserInfo.TaskItemInfo digCoin = getTaskData(PreferenceNames.decode(""));
        // Digging needs ads on and positive remaining days, total times and today's times. This is
        // the same rule that setDigCoinEnable uses.
        if (AdUtils.isAdOpen() && digCoin != null
                && (digCoin.getLeft_days() > 0 && digCoin.getTotal_left_times() > 0 && digCoin.getLeft_times() > 0)) {
            GamesManager.getInstance().resetDigCoinImage(false);
        } else {
            GamesManager.getInstance().resetDigCoinImage(true);
        }

        if (GamesManager.getInstance().isGamesEnable()) {
            mImgGamesIv.setVisibility(View.VISIBLE);
            mImgGamesIv.setImageResource(GamesManager.getInstance().getImage());
            // animationUpDown(50, 1500) is the bobbing effect used on every floating entry here.
            Animation animation = AnimateUtils.animationUpDown(50, 1500);
            mImgGamesIv.setAnimation(animation);

            Map<String, Object> map = new HashMap<>();
            map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
            map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
            CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), map);

        } else {
            mImgGamesIv.clearAnimation();
            mImgGamesIv.setVisibility(View.GONE);
        }
    }

    private void initGuessEntrance() {
        // The guess entrance is always hidden.
        mGuessIv.setVisibility(View.GONE);
    }

    /**
     * Three LiveEventBus events restart the coin guide with the current visibility, so the guide
     * can resume after a change in another part of the screen.
     */
    private void initGuideEventListener() {
        LiveEventBus.get(PreferenceNames.decode("")).observe(getActivity(), o -> {
            TLog.w(PreferenceNames.decode(""), PreferenceNames.decode(""));
            CoinGuideManager.INSTANCE.startGuide(mRootView, isVisible);
        });
        LiveEventBus.get(PreferenceNames.decode("")).observe(getActivity(), o -> {
            TLog.w(PreferenceNames.decode(""), PreferenceNames.decode(""));
            CoinGuideManager.INSTANCE.startGuide(mRootView, isVisible);
        });
        LiveEventBus.get(PreferenceNames.decode("")).observe(getActivity(), o -> {
            TLog.w(PreferenceNames.decode(""), PreferenceNames.decode(""));
            CoinGuideManager.INSTANCE.startGuide(mRootView, isVisible);
        });
    }

    /**
     * Shows the random-envelope guess entry with a bobbing animation when a preference flag is
     * set, and records an impression on each call. Because it is called on every data load, the
     * impression repeats per load.
     */
    private void initRedEnvelopeGuess() {
        boolean isGuessNeed = PrefUtil.getKeyBoolean(PreferenceNames.decode(""), false);
        ImageView entry = mRootView.findViewById(R.id.iv_redenvelope_guess);
        if (isGuessNeed) {
            CoinsStatRecorder.recordEventPair(
                    PreferenceNames.decode(""),
                    PreferenceNames.decode(""),
                    new Pair<>(PreferenceNames.decode(""), PreferenceNames.decode("")));
            entry.setImageResource(R.drawable.guess_envelope_entry);
            entry.setVisibility(View.VISIBLE);
            Animation animation = AnimateUtils.animationUpDown(50, 1500);
            entry.setAnimation(animation);

            entry.setOnClickListener(v -> {
                CoinsStatRecorder.recordEventPair(
                        PreferenceNames.decode(""),
                        PreferenceNames.decode(""),
                        new Pair<>(PreferenceNames.decode(""), PreferenceNames.decode("")));
                RandomEnvelopeActivity.start(getContext(), PreferenceNames.decode(""));
            });
        } else {
            entry.clearAnimation();
            entry.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the five grid slots from one of the two parallel array sets, chosen by the callershow
     * flag. For each slot it looks up the task, records a per-task stat and decides whether the
     * slot is active. Active slots get full alpha, the TaskItemInfo tag and taskListener. Inactive
     * ones are dimmed and only show a toast. It runs only when ads are open.
     */
    private void initTaskLayout() {
        mGameTaskLayout.setVisibility(View.VISIBLE);
        // The flag shows exactly one of the two grid containers, so its layout ids match the array
        // set used below.
        llTaskWrapperNew.setVisibility(ActsEzalterUtil.coins_me_callershow_20210224() ? View.GONE : View.VISIBLE);
        mTaskLayoutEz0224.setVisibility(ActsEzalterUtil.coins_me_callershow_20210224() ? View.VISIBLE : View.GONE);
        for (int i = 0; i < layoutImgRes.length; i++) {
            String taskId = ActsEzalterUtil.coins_me_callershow_20210224() ? taskIdListEZ0224[i] : taskIdListEZ[i];
            CoinsUserInfo.TaskItemInfo taskItemInfo = getTaskData(taskId);
            View layoutView = mRootView.findViewById(ActsEzalterUtil.coins_me_callershow_20210224() ? layoutImgRes0224[i] : layoutImgRes[i]);
            ImageView resImg = layoutView.findViewById(R.id.img_task_item);
            TextView taskTitleTv = layoutView.findViewById(R.id.txt_task_text);
            resImg.setImageResource(ActsEzalterUtil.coins_me_callershow_20210224() ? layoutResEZ0224[i] : layoutResEZ[i]);
            taskTitleTv.setText(ActsEzalterUtil.coins_me_callershow_20210224() ? layoutTitleEZ0224[i] : layoutTitleEZ[i]);

            // Exactly one of the five stat events fires, chosen by the slot's task id. An id
            // outside the five records nothing.
            Map<String, Object> map = new HashMap<>();
            map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
            String statTaskId = ActsEzalterUtil.coins_me_callershow_20210224() ? taskIdListEZ0224[i] : taskIdListEZ[i];
            if (PreferenceNames.decode("").equals(statTaskId)) {
                map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
                CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), map);
            } else if (PreferenceNames.decode("").equals(statTaskId)) {
                map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
                CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), map);
            } else if (PreferenceNames.decode("").equals(statTaskId)) {
                map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
                CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), map);
            } else if (PreferenceNames.decode("").equals(statTaskId)) {
                map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
                CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), map);
            } else if (PreferenceNames.decode("").equals(statTaskId)) {
                map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
                CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), map);
            }
            if (taskItemInfo != null) {
                String taskIdCur = taskItemInfo.getTask_id();
                // Show rules by task id: some ids need both total and today's remaining times
                // above 0, some need remaining days, some need only today's remaining times, and
                // the last group needs enable_show == 1 on API 21 or later.
                boolean isTaskShow = ((PreferenceNames.decode("").equals(taskIdCur) || PreferenceNames.decode("").equals(taskIdCur)) && taskItemInfo.getTotal_left_times() > 0 && taskItemInfo.getLeft_times() > 0)
                        || ((PreferenceNames.decode("").equals(taskIdCur) || PreferenceNames.decode("").equals(taskIdCur) || PreferenceNames.decode("").equals(taskIdCur)) && taskItemInfo.getLeft_days() > 0)
                        || (PreferenceNames.decode("").equals(taskIdCur) && taskItemInfo.getTotal_left_times() > 0 && taskItemInfo.getLeft_times() > 0)
                        || (PreferenceNames.decode("").equals(taskIdCur) && taskItemInfo.getLeft_times() > 0)
                        || (PreferenceNames.decode("").equals(taskIdCur) && taskItemInfo.getLeft_times() > 0)
                        || (PreferenceNames.decode("").equals(taskIdCur) && taskItemInfo.getLeft_days() > 0 && taskItemInfo.getLeft_times() > 0)
                        || (PreferenceNames.decode("").equals(taskIdCur) && taskItemInfo.getEnable_show() == 1
                        && Build.VERSION.SDK_INT >= 21)
                        || (PreferenceNames.decode("").equals(taskIdCur) && taskItemInfo.getEnable_show() == 1
                        && Build.VERSION.SDK_INT >= 21)
                        || (PreferenceNames.decode("").equals(taskIdCur) && taskItemInfo.getEnable_show() == 1
                        && Build.VERSION.SDK_INT >= 21)
                        || (PreferenceNames.decode("").equals(taskIdCur) && taskItemInfo.getEnable_show() == 1
                        && Build.VERSION.SDK_INT >= 21);

                // For this id the server item is replaced by a minimal TaskItemInfo that carries
                // the slot's own task id and enable_show. The view tag, and so onClickTask's
                // dispatch, then use the slot id rather than the server's.
                if (PreferenceNames.decode("").equals(taskIdCur)) {
                    CoinsUserInfo.TaskItemInfo info = new CoinsUserInfo.TaskItemInfo();
                    info.setTask_id(ActsEzalterUtil.coins_me_callershow_20210224() ? taskIdListEZ0224[i] : taskIdListEZ[i]);
                    info.setEnable_show(taskItemInfo.getEnable_show());
                    taskItemInfo = info;
                }
                // These two ids are always shown inactive, whatever the rule above decided.
                if (PreferenceNames.decode("").equals(taskIdCur) || PreferenceNames.decode("").equals(taskIdCur)) {
                    isTaskShow = false;
                }

                if (isTaskShow) {
                    layoutView.setEnabled(true);
                    layoutView.setAlpha(1f);
                    // The tag is what taskListener casts back and passes to onClickTask.
                    layoutView.setTag(taskItemInfo);
                    layoutView.setOnClickListener(taskListener);
                    // A state preference is set to 2 when the slot is shown, and the else branch
                    // sets it to 1 when hidden. Other code can read it.
                    if (TextUtils.equals(PreferenceNames.decode(""), taskIdCur)) {
                        PrefUtil.setKey(PreferenceNames.decode(""), 2);
                    }
                    if (TextUtils.equals(PreferenceNames.decode(""), taskIdCur)) {
                        PrefUtil.setKey(PreferenceNames.decode(""), 2);
                    }
                    if (PreferenceNames.decode("").equals(taskIdCur)) {
                        CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null);
                    }


                } else {
                    // Inactive slots stay visible at half alpha, and their click listener is
                    // swapped for a toast, so the task cannot be opened.
                    layoutView.setAlpha(0.5f);
                    layoutView.setOnClickListener(v -> ToastUtil.showMessage(getContext(), PreferenceNames.decode("")));

                    if (PreferenceNames.decode("").equals(taskIdCur)) {
                        CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null);
                    }
                    if (TextUtils.equals(PreferenceNames.decode(""), taskIdCur)) {
                        PrefUtil.setKey(PreferenceNames.decode(""), 1);
                    }
                    if (TextUtils.equals(PreferenceNames.decode(""), taskIdCur)) {
                        PrefUtil.setKey(PreferenceNames.decode(""), 1);
                    }
                }
            } else {
                // When there is no task data at all, the slot gets the same dimmed, toast-only
                // state.
                layoutView.setAlpha(0.5f);
                layoutView.setOnClickListener(v -> ToastUtil.showMessage(getContext(), PreferenceNames.decode("")));
            }

        }
    }

    /**
     * Shows the gift-rain treasure icon when both remaining counts are positive. It bobs only when
     * next_time is 0 or less, and otherwise sits still until the wait ends. Its offset of -50
     * moves it the opposite way to the other floating icons.
     */
    private void initTreasureEntrance() {
        if (mCurUserInfo != null && mCurUserInfo.getGrab_coins() != null
                && (mCurUserInfo.getGrab_coins().getTotal_left_times() > 0&&mCurUserInfo.getGrab_coins().getLeft_times() > 0)) {
            mTreasureIv.setVisibility(View.VISIBLE);
            mTreasureIv.setImageResource(R.drawable.cv_icon_gift_rain_icon);

            if (mCurUserInfo.getGrab_coins().getNext_time() <= 0) {
                Animation animation = AnimateUtils.animationUpDown(-50, 1500);
                mTreasureIv.setAnimation(animation);
            } else {
                mTreasureIv.clearAnimation();
            }
        } else {
            mTreasureIv.clearAnimation();
            mTreasureIv.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the three rewarded-video adapters, each with its own placement from TuUtil and a
     * loading dialog. Their constructor callbacks only call super, and the real reward handling is
     * passed per request.
     */
    private void initVideoAd() {
        mUnlockAdAdapter = new VideoAdAdapter(mContext,
                TuUtil.getUnlock100IncentiveAd(mContext), new VideoRequestCallback() {
            @Override
            public void onReward() {
                super.onReward();
            }
        });

        mUnlockAdAdapter.setLoadingDialog(new VideoLoadingDialog(mContext, true));

        mCoinBubbleAdAdapter = new VideoAdAdapter(getActivity(),
                TuUtil.getCoinsBubbleTu(getActivity()), new VideoRequestCallback() {
            @Override
            public void onReward() {
                super.onReward();
            }
        });
        mCoinBubbleAdAdapter.setLoadingDialog(new VideoLoadingDialog(getActivity(), true));

        mDoubleRewardAdAdapter = new VideoAdAdapter(getActivity(),
                TuUtil.getWatchVideoTaskTu(getActivity()), new VideoRequestCallback() {
            @Override
            public void onReward() {
                super.onReward();
            }
        });
        mDoubleRewardAdAdapter.setLoadingDialog(new VideoLoadingDialog(getActivity(), true));
    }

    /**
     * Dispatches a task item by its id to the matching activity, game, ad flow or feature screen.
     * source is 0 for the grid and 1 for the task list, and it only selects the stat event. A null
     * taskInfo or either of the first two ids returns without action. Unknown ids do nothing.
     */
    final void onClickTask(CoinsUserInfo.TaskItemInfo taskInfo, View v, int source) {
        if (taskInfo == null) return;
        try {
            // The parsed value is discarded. A sub title that is not a number is caught and
            // ignored.
            Integer.parseInt(taskInfo.getSub_title());
        } catch (Exception e) {
        }

        if (PreferenceNames.decode("").equals(taskInfo.getTask_id()) || PreferenceNames.decode("").equals(taskInfo.getTask_id())) {
            return;
        }

        if (PreferenceNames.decode("").equals(taskInfo.getTask_id())) {
            TaskEatActivity.start(getActivity());
            if (source == 0) {
                CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null);
            } else if (source == 1) {
                CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null);
            }

        } else if (PreferenceNames.decode("").equals(taskInfo.getTask_id())) {
            DrinkActivity.start(getContext());
            if (source == 0) {
                CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null);
            } else if (source == 1) {
                CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null);
            }
        } else if (PreferenceNames.decode("").equals(taskInfo.getTask_id())) {
            SleepActivity.start(getActivity());
            if (source == 0) {
                CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null);
            } else if (source == 1) {
                CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null);
            }
        } else if (PreferenceNames.decode("").equals(taskInfo.getTask_id())) {
            // Under the old full-ad strategy, a full-screen ad plays first: the cached one if the
            // helper exists, or a direct show from a new helper without a loading dialog. The
            // withdraw page opens from onFinish, then the next ad is precached. The new strategy
            // opens the page immediately.
            if (!ActsEzalterUtil.isNewFulladStrategy()) {
                if (mTaskFullAdHelper != null) {
                    mTaskFullAdHelper.showCache(taskInfo.getTask_id(), false, new FullVideoADCallback() {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            ActsEnter.startWithDrawActivity();
                            mTaskFullAdHelper.preCacheAd();
                        }
                    });
                } else {
                    mTaskFullAdHelper = new FullVideoADHelper(getActivity(), null);
                    mTaskFullAdHelper.showDirect(taskInfo.getTask_id(), new FullVideoADCallback() {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            ActsEnter.startWithDrawActivity();
                            mTaskFullAdHelper.preCacheAd();
                        }
                    });
                }
            } else {
                ActsEnter.startWithDrawActivity();
            }
        } else if (PreferenceNames.decode("").equals(taskInfo.getTask_id())) {
            clickRedRain(PreferenceNames.decode(""));
            Map<String, Object> map = new HashMap<>();
            map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
            map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
            CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), map);
        } else if (PreferenceNames.decode("").equals(taskInfo.getTask_id())) {
            // In mock mode the method returns before the full ad and before the stat event below.
            if (MockManager.isNeedMockData()) {
                MockManager.gotoLoginPage();
                return;
            }
            if (!ActsEzalterUtil.isNewFulladStrategy()) {
                if (mTaskFullAdHelper != null) {
                    mTaskFullAdHelper.showCache(taskInfo.getTask_id(), false, new FullVideoADCallback() {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            clickDigCoin();
                            mTaskFullAdHelper.preCacheAd();
                        }
                    });
                } else {
                    mTaskFullAdHelper = new FullVideoADHelper(getActivity(), null);
                    mTaskFullAdHelper.showDirect(taskInfo.getTask_id(), new FullVideoADCallback() {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            clickDigCoin();
                            mTaskFullAdHelper.preCacheAd();
                        }
                    });
                }
            } else {
                clickDigCoin();
            }
            Map<String, Object> map = new HashMap<>();
            map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
            map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
            CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), map);
        } else if (PreferenceNames.decode("").equals(taskInfo.getTask_id())) {
            BatteryStateActivity_v3.start(getActivity());
            CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null);
        } else if (PreferenceNames.decode("").equals(taskInfo.getTask_id())) {
            WalkActivity.start(getActivity());
            CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null);
        } else if (PreferenceNames.decode("").equals(taskInfo.getTask_id())) {
            ActsEnter.gotoFunengGame(getActivity(), 0);
            Map<String, Object> map = new HashMap<>();
            map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
            map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
            CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), map);
        } else if (PreferenceNames.decode("").equals(taskInfo.getTask_id())) {
            ActsEnter.gotoFunengGame(getActivity(), 1);
            Map<String, Object> map = new HashMap<>();
            map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
            map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
            CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), map);
        } else if (PreferenceNames.decode("").equals(taskInfo.getTask_id())) {
            ActsEnter.gotoFunengGame(getActivity(), 2);
            Map<String, Object> map = new HashMap<>();
            map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
            map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
            CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), map);
        } else if (PreferenceNames.decode("").equals(taskInfo.getTask_id())) {
            FunengGameActivity.start(getContext());
        } else if (PreferenceNames.decode("").equals(taskInfo.getTask_id())) {
            // The hundred-envelope task shows the guide dialog with an incentive ad when
            // EnveplopGuideManager allows it, and otherwise opens the activity after the
            // incentive.
            if (EnveplopGuideManager.showDialogEnable()) {
                EnveplopGuideManager.showGuideDialogWithIncentiveAd(mContext);
            } else {
                HundredEnveplopActivity.startAfterIncentive(mContext);
            }
        } else if (PreferenceNames.decode("").equals(taskInfo.getTask_id())) {
            BenefitActivity.start(getContext());
        }
    }

    /**
     * Applies a fresh user info to every part of the screen. mCurUserInfo is stored before the
     * helpers that read it run, and the game icon and coin bubble are posted to a later main-loop
     * turn. It also posts the info on LiveEventBus for other listeners and restarts the coin
     * guide.
     */
    private void onDataChange(CoinsUserInfo userInfo) {
        if (AccountUtil.isLogged()) {
            // The withdraw status is fetched only for logged-in users, on every successful load.
            fetchWithDrawData();
        }

        // Must be assigned before updateRedRainState, updateWatchVideoProcess and initTaskLayout,
        // which read the field rather than the parameter.
        mCurUserInfo = userInfo;
        mLlBackTotalCoins.setText(PreferenceNames.decode("") + userInfo.getTotal_coin_num());
        // Same conversion as finishZgTask: coins divided by the exchange rate, rounded. For
        // example, 3500 coins at 10000 gives 0.35.
        mLlBackTotalRmb.setText(NumberUtil.getRoundingNum((double) userInfo.getTotal_coin_num() / (double) CoinsEntry.getExchangeRate()));
        updateRedRainState();
        updateWatchVideoProcess(userInfo);
        updateKsEnter(userInfo);
        mTaskView.applyTask(mCurUserInfo);
        if (AdUtils.isAdOpen()) {
            // Without ads the grid is never filled in, so the slots keep their layout defaults.
            initTaskLayout();
        }
        mNewerTaskView.applyTask(mCurUserInfo);

        if (userInfo.getSwell_red_packet() != null) {
            ((View) mExpandView).setVisibility(View.VISIBLE);
            mExpandView.refreshView(userInfo);
        } else {
            ((View) mExpandView).setVisibility(View.GONE);
        }

        setWheelbtnStatus();
        refreshGameBanner();
        // Passes today's remaining charge-task times to ChargeStateManager.
        if (userInfo.getRecharge_phone() != null) {
            ChargeStateManager.getInstance().setTaskTimeLeft(userInfo.getRecharge_phone().getLeft_times());
        }
        mPiggyBankHelper.updatePiggyBank(false);

        // Posted to a later main-loop turn, so updateBubbleRelatedView below sets the bubble's
        // size before showCoinBubble1 decides its visibility.
        mRootView.post(() -> {
            initGameIcon();
            showCoinBubble1(userInfo.getRandom_award());
        });

        LiveEventBus.get(PreferenceNames.decode("")).post(userInfo);
        initRedEnvelopeGuess();

        //刷新用户信息后开始引导
        TLog.w(PreferenceNames.decode(""), PreferenceNames.decode(""));
        CoinGuideManager.INSTANCE.startGuide(mRootView, isVisible);

        // The callershow flag picks the large bubble layout.
        updateBubbleRelatedView(ActsEzalterUtil.coins_me_callershow_20210224());
    }

    /**
     * Records a named item click with the session id and tab source. The session id is renewed in
     * onFragmentVisible, and the tab source is set in onCreateView.
     */
    final void recordItemClick(String itemName) {
        Map<String, Object> map = new HashMap<>();
        map.put(PreferenceNames.decode(""), mSessionId);
        map.put(PreferenceNames.decode(""), mTabSource);
        map.put(PreferenceNames.decode(""), itemName);
        CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), map);
    }

    /**
     * Picks the game banner state. If a toast permission is missing, it shows that reward. Else,
     * if system dialing is missing, it shows that reward. Otherwise it plays the normal
     * animations, and when the Funeng game is unavailable it disables the video entry.
     */
    private void refreshGameBanner() {
        if (PermissionGuideManager.isNeedOpenToastPermission(getActivity())) {
            if (!mBannerFloatShowing) {//只记录一次
                mBannerFloatShowing = true;
                PermissionGuideManager.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), 1, 0);
            }
            LottieAnimUtils.startLottieAnim(mGamesBannerWrapperNew, PreferenceNames.decode(""), true);
            mGameEntryBtn.setText(PreferenceNames.decode("") + PermissionGuideManager.getToastAward() + PreferenceNames.decode(""));
            mGameEntryBtn.setEnabled(true);


        } else if (PermissionGuideManager.isNeedOpenSystenDailing()) {
            if (!mBannerSystemDialingShowing) {//只记录一次
                mBannerSystemDialingShowing = true;
                PermissionGuideManager.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), 2, 0);
            }
            LottieAnimUtils.startLottieAnim(mGamesBannerWrapperNew, PreferenceNames.decode(""), true);
            mGameEntryBtn.setText(PreferenceNames.decode("") + PermissionGuideManager.getSystemDailingAward() + PreferenceNames.decode(""));
            mGameEntryBtn.setEnabled(true);
        } else {
            LottieAnimUtils.startLottieAnim(mGamesBannerWrapperNew, PreferenceNames.decode(""), true);
            startAnimation();
            mVideoEntryBtn.setText(PreferenceNames.decode(""));
            mGameEntryBtn.setText(PreferenceNames.decode(""));
            // The game condition matches initGameIcon. The method is called only from
            // onDataChange, after mCurUserInfo is set.
            if (AdUtils.isAdOpen() && Build.VERSION.SDK_INT >= 21 && mCurUserInfo.getFuneng_game() != null && mCurUserInfo.getFuneng_game().getEnable_show() != 0) {
                CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null);
            } else {
                // Replacing the listener takes the video entry out of onClick for the rest of this
                // fragment's life, because only bindActions sets `this` and it runs once.
                mKsBannerWrapperNew.setOnClickListener(v -> {
                    ToastUtil.showMessage(getContext(), PreferenceNames.decode(""));
                });
                mVideoEntryBtn.setEnabled(false);
                mVideoEntryBtn.setText(PreferenceNames.decode(""));
                mVideoEntryBtn.setTextColor(Color.parseColor(PreferenceNames.decode("")));
                mKsBannerWrapperNew.cancelAnimation();
            }
        }
    }

    /**
     * Fetches an embedded icon ad into mNagaAdContainer. Callers make sure mIconAdHelper is not
     * null. On success, and only while the fragment is attached, it keeps the material and its
     * wrapper view and loads the icon with Glide at high priority. Failure, disable and click
     * callbacks are empty.
     */
    private void requestNagaIconAd() {
        mIconAdHelper.showEmbededAd(mNagaAdContainer, nagaIconAdCustomMaterialView, new IAdListener() {
            @Override
            public void onFetchAdSuccess(IMaterial material) {
                if (material instanceof IEmbeddedMaterial && getContext() != null) {
                    mNagaAd = material;
                    ImageView view = mNagaAdContainer.findViewById(R.id.custom_naga_icon);
                    mNagaAdWrapper = mNagaAdContainer.findViewById(R.id.ad_wrapper);

                    String url = ((IEmbeddedMaterial) material).getIconUrl();
                    Glide.with(getContext()).load(url).priority(Priority.HIGH).into(view);
                }
            }

            @Override
            public void onFetchAdFailed() {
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
     * Records the result, marks the back-open permission done and finishes permission step 1.
     * setToastSuccess also finishes step 1.
     */
    private void setBackOpenSuccess() {
        PermissionGuideManager.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), 1, 0);
        PermissionGuideManager.setBackOpenSuccess();
        PermissionGuideManager.finishTask(1);   //悬浮窗步骤
    }

    /**
     * Called once per request through the mIsWaitingSystemDialingResponse handshake. It marks the
     * default phone app done and finishes permission step 2.
     */
    final void setDefaultPhoneAppSuccess() {
        PermissionGuideManager.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), 2, 0);
        PermissionGuideManager.setDefaultPhoneAppSuccess();
        PermissionGuideManager.finishTask(2); //默认通话步骤
    }

    /**
     * Shows the bobbing dig-coin icon under the same rule as initGameIcon's dig-coin check, and
     * hides it otherwise.
     */
    private void setDigCoinEnable() {
        CoinsUserInfo.TaskItemInfo digCoinCfg = getTaskData(PreferenceNames.decode(""));
        if (digCoinCfg != null && (digCoinCfg.getLeft_days() > 0 && digCoinCfg.getTotal_left_times() > 0 && digCoinCfg.getLeft_times() > 0 && AdUtils.isAdOpen())) {
            Animation animation = AnimateUtils.animationUpDown(50, 1500);
            mImgDigCoin.setAnimation(animation);
            mImgDigCoin.setVisibility(View.VISIBLE);
        } else {
            mImgDigCoin.clearAnimation();
            mImgDigCoin.setVisibility(View.GONE);
        }

    }

    /**
     * Records toast-permission success and finishes step 1 after a permission screen opened from
     * the game entry.
     */
    private void setToastSuccess() {
        PermissionGuideManager.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), 1, 0);
        PermissionGuideManager.setToastOpenSuccess();
        PermissionGuideManager.finishTask(1);
    }

    /**
     * Shows the wheel entry with its Lottie animation and records an impression when
     * WheelEffectiveManager enables it, and hides it otherwise. The button view is hidden in both
     * branches. The method runs after each load and again after each wheel query.
     */
    private void setWheelbtnStatus() {
        if (WheelEffectiveManager.isWheelEnable()) {
            Map<String, Object> map = new HashMap<>();
            map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
            CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), map);
            mImgWheelEntry.setVisibility(View.VISIBLE);
            mImgWheelEntryBtn.setVisibility(View.GONE);
            LottieAnimUtils.startLottieAnim(mImgWheelEntry, PreferenceNames.decode(""), true);
        } else {
            mImgWheelEntry.setVisibility(View.GONE);
            mImgWheelEntryBtn.setVisibility(View.GONE);
            mImgWheelEntry.clearAnimation();
        }
    }

    /**
     * Shows the floating coin bubble for the random reward task, with its sub title as text and a
     * bobbing animation. It is hidden when ads are off, there is no task or no total times remain.
     * With the callershow flag a mark number is also shown.
     */
    private void showCoinBubble1(CoinsUserInfo.TaskItemInfo randomTask) {

        if (!AdUtils.isAdOpen() || randomTask == null || randomTask.getTotal_left_times() <= 0) {
            mCoinBubble1.clearAnimation();
            mCoinBubble1.setVisibility(View.GONE);
            return;
        }

        mCoinBubbleRandomTask = randomTask;

        mCoinBubbleTv1.setText(randomTask.getSub_title());

        if (ActsEzalterUtil.coins_me_callershow_20210224()) {
            mTaskCoinMarkTv.setVisibility(View.VISIBLE);

            int total = randomTask.getTotal_left_times();
            // The mark is the last digit of the total remaining times, with 0 shown as 10. For
            // example, total 23 shows 3, total 20 shows 10 and total 7 shows 7.
            int left = total % 10;
            if (left == 0) left = 10;
            TLog.i(CoinsFragment.class, PreferenceNames.decode("") + total + PreferenceNames.decode("") + left);

            mTaskCoinMarkTv.setText(String.valueOf(left));
        } else {
            mTaskCoinMarkTv.setVisibility(View.GONE);
        }

        mCoinBubble1.setVisibility(View.VISIBLE);
        Animation animation = AnimateUtils.animationUpDown(50, 1500);
        mCoinBubble1.setAnimation(animation);

        Map<String, Object> map = new HashMap<>();
        map.put(PreferenceNames.decode(""), randomTask.getTask_id());
        map.put(PreferenceNames.decode(""), getCoinBubbleFinishCountToday());
        map.put(PreferenceNames.decode(""), randomTask.getSub_title());
        LotteryStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), map);
    }

    DoubleRewardSuccessDialog doubleRewardSuccessDialog;

    /**
     * Shows the reward dialog, with the amount coloured inside the message and a button that plays
     * another rewarded video for a second reward.
     */
    private void showDoubleRewardSuccessDialog(int amount, long totalGold) {

        SpannableString sp = new SpannableString(PreferenceNames.decode("") + amount + PreferenceNames.decode(""));
        // The colour span starts at character 6 and covers as many characters as the amount has
        // digits. For example, amount 150 spans 6 to 9. The message prefix must therefore stay
        // exactly six characters long.
        sp.setSpan(new ForegroundColorSpan(Color.parseColor(PreferenceNames.decode(""))), 6,
                ("" + amount).length() + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        doubleRewardSuccessDialog = new DoubleRewardSuccessDialog(TuUtil.tuRadomRewardTaskDoubleRewardInfoflow(mContext),
                sp, totalGold, PreferenceNames.decode(""), null, mContext, new DoubleRewardSuccessDialog.DoubleRewardListener() {
            @Override
            public void gotoWatchVideo() {

                if (mDoubleRewardAdAdapter != null) {
                    // The second-reward ad also has a once-only guard. On reward it sends the
                    // finish-task request and, if the server confirms, shows a toast and reloads.
                    mDoubleRewardAdAdapter.requestAd(new IAdStateChange() {
                        boolean isFinished = false;

                        @Override
                        public void doReward() {
                            if (isFinished) return;
                            isFinished = true;
                            DataRequstHelper.finishTaskForCoinBubbleTest1(
                                    new FinishTaskReqBean(0, PreferenceNames.decode("")),
                                    new DataRequstHelper.IResponse<FinishTaskResBean>() {
                                        @Override
                                        public void onSuccess(FinishTaskResBean bean) {
                                            if (bean == null || !bean.isRes()) return;
                                            if (!ContextUtil.activityIsAlive(getActivity())) return;
                                            ToastUtil.showMessage(mContext, PreferenceNames.decode("") + bean.getCoin_num() + PreferenceNames.decode(""));
                                            refreshData();

                                        }

                                        @Override
                                        public void onFail(int errCode, int resultCode) {

                                        }
                                    });
                            // The dialog closes as soon as the request is sent, without waiting
                            // for its response.
                            doubleRewardSuccessDialog.dismiss();
                        }
                    });
                }
            }
        });

        doubleRewardSuccessDialog.show();
    }

    private void startAnimation() {
        LottieAnimUtils.startLottieAnim(mKsBannerWrapperNew, PreferenceNames.decode(""), true);
    }

    /**
     * Switches the coin bubble between a 55 dp and a 48 dp size. It is anchored to the bottom of
     * top_bg and the parent's right edge, and the text's top margin changes with it. New
     * LayoutParams replace any set in the layout file, and the casts require the bubble's parent
     * to be a ConstraintLayout and the text's parent a RelativeLayout.
     */
    private void updateBubbleRelatedView(boolean isLarge) {
        if (isLarge) {
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(DimenUtil.dp(55f), DimenUtil.dp(55f));
            lp.bottomToBottom = R.id.top_bg;
            lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.bottomMargin = DimenUtil.dp(31.5f);
            lp.rightMargin = DimenUtil.dp(26f);
            mCoinBubble1.setLayoutParams(lp);
            mCoinBubble1.setBackgroundResource(R.drawable.icon_coin_bubble_large);

            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) mCoinBubbleTv1.getLayoutParams();
            lp1.topMargin = DimenUtil.dp(34f);
            mCoinBubbleTv1.setLayoutParams(lp1);
        } else {
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(DimenUtil.dp(48f), DimenUtil.dp(48f));
            lp.bottomToBottom = R.id.top_bg;
            lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.bottomMargin = DimenUtil.dp(35f);
            lp.rightMargin = DimenUtil.dp(24f);
            mCoinBubble1.setLayoutParams(lp);
            mCoinBubble1.setBackgroundResource(R.drawable.icon_coin_bubble);

            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) mCoinBubbleTv1.getLayoutParams();
            lp1.topMargin = DimenUtil.dp(26f);
            mCoinBubbleTv1.setLayoutParams(lp1);
        }

    }

    /**
     * Looks for one daily task and, when its remaining days are 0 or less, disables the game entry
     * with a toast-only listener. refreshGameBanner runs later in onDataChange and rewrites
     * mGameEntryBtn's text, and its permission branches re-enable the button, while the replaced
     * listener stays.
     */
    private void updateKsEnter(CoinsUserInfo userInfo) {
        CoinsUserInfo.TaskInfo taskInfo = userInfo.getDaily_task();
        if (taskInfo == null || taskInfo.getTasks_detail() == null) return;
        List<CoinsUserInfo.TaskItemInfo> list = taskInfo.getTasks_detail();
        for (int i = 0; i < list.size(); i++) {
            CoinsUserInfo.TaskItemInfo item = list.get(i);
            if (item.getTask_id().equals(PreferenceNames.decode(""))) {
                TLog.i(PreferenceNames.decode(""), PreferenceNames.decode("") + item.getLeft_days());
                if (item.getLeft_days() <= 0) {
                    // If the banner was not found, the method stops without changing the button.
                    if (mGamesBannerWrapperNew == null) return;
                    mGamesBannerWrapperNew.setOnClickListener(v -> {
                        ToastUtil.showMessage(getContext(), PreferenceNames.decode(""));
                    });

                    mGameEntryBtn.setText(PreferenceNames.decode(""));
                    mGameEntryBtn.setEnabled(false);
                    mGamesBannerWrapperNew.cancelAnimation();
                }
            }
        }

    }

    /**
     * 更新红包雨触发器
     */
    private void updateRedRainState() {
        // The gift-rain timer runs only when a stored timestamp is positive and grab data exists.
        // next_time is in seconds and the timer takes milliseconds, so 90 becomes 90000.
        if (PrefUtil.getKeyLong(PreferenceNames.decode(""), 0) > 0 && mCurUserInfo != null && mCurUserInfo.getGrab_coins() != null) {
            GiftRainManager.getInstance().updateTimer(mCurUserInfo.getGrab_coins().getNext_time() * 1000);
        } else {
            GiftRainManager.getInstance().resetTimer();
        }
        // The newer-user countdown is converted from seconds to milliseconds in the same way, and
        // it is reset when the countdown is 0 or missing.
        if (mCurUserInfo != null && mCurUserInfo.getNewer_task_info() != null && mCurUserInfo.getNewer_task_info().getActivity_countdown() > 0) {//刷新新人红包倒计时
            NewerCountDownTimer.getInstance().updateTimer(mCurUserInfo.getNewer_task_info().getActivity_countdown() * 1000);
        } else {
            NewerCountDownTimer.getInstance().resetTimer();
        }

    }

    /**
     * Finds the daily watch-video task and keeps it in mCurWatchVideoTask. If no times remain, it
     * may rewrite the balance labels and then stops. Otherwise it computes mCurBtnStatus from the
     * task index and today's watch time through WatchVideoTaskHelper.
     */
    private void updateWatchVideoProcess(CoinsUserInfo userInfo) {
        if (userInfo.getDaily_task() == null || userInfo.getDaily_task().getTasks_detail() == null)
            return;
        List<CoinsUserInfo.TaskItemInfo> list = userInfo.getDaily_task().getTasks_detail();
        CoinsUserInfo.TaskItemInfo watchVideo = null;
        for (CoinsUserInfo.TaskItemInfo taskItemInfo : list) {
            if (PreferenceNames.decode("").equals(taskItemInfo.getTask_id())) {
                watchVideo = taskItemInfo;
                break;
            }
        }
        if (watchVideo == null) return;

        mCurWatchVideoTask = watchVideo;

        if (watchVideo.getLeft_times() <= 0 || watchVideo.getTotal_left_times() <= 0) {
            if (watchVideo.getTotal_left_times() <= 0) {
                // These plain-number texts overwrite the labels set just before in onDataChange,
                // because this method runs after them.
                mLlBackTotalCoins.setText("" + mCurUserInfo.getTotal_coin_num());
                mLlBackTotalRmb.setText("" + NumberUtil.getRoundingNum((double) mCurUserInfo.getTotal_coin_num() / (double) CoinsEntry.getExchangeRate()));

            }
            return;
        }

        try {
            // Integer.valueOf throws on a sub title that is not a number. The exception is printed
            // and mCurWatchTaskCoins keeps its old value.
            mCurWatchTaskCoins = Integer.valueOf(watchVideo.getSub_title());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        int index = WatchVideoTaskHelper.getCurIndex(watchVideo);
        float process = WatchVideoTaskHelper.getCurProcess(CoinsEntry.getVideoWatchTimeToday());
        mCurBtnStatus = WatchVideoTaskHelper.getBtnStatus(index, process);
    }

    /**
     * Finds every view and sets up what does not depend on loaded data: static animations, the
     * withdraw guide entry, LiveEventBus observers, the envelope entry, timer listeners, the rule
     * and feedback links, ad-dependent banner visibility and the piggy bank. It ends with
     * bindActions and the guide listeners, so it must run before initData.
     */
    public void initView() {
        mImgGamesIv = mRootView.findViewById(R.id.img_games);
        mImgDigCoin = mRootView.findViewById(R.id.img_dig_coin);
        mTreasureIv = mRootView.findViewById(R.id.iv_treasure);
        mTvRedrainIconTime = mRootView.findViewById(R.id.tv_redrain_icon_time);
        mCoinBubble1 = mRootView.findViewById(R.id.rl_coin_bubble1);
        mCoinBubbleTv1 = mRootView.findViewById(R.id.tv_bubble_coin1);
        mTaskCoinMarkTv = mRootView.findViewById(R.id.tv_task_coin_mark);
        mGuessIv = mRootView.findViewById(R.id.img_guess_coin);
        mMyCoinsWrapper = mRootView.findViewById(R.id.ll_my_coins);

        mTvMyCoinsNum = mRootView.findViewById(R.id.tv_my_coins);
        mTvWithDraw = mRootView.findViewById(R.id.tv_withdraw);
        mTaskView = mRootView.findViewById(R.id.view_task);
        mNewerTaskView = mRootView.findViewById(R.id.view_newer_task);
        mGameTaskLayout = mRootView.findViewById(R.id.layout_task_game);

        mKsBannerWrapperNew = mRootView.findViewById(R.id.lottie_video_entry);
        mBenefitBannerWrapperNew = mRootView.findViewById(R.id.lottie_coins_benefit_entry);
        mGamesBannerWrapperNew = mRootView.findViewById(R.id.lottie_game_entry);
        mImgWheelEntry = mRootView.findViewById(R.id.img_wheel_entry);
        mVideoEntryBtn = mRootView.findViewById(R.id.tv_video_entry_status);
        mBenefitEntryBtn = mRootView.findViewById(R.id.tv_benefit_entry_status);
        mGameEntryBtn = mRootView.findViewById(R.id.tv_game_entry_status);
        mImgWheelEntryBtn = mRootView.findViewById(R.id.img_wheel_entry_btn);
        llTaskWrapperNew = mRootView.findViewById(R.id.ll_task_wrapper_new);
        mTaskLayoutEz0224 = mRootView.findViewById(R.id.ll_task_wrapper_ez0224);
        mLlBackTotalCoins = mRootView.findViewById(R.id.tv_back_total);
        mTotalCoinsPrefixIv = mRootView.findViewById(R.id.total_coin_prefix_iv);
        mTotalCoinsTailIv = mRootView.findViewById(R.id.coins_new_arrow_right);
        mLlBackTotalRmb = mRootView.findViewById(R.id.tv_back_rmb);
        mBackTotalRmbUnit = mRootView.findViewById(R.id.tv_back_rmb_unit);
        mBannerOutDraw = mRootView.findViewById(R.id.banner_out_draw);
        LottieAnimUtils.startLottieAnim(mBannerOutDraw, PreferenceNames.decode(""), true);
        mRedEnvelope = mRootView.findViewById(R.id.lottie_red_envelope);
        mWithdrawLayout = mRootView.findViewById(R.id.layout_withdraw_guide);
        mWithdrawLottie = mRootView.findViewById(R.id.lottie_withdraw_guide);
        // The withdraw flag is read again on each tap, so the page opens in the mode that was
        // stored most recently.
        mWithdrawLayout.setOnClickListener(v -> {
            Map<String, Object> map = new HashMap<>();
            map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
            map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
            map.put(PreferenceNames.decode(""), PreferenceNames.decode(PrefUtil.getKeyBoolean(PreferenceNames.decode(""), false) ? "" : ""));
            StatRecorder.record(PreferenceNames.decode(""), map);
            ActsEnter.startWithDrawActivity(getActivity(), PreferenceNames.decode(""), PrefUtil.getKeyBoolean(PreferenceNames.decode(""), false), false);
        });
        // Hidden until fetchWithDrawData decides to show it.
        mWithdrawLayout.setVisibility(View.GONE);
        boolean withdraw25Enable = PrefUtil.getKeyBoolean(PreferenceNames.decode(""), false);
        if (withdraw25Enable) {
            TextView textView = (TextView) mWithdrawLayout.findViewById(R.id.tv_redeem_amount);
            textView.setText(String.valueOf(25));
        } else {
            TextView textView = (TextView) mWithdrawLayout.findViewById(R.id.tv_redeem_amount);
            textView.setText(String.valueOf(0.3));
        }
        // On this event the amount label is recomputed from the stored flag, but only while the
        // activity is alive.
        LiveEventBus.get(PreferenceNames.decode("")).observe(getActivity(), o -> {
            TLog.i(CoinsFragment.class, PreferenceNames.decode(""));
            if (ContextUtil.activityIsAlive(getActivity())) {
                boolean withdraw25Enable1 = PrefUtil.getKeyBoolean(PreferenceNames.decode(""), false);
                if (withdraw25Enable1) {
                    TextView textView = (TextView) mWithdrawLayout.findViewById(R.id.tv_redeem_amount);
                    textView.setText(String.valueOf(25));
                } else {
                    TextView textView = (TextView) mWithdrawLayout.findViewById(R.id.tv_redeem_amount);
                    textView.setText(String.valueOf(0.3));
                }
            }
        });

        HashMap<String, Object> map = new HashMap<>();
        map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
        map.put(PreferenceNames.decode(""), PreferenceNames.decode(PrefUtil.getKeyBoolean(PreferenceNames.decode(""), false) ? "" : ""));
        LotteryStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), map);

        // On this event Redeem25LeadDialog is shown if the activity is still alive.
        LiveEventBus.get(PreferenceNames.decode("")).observe(getActivity(), o -> {
            TLog.i(CoinsFragment.class, PreferenceNames.decode(""));
            if (ContextUtil.activityIsAlive(getActivity())) {
                new Redeem25LeadDialog(getActivity(), null).show();
            }
        });

        LottieAnimUtils.startLottieAnim(mRedEnvelope, PreferenceNames.decode(""), true);
        mUnlockEnvelopLayout = mRootView.findViewById(R.id.layout_hundred_envelop);
        mUnlockWithdrwaTv = mRootView.findViewById(R.id.tv_unlock_withdraw);
        mUnlockEnveplopDesc = mRootView.findViewById(R.id.tv_hundred_envelop_desc);
        mUnlockEnveplopDescHuafei = mRootView.findViewById(R.id.tv_hundred_envelop_desc_huafei);
        mUnlockEnveplopDescHuafei.setVisibility(View.GONE);
        mUnlockEnveplopDesc.setVisibility(View.VISIBLE);

        mUnlockWithdrwaTv.setText(PreferenceNames.decode(""));

        mExpandView = mRootView.findViewById(R.id.view_expand);
        if (EnveplopEffectiveManager.isEnveplopEnable()) {
            mRedEnvelope.setVisibility(View.VISIBLE);
            mRedEnvelope.playAnimation();
            mUnlockEnvelopLayout.setVisibility(View.VISIBLE);
            // Unlike the other observers, this one is bound to the fragment's lifecycle. State 1
            // hides the envelope entry and any other value shows it again. A value that is not an
            // Integer fails the cast inside the try and is ignored.
            LiveEventBus.get(PreferenceNames.decode("")).observe(this, state -> {
                try {
                    if (((Integer) state) == 1) {//隐藏开启红包
                        if (mRedEnvelope != null) {
                            mRedEnvelope.clearAnimation();
                            mRedEnvelope.setVisibility(View.GONE);
                            mUnlockEnvelopLayout.setVisibility(View.GONE);
                        }
                    } else {//恢复开启红包
                        if (mRedEnvelope != null) {
                            mRedEnvelope.setVisibility(View.VISIBLE);
                            mRedEnvelope.playAnimation();
                            mUnlockEnvelopLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                }

            });
        }


        // bindActions dereferences every clickable field, so it must come after all the
        // findViewById calls above.
        bindActions();
        startAnimation();
        mVideoEntryBtn.setText(PreferenceNames.decode(""));
        mGameEntryBtn.setText(PreferenceNames.decode(""));
        mRainStateListener = new GiftRainManager.IRedRainStateChange() {
            @Override
            public void onTimeChange(long time) {

                // The countdown text is updated only while gift rain still has times left today
                // and overall.
                if (mCurUserInfo != null && mCurUserInfo.getGrab_coins() != null
                        && (mCurUserInfo.getGrab_coins().getTotal_left_times() > 0&&mCurUserInfo.getGrab_coins().getLeft_times() > 0)
                        && mTvRedrainIconTime != null) {
                    mTvRedrainIconTime.setVisibility(View.GONE);
                    String timeString = TimeUtils.parseLongToMinuteTimeString(time);
                    mTvRedrainIconTime.setText(PreferenceNames.decode("") + timeString);


                }
            }

            @Override
            public void onFinish() {
                mTvRedrainIconTime.clearAnimation();
                mTvRedrainIconTime.setVisibility(View.GONE);
            }
        };

        GiftRainManager.getInstance().addStateListener(mRainStateListener);
        mRedEnvelope.setOnClickListener(v -> {
            HashMap<String, Object> map1 = new HashMap<>();
            map1.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
            CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), map1);
            HundredEnveplopActivity.start(getActivity());
        });
        //新人活动倒计时
        mNewerStateListener = new NewerCountDownTimer.IRedRainStateChange() {

            @Override
            public void onTimeChange(long time) {
                if (mNewerTaskView != null) {
                    long hours = time / (1000 * 60 * 60);
                    long minutes = (time - hours * (1000 * 60 * 60)) / (1000 * 60);
                    long second = (time - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;
                    String hourString = hours < 10 ? PreferenceNames.decode("") + hours : hours + "";
                    String miString = minutes < 10 ? PreferenceNames.decode("") + minutes : minutes + "";
                    String seString = second < 10 ? PreferenceNames.decode("") + second : "" + second;
                    mNewerTaskView.setTimer(hourString + PreferenceNames.decode("") + miString + PreferenceNames.decode("") + seString);
                }

            }

            @Override
            public void onFinish() {
                mNewerTaskView.setTimer(PreferenceNames.decode(""));
            }


        };
        NewerCountDownTimer.getInstance().addStateListener(mNewerStateListener);

        // BaseAntiShakeListener filters repeated taps in quick succession before onAntiShakeClick
        // runs.
        mRootView.findViewById(R.id.tv_coins_rule).setOnClickListener(new BaseUtil.BaseAntiShakeListener() {
            @Override
            public void onAntiShakeClick(View v) {
                recordItemClick(PreferenceNames.decode(""));
                ActsEnter.gotoWeb(getActivity(), PreferenceNames.decode(""));
            }
        });
        mRootView.findViewById(R.id.img_feedback).setOnClickListener(new BaseUtil.BaseAntiShakeListener() {
            @Override
            public void onAntiShakeClick(View v) {
                recordItemClick(PreferenceNames.decode(""));
                ActsEnter.gotoHelp();
            }
        });

        ViewGroup mBannerWrapperNew = mRootView.findViewById(R.id.ll_banner_wrapper_new);
        // The whole banner row is shown only when ads are open.
        if (!AdUtils.isAdOpen()) {
            mBannerWrapperNew.setVisibility(View.GONE);
        } else {
            mBannerWrapperNew.setVisibility(View.VISIBLE);
        }

        CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null);

        // Opening a piggy bank box reloads user data so that the balance and tasks reflect it.
        mPiggyBankHelper = new PiggyBankHelper(mRootView, getChildFragmentManager(), new PiggyBankHelper.IPiggyBankOpenedListener() {
            @Override
            public void onPiggyBankOpened(boolean isLastBox) {
                refreshData();
            }
        });

        initGuideEventListener();
        // Found last, so the null check in onGetUserCenterInfo covers any callback that arrives
        // earlier.
        checkinView = mRootView.findViewById(R.id.view_checkin_v2);
    }

    public boolean isPermissionDialogShowing() {
        return mPermissionGuideDialog != null;
    }

    /**
     * Dispatches clicks by view id for the views bound in bindActions. Views whose listener was
     * replaced elsewhere never arrive here. Ids that match no branch are ignored.
     */
    @Override
    public void onClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);

        if (v.getId() == R.id.img_dig_coin) {
            clickDigCoin();
        } else if (v.getId() == R.id.ll_my_coins || v.getId() == R.id.total_coin_prefix_iv
                || v.getId() == R.id.tv_back_total || v.getId() == R.id.coins_new_arrow_right) {
            CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null);
            // The history page opens only after a load, because the current total is passed as an
            // extra.
            if (mCurUserInfo != null) {
                Intent intent = new Intent(getActivity(), CoinsHistoryActivity.class);
                intent.putExtra(PreferenceNames.decode(""), mCurUserInfo.getTotal_coin_num());
                getActivity().startActivity(intent);
            }
        } else if (v.getId() == R.id.tv_withdraw || v.getId() == R.id.tv_back_rmb
                || v.getId() == R.id.banner_out_draw || v.getId() == R.id.tv_back_rmb_unit) {
            CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null);
            ActsEnter.startWithDrawActivity(getActivity(), PreferenceNames.decode(""), false, false);
        } else if (v.getId() == R.id.lottie_coins_benefit_entry) {
            ActsUsageUtils.BENEFITS.clickToBenefit(6024);
            BenefitActivity.start(getActivity());
        } else if (v.getId() == R.id.lottie_video_entry) {
            FunengGameActivity.start(getContext());
            CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null);
        } else if (v.getId() == R.id.iv_treasure) {
            clickRedRain(PreferenceNames.decode(""));
        } else if (v.getId() == R.id.rl_coin_bubble1) {
            clickCoinBubble();
        } else if (v.getId() == R.id.tv_unlock_withdraw) {
            // Without the stored key, the hundred envelope needs a rewarded ad first. With it, the
            // guide dialog or the activity opens directly.
            if (!PrefUtil.containsKey(PreferenceNames.decode(""))) {
                if (mUnlockAdAdapter != null) {
                    mUnlockAdAdapter.requestAd(new IAdStateChange() {
                        @Override
                        public void doReward() {
                            HundredEnveplopActivity.startAfterIncentive(mContext);
                        }
                    });
                }
            } else if (EnveplopGuideManager.showDialogEnable()) {
                EnveplopGuideManager.showGuideDialogWithIncentiveAd(mContext);
            } else {
                HundredEnveplopActivity.startAfterIncentive(mContext);
            }
            Map<String, Object> map = new HashMap<>();
            map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
            CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), map);
        } else if (v.getId() == R.id.img_guess_coin) {
            CoinsUserInfo.TaskItemInfo taskData = getTaskData(PreferenceNames.decode(""));
            try {
                Integer.parseInt(taskData.getSub_title());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.img_games) {
            // The games icon opens whichever game GamesManager currently shows, and each game
            // records its own stat.
            if (PreferenceNames.decode("").equals(GamesManager.getInstance().getGameKey())) {
                ActsEnter.gotoFunengGame(getActivity(), 0);
                Map<String, Object> map = new HashMap<>();
                map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
                map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
                CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), map);
            } else if (PreferenceNames.decode("").equals(GamesManager.getInstance().getGameKey())) {
                ActsEnter.gotoFunengGame(getActivity(), 1);
                Map<String, Object> map = new HashMap<>();
                map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
                map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
                CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), map);
            } else if (PreferenceNames.decode("").equals(GamesManager.getInstance().getGameKey())) {
                ActsEnter.gotoFunengGame(getActivity(), 2);
                Map<String, Object> map = new HashMap<>();
                map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
                map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
                CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), map);
            } else if (PreferenceNames.decode("").equals(GamesManager.getInstance().getGameKey())) {
                clickRedRain(PreferenceNames.decode(""));
                Map<String, Object> map = new HashMap<>();
                map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
                map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
                CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), map);
            } else if (PreferenceNames.decode("").equals(GamesManager.getInstance().getGameKey())) {
                clickDigCoin();
                Map<String, Object> map = new HashMap<>();
                map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
                map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
                CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), map);
            }
            // Switch the icon to the next game after the click has been handled.
            mImgGamesIv.postDelayed(() -> {
                GamesManager.getInstance().updateIndex();
                mImgGamesIv.setImageResource(GamesManager.getInstance().getImage());
                Map<String, Object> map = new HashMap<>();
                map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
                int currentIndex = GamesManager.getInstance().getCurrentIndex();
                if (currentIndex == 0) {
                    map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
                } else if (currentIndex == 1) {
                    map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
                } else if (currentIndex == 2) {
                    map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
                } else if (currentIndex == 3) {
                    map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
                } else if (currentIndex == 4) {
                    map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
                }
                CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), map);
            }, 1000L);
        } else if (v.getId() == R.id.lottie_game_entry) {
            // Toast-permission path. On API 26 or later, if one OSUtil vendor check matches and
            // overlays are not allowed, it opens that vendor's screen. If another vendor check
            // matches and back-show is missing, it opens that one. Each sets a waiting flag that
            // onResume consumes. If neither check matches, nothing opens.
            if (PermissionGuideManager.isNeedOpenToastPermission(getActivity())) {
                PermissionGuideManager.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), 1, 0);
                if (Build.VERSION.SDK_INT >= 26 && OSUtil.isHuawei()
                        && !Settings.canDrawOverlays(mContext)) {
                    mIsWaitingHuaweiToastPermission = true;
                    PermissionGuideManager.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), 1, 0);
                    PermissionGuideManager.actionHuaweiToastPermission(mContext);
                } else if (OSUtil.isVivo() && !CallerShowUtils.checkBackShowPermission()) {
                    PermissionGuideManager.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), 1, 0);
                    mIsWaitingVivoBackPermission = true;
                    PermissionGuideManager.actionVivoToastPermission(mContext);
                }
            } else if (PermissionGuideManager.isNeedOpenSystenDailing()) {
                PermissionGuideManager.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), 2, 0);
                PermissionGuideManager.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), 2, 0);
                IPermissionGuideStrategy.setDefaultPhoneApp(true);
                PrefUtil.setKey(PreferenceNames.decode(""), true);
                mIsWaitingSystemDialingResponse = true;
                if (mSystemDialingReceiver == null) {
                    mSystemDialingReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            if (mIsWaitingSystemDialingResponse && PermissionGuideManager.isSystemDailingPermissionOpen()) {
                                mIsWaitingSystemDialingResponse = false;
                                setDefaultPhoneAppSuccess();
                            }
                        }
                    };
                    // Registered on mContext only once, because the receiver field is reused on
                    // later requests.
                    mContext.registerReceiver(mSystemDialingReceiver, new IntentFilter(PreferenceNames.decode("")));
                }
                if (mRootView != null) {
                    mRootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mIsWaitingSystemDialingResponse && PermissionGuideManager.isSystemDailingPermissionOpen()) {
                                mIsWaitingSystemDialingResponse = false;
                                setDefaultPhoneAppSuccess();
                            }
                        }
                    }, 5000L);
                }
            } else {
                // With no permission pending, the game entry leads to the video tab.
                ActsUsageUtils.BANNER.clickKsBanner();
                CoinsEntry.gotoVideoTab();
            }
        } else if (v.getId() == R.id.img_wheel_entry) {
            LuckPanActivity.start(mContext, PreferenceNames.decode(""));
            Map<String, Object> map = new HashMap<>();
            map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
            CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), map);
        }
    }

    /**
     * Creates the screen in the required order: set the tab source, inflate, set mContext, then
     * initView, initData, the icon ad, the video ads and the full-screen ad helper.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        setTabSource(PreferenceNames.decode(""));

        mRootView = inflater.inflate(R.layout.fragment_coins_new_layout, container, false);
        mContext = getActivity();

        initView();

        initData();


        startWaBao();

        initVideoAd();
        // Only this helper has a loading dialog. Click paths that create a new one when the field
        // is null pass none.
        mTaskFullAdHelper = new FullVideoADHelper(getActivity(), new VideoLoadingDialog(getActivity(), true));

        return mRootView;
    }


    /**
     * Releases what this fragment registered: the check-in widget, the network subscription, the
     * timer listeners, the ad adapters, the piggy bank, the newer task view, both receivers and
     * the ZgAdHolder callback. Unregister failures are swallowed by the try blocks.
     */
    @Override
    public void onDestroy() {
        if (checkinView != null) {
            checkinView.deInit();
        }

        super.onDestroy();

        mCompositeSubscription.clear();
        GiftRainManager.getInstance().removeStateListener(mRainStateListener);
        if (mNewerStateListener != null) {
            NewerCountDownTimer.getInstance().removeStateListener(mNewerStateListener);
        }
        if (mUnlockAdAdapter != null) {
            mUnlockAdAdapter.destroy();
        }

        if (mDoubleRewardAdAdapter != null) {
            mDoubleRewardAdAdapter.destroy();
        }

        if (mCoinBubbleAdAdapter != null) {
            mCoinBubbleAdAdapter.destroy();
        }

        if (mPiggyBankHelper != null) {
            mPiggyBankHelper.onDestroy();
        }

        if (mNewerTaskView != null) {
            mNewerTaskView.destroy();
        }
        if (mSystemDialingReceiver != null) {
            try {
                getActivity().unregisterReceiver(mSystemDialingReceiver);
            } catch (Exception e) {
            }
        }
        try {
            getActivity().unregisterReceiver(mReceiver);
        } catch (Exception e) {
        }
        if (mZgAdCallBack != null) {
            ZgAdHolder.getInstance().removeCallback(mZgAdCallBack);
        }

        CoinGuideManager.INSTANCE.release();
    }

    /**
     * Records a leave event with the session id, the tab source and, once data has loaded, sign-in
     * day and status, total coins and time on screen in milliseconds since mEnterTime.
     */
    @Override
    public void onFragmentInvisible() {
        super.onFragmentInvisible();

        Map<String, Object> map = new HashMap<>();
        map.put(PreferenceNames.decode(""), mSessionId);
        map.put(PreferenceNames.decode(""), mTabSource);
        if (mCurUserInfo != null) {
            map.put(PreferenceNames.decode(""), mCurUserInfo.getSignin_info() != null ? mCurUserInfo.getSignin_info().getDay_index() : 0);
            map.put(PreferenceNames.decode(""), mCurUserInfo.getSignin_info() != null ? mCurUserInfo.getSignin_info().getStatus() : 0);
            map.put(PreferenceNames.decode(""), mCurUserInfo.getTotal_coin_num());
            map.put(PreferenceNames.decode(""), System.currentTimeMillis() - mEnterTime);
        }
        CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), map);
    }

    /**
     * Each time the tab becomes visible it starts a new session id and enter time, reloads data,
     * fetches a ZgAdHolder ad and records impressions. It also precaches a full-screen ad under
     * the old strategy when none is cached, and checks the permission guide once the 5-second
     * delay has passed.
     */
    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();

        mSessionId = UUID.randomUUID().toString();
        mEnterTime = System.currentTimeMillis();

        refreshData();

        ZgAdHolder.getInstance().fetchAd(true);

        Map<String, Object> map = new HashMap<>();
        map.put(PreferenceNames.decode(""), mSessionId);
        map.put(PreferenceNames.decode(""), mTabSource);
        CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), map);

        ActsUsageUtils.BANNER.showKsBanner();
        if (BenefitEffectiveManager.isBenefitEnable()) {
            ActsUsageUtils.BENEFITS.showBenefitEntry(6024, BenefitEffectiveManager.isBenefitEnable());
        }

        if (mRedEnvelope != null && mRedEnvelope.getVisibility() == View.VISIBLE) {
            Map<String, Object> map1 = new HashMap<>();
            map1.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
            CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), map1);
        }

        if (!ActsEzalterUtil.isNewFulladStrategy()) {
            if (mTaskFullAdHelper != null && !mTaskFullAdHelper.isCacheAdEnable()) {
                mTaskFullAdHelper.preCacheAd();
            }
        }

        if (mPermissionGuideEnable) {
            checkPermissionGuide2();
        }
    }

    /**
     * Handles the user's return from system screens. It checks each pending permission flag once,
     * and finishes a ZgAdHolder task if one was acted on.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (mPiggyBankHelper != null) {
            mPiggyBankHelper.onResume();
        }

        if (mPermissionGuideDialog != null) {
            mPermissionGuideDialog.onActivityResume();
        }

        if (mIsWaitingSystemDialingResponse && PermissionGuideManager.isSystemDailingPermissionOpen()) {
            mIsWaitingSystemDialingResponse = false;
            setDefaultPhoneAppSuccess();
        }

        if (mIsWaitingHuaweiToastPermission) {
            mIsWaitingHuaweiToastPermission = false;
            if (PermissionGuideManager.isToastPermissionOpen(getActivity())) {
                setToastSuccess();
            }
        }

        if (mIsWaitingVivoBackPermission) {
            mIsWaitingVivoBackPermission = false;
            if (CallerShowUtils.checkBackShowPermission()) {
                setBackOpenSuccess();
            }
        }

        // For media type 0 the task finishes only if the app named by the material's description,
        // passed to ZGUtils.isPackageInstalled, is now installed. Other media types finish
        // unconditionally.
        if (mZgActing && mZgMetarial != null) {
            mZgActing = false;
            if (mZgMetarial.getMediaType() == 0) {
                if (ZGUtils.isPackageInstalled(getActivity(), mZgMetarial.getDescription())) {
                    finishZgTask();
                }
            } else {
                finishZgTask();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPiggyBankHelper != null) {
            mPiggyBankHelper.onStop();
        }
    }

    /**
     * Registered in initData and removed in onDestroy.
     */
    private ZgAdHolder.IZgAdCallBack mZgAdCallBack;

    /**
     * Handles clicks from both task views. ZgAdHolder tasks store the material, perform the ad
     * action and return early. One id plays a rewarded ad and then the finish-task dialog. Game
     * ids open the game screen. Many ids go to onClickTask with source 1. Two ids pass through a
     * full-screen ad, and the rest go to CoinTaskManager. The final stat covers every path except
     * the ZgAdHolder one.
     */
    @Override
    public void onTaskClick(CoinsUserInfo.TaskItemInfo taskInfo, View v) {
        if (taskInfo == null) return;

        if (PreferenceNames.decode("").equals(taskInfo.getTask_id()) || PreferenceNames.decode("").equals(taskInfo.getTask_id())) {
            mZgMetarial = ZgAdHolder.getInstance().getMaterial(true);
            ZgAdHolder.getInstance().action(v);
            // Setting mZgActing after action(v) tells onResume that the user left to act on the
            // ad, so the task can be checked on return.
            mZgActing = true;
            Map<String, Object> map = new HashMap<>();
            map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
            if (mZgMetarial != null) {
                map.put(PreferenceNames.decode(""), mZgMetarial.getMediaType());
                map.put(PreferenceNames.decode(""), mZgMetarial.getDescription());
            }
            CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), map);
            return;
        }

        if (PreferenceNames.decode("").equals(taskInfo.getTask_id())) {

            if (mDoubleRewardAdAdapter != null) {
                mDoubleRewardAdAdapter.requestAd(new IAdStateChange() {

                    @Override
                    public void doReward() {
                        try {
                            Integer.parseInt(taskInfo.getSub_title());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Map<String, Object> map = new HashMap<>();
                        map.put(PreferenceNames.decode(""), taskInfo.getTask_id());
                        // The finish dialog gets two TuUtil placements and the stat map. Only a
                        // successful finish reloads the data.
                        CoinTaskManager.getInstance().finishTaskDialog(
                                taskInfo.getTask_id(),
                                getActivity(),
                                PreferenceNames.decode(""),
                                TuUtil.getTaskListDoubleRewardTu(getActivity()),
                                TuUtil.getTaskListDoubleFlowTu(getActivity()),
                                PreferenceNames.decode("")
                                ,
                                PreferenceNames.decode(""),
                                map,
                                new CoinTaskManager.TaskFinishCallback() {
                                    @Override
                                    public void onSuccess(FinishTaskResBean bean) {
                                        refreshData();
                                    }

                                    @Override
                                    public void onFail(int errCode, int resultCode) {

                                    }
                                });
                    }
                });
            }

        } else if (PreferenceNames.decode("").equals(taskInfo.getTask_id()) ||
                PreferenceNames.decode("").equals(taskInfo.getTask_id()) ||
                PreferenceNames.decode("").equals(taskInfo.getTask_id()) ||
                PreferenceNames.decode("").equals(taskInfo.getTask_id())) {
            FunengGameActivity.start(getContext());
            CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null);
        } else if (PreferenceNames.decode("").equals(taskInfo.getTask_id()) ||
                PreferenceNames.decode("").equals(taskInfo.getTask_id()) ||
                PreferenceNames.decode("").equals(taskInfo.getTask_id()) ||
                PreferenceNames.decode("").equals(taskInfo.getTask_id()) ||
                PreferenceNames.decode("").equals(taskInfo.getTask_id()) ||
                PreferenceNames.decode("").equals(taskInfo.getTask_id()) ||
                PreferenceNames.decode("").equals(taskInfo.getTask_id()) ||
                PreferenceNames.decode("").equals(taskInfo.getTask_id()) ||
                PreferenceNames.decode("").equals(taskInfo.getTask_id())) {
            onClickTask(taskInfo, v, 1);
        } else if (PreferenceNames.decode("").equals(taskInfo.getTask_id()) ||
                PreferenceNames.decode("").equals(taskInfo.getTask_id())) {
            // Same full-ad-first pattern as onClickTask. doCoinTask runs from onFinish, so the
            // task starts only after the ad closes.
            if (!ActsEzalterUtil.isNewFulladStrategy()) {
                if (mTaskFullAdHelper != null) {
                    mTaskFullAdHelper.showCache(taskInfo.getTask_id(), false, new FullVideoADCallback() {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            CoinTaskManager.getInstance().doCoinTask(taskInfo, getActivity());
                            mTaskFullAdHelper.preCacheAd();
                        }
                    });
                } else {
                    mTaskFullAdHelper = new FullVideoADHelper(getActivity(), null);
                    mTaskFullAdHelper.showDirect(taskInfo.getTask_id(), new FullVideoADCallback() {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            CoinTaskManager.getInstance().doCoinTask(taskInfo, getActivity());
                            mTaskFullAdHelper.preCacheAd();
                        }
                    });
                }
            } else {
                CoinTaskManager.getInstance().doCoinTask(taskInfo, getActivity());
            }
        } else {
            CoinTaskManager.getInstance().doCoinTask(taskInfo, getActivity());
        }

        Map<String, Object> map = new HashMap<>();
        map.put(PreferenceNames.decode(""), taskInfo.getTask_id());
        map.put(PreferenceNames.decode(""), taskInfo.getLeft_times());
        map.put(PreferenceNames.decode(""), taskInfo.getTotal_left_times());
        LotteryStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), map);
    }


    /**
     * Both action strings are the base package name plus a suffix, so the broadcasts are scoped to
     * this app's actions.
     */
    public static final String ACTION_CASH_CHANGED = BaseUtil.getBasePackageInfo().packageName + PreferenceNames.decode("");
    public static final String ACTION_SHOW_TASK_DIALOG = BaseUtil.getBasePackageInfo().packageName + PreferenceNames.decode("");
    /**
     * When the cash-changed broadcast arrives and one newer-user task is still below its limit, it
     * sends ACTION_SHOW_TASK_DIALOG. For example, current 1 and limit 3 sends it, while current 3
     * and limit 3 does not.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();

            if (TextUtils.equals(ACTION_CASH_CHANGED, action)) {
                CoinsUserInfo.TaskItemInfo task = getNewerTaskdData(PreferenceNames.decode(""));
                if (task != null && task.getCurrent() < task.getLimit()) {
                    if (getActivity() != null) getActivity().sendBroadcast(new Intent(ACTION_SHOW_TASK_DIALOG));
                }

            }
        }
    };

    /**
     * Activates the coin system if it is not active yet, and otherwise fetches user-center info. A
     * successful fetch arrives in onGetUserCenterInfo and then onDataChange. mDataPresenter must
     * already exist.
     */
    public void refreshData() {
        if (!CoinEffectiveManager.isCoinSystemActivate()) {
            mDataPresenter.postActivate();
        } else {
            mDataPresenter.getUserCenterInfo();
        }
    }

    /**
     * Sets up the icon ad that the dig-coin feature uses. With ads open, it creates the custom
     * view and presenter once with the TuUtil placement and requests an ad. With ads off, it hides
     * the dig-coin icon.
     */
    public void startWaBao() {
        int taId = TuUtil.getWabaoTu(mContext);
        TLog.i(CoinsFragment.class, PreferenceNames.decode(""), taId);
        if (AdUtils.isAdOpen()) {
            mNagaAdContainer = mRootView.findViewById(R.id.naga_ad_view_container);
            if (nagaIconAdCustomMaterialView == null) {
                nagaIconAdCustomMaterialView = new AdCustomMaterialView(R.layout.ad_bbase_holder_profit_fragment_naga_icon);
            }
            if (mIconAdHelper == null) {
                mIconAdHelper = new EmbededAdPresenter(taId, true);
            }
            requestNagaIconAd();
        } else {
            mImgDigCoin.setVisibility(View.GONE);
        }
    }
}
