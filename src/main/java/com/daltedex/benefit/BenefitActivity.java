/*
 * Runs the benefits screen: a pager of prize cards two per page, a sign-in fragment, a task
 * fragment, a super-chip panel in one of two variants, and ad-driven reward flows. onCreate finds
 * the views, prepares the video ads, then queries benefit history to pick which intro dialog to
 * show; loadPrizeListData fetches UserBenefitInfo and feeds the sign, prize, chip, task and
 * claim-guide sections from one response. Event-bus observers bound to this activity's lifecycle
 * trigger dialogs, reloads and chip hiding from elsewhere. Once intro dialogs are gone,
 * onDialogsDismissed registers a single egg-ad callback, and onResume later checks whether the ad
 * action it started was completed. Back press can offer a wheel dialog or a full-screen video
 * before the activity leaves.
 */
package com.daltedex.benefit;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.daltedex.base.ActsEnter;
import com.daltedex.base.ActsEzalterUtil;
import com.daltedex.base.AdPlanUtil;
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
import com.daltedex.base.utils.ContextUtil;
import com.daltedex.base.utils.DateUtil;
import com.daltedex.benefit.common.NewUserDialog;
import com.daltedex.benefit.common.NewUserPatchDialog;
import com.daltedex.benefit.common.SuperChipRedeemChanceManager;
import com.daltedex.benefit.model.BenefitDataHelper;
import com.daltedex.benefit.model.bean.BenefitHistoryInfo;
import com.daltedex.benefit.model.bean.BenefitHistoryResBean;
import com.daltedex.benefit.model.bean.TaskFinishResBean;
import com.daltedex.benefit.model.bean.UserBenefitInfo;
import com.daltedex.benefit.signin.SignInFragment;
import com.daltedex.benefit.task.BenefitFirstEnterDialog;
import com.daltedex.benefit.task.BenefitNewBeeBoombView;
import com.daltedex.benefit.task.BenefitTaskEntity;
import com.daltedex.benefit.task.CircleTabView;
import com.daltedex.benefit.task.PrizeItemFragment;
import com.daltedex.benefit.task.TaskFragment;
import com.daltedex.benefit.task.TaskFragment2;
import com.daltedex.benefit.task.UniversalExchangeDialog;
import com.daltedex.benefit.task.UniversalGotResultDialog;
import com.daltedex.benefit.task.UniversalTaskView;
import com.daltedex.benefit.task.universalpiece.MagicPieceView;
import com.daltedex.benefit.task.universalpiece.OnActionListener;
import com.daltedex.benefit.task.universalpiece.UniversalCenterDialog;
import com.daltedex.benefit.util.ClaimPrizeGuildUtil;
import com.daltedex.benefit.util.StatusBarUtil;
import com.daltedex.benefit.view.ClaimPrizeGuideView;
import com.daltedex.benefit.view.WithdrawHintView;
import com.daltedex.coins.CoinsEntry;
import com.daltedex.coins.common.CoinsStatRecorder;
import com.daltedex.coins.fullad.FullVideoADCallback;
import com.daltedex.coins.fullad.FullVideoADHelper;
import com.daltedex.coins.games.wheel.WheelEffectiveManager;
import com.daltedex.coins.games.wheel.WheelEnterDialog;
import com.daltedex.coins.tasks.CoinTaskManager;
import com.daltedex.commercial.ads.zg.IZgAdCallback;
import com.daltedex.commercial.ads.zg.ZgEggAdManager;
import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.dialer.base.advertisement.util.AdUtils;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.lottery.R;
import com.daltedex.screenshot.FeedBackActivity;
import com.game.baseutil.DimenUtil;
import com.game.baseutil.fragment.FragmentSwitchUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.mobutils.android.mediation.api.IEmbeddedMaterial;
import com.mobutils.android.mediation.impl.zg.monitor.ZGUtils;
import com.tool.matrix_magicring.PreferenceNames;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * Implements View.OnClickListener only for the detail text view registered in initView; other
 * buttons use their own anonymous listeners.
 */
public class BenefitActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * Intent extra key under which start(Context, String) stores the caller's source; onCreate
     * reads it into mSource.
     */
    private static final String KEY_SOURCE = PreferenceNames.get("");
    /**
     * Source value compared with mSource to skip the first-enter guide dialog, both in the event
     * observer in onCreate and in showFirstDialogShow.
     */
    public static final String SOURCE_LEAVE_GUIDE = PreferenceNames.get("");
    private static final String KEY_HAS_SHOW_WITHDRAW_GUIDE = PreferenceNames.get("");
    /**
     * Preference key holding the day string from DateUtil.today2() on which the back-press wheel
     * dialog was last offered.
     */
    public static final String KEY_FIRST_ENTER_BENEFIT_DATE = PreferenceNames.get("");
    private Context mContext;
    private CircleTabView mTabLayout;
    private ViewPager mViewPager;
    /**
     * Number of pager pages, the prize count divided by two rounded up; the adapter's getCount
     * returns it.
     */
    private int mPageSize;
    /**
     * Prize list the pager adapter slices into pages; replaced on every bindMyAwardData call.
     */
    private List<UserBenefitInfo.PrizeInfo> mPrizeList;
    private Space mSpaceDetail;
    private BenefitNewBeeBoombView mNewBeeBoombView;
    private UserBenefitInfo mUserBenefitInfo;
    private SignInFragment mSigninFragment;
    private TaskFragment mTaskFragment;
    private TaskFragment2 mTaskFragment2;
    private LottieAnimationView mRedEnvelope;
    private ClaimPrizeGuideView mClaimPrizeGuideView;
    private LottieAnimationView mfunengGame;
    /**
     * Set when the egg ad's action is launched in onDialogsDismissed; checkZgResult reads and
     * clears it on the next resume.
     */
    private boolean mZgAdActing = false;
    private UniversalTaskView mUniversalTaskView;
    private FullVideoADHelper mFullVideoADHelper;
    private VideoAdAdapter mAdAdapter;
    private MagicPieceView mMagicPieceView;
    /**
     * Keeps the circle tab indicator in step with swipes; only onPageSelected does work, the other
     * two callbacks are left empty.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            mTabLayout.selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    /**
     * Ad material captured at the moment the egg ad action runs, so checkZgResult can inspect its
     * media type and description afterwards.
     */
    private IEmbeddedMaterial mZgMetarial;

    /**
     * Cleared in onDestroy so any subscriptions added to it end with the activity.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    public static void start(Context context) {
        // Delegates with an empty source string.
        start(context, "");
    }

    //NOTE 外部调用，需要检查是否隐藏超级筹码入口
    public static void start(Context context, String source) {
        BenefitDataHelper.checkSuperChipShow();
        Intent intent = new Intent(context, BenefitActivity.class);
        // NEW_TASK is set because the given context may be a non-activity context, from which
        // startActivity needs a task flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_SOURCE, source);
        context.startActivity(intent);
    }

    /**
     * Puts no source extra, so mSource is null here; no NEW_TASK flag is set, since a new task
     * would stop the result from reaching the calling activity.
     */
    public static void startForResult(Activity activity, int requestCode) {
        BenefitDataHelper.checkSuperChipShow();
        Intent intent = new Intent(activity, BenefitActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Egg-ad callback created at most once by onDialogsDismissed; non-null means it is registered
     * with the ZgAdHolder singleton, and onDestroy removes it.
     */
    private ZgAdHolder.IZgAdCallBack mZgAdCallBack;

    private String mSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        StatusBarUtil.setTransparentStatusBar(this, false);
        setContentView(R.layout.activity_benefit);
        mSource = getIntent().getStringExtra(KEY_SOURCE);
        // initView must run first: the later steps and the asynchronous loadPrizeListData use the
        // views it looks up, such as the pager, tab layout and chip panels.
        initView();
        initData();
        initAD();
        newUserShow();
        ActsUsageUtils.BENEFITS.showBenefitPage();
        initUniversalPiecesView();

        // Observer bound to this activity's lifecycle; when the event fires and the preference
        // flag is true (true is also the default when unset), the first-enter guide is shown,
        // except for the leave-guide source, which goes straight to the egg-ad step.
        LiveEventBus.get(PreferenceNames.get("")).observe(this, o -> {
            TLog.i(BenefitActivity.class, PreferenceNames.get(""));

            if (PrefUtil.getKeyBoolean(PreferenceNames.get(""), true)) {
                if (SOURCE_LEAVE_GUIDE.equals(mSource)) {
                    TLog.w(PreferenceNames.get(""), PreferenceNames.get(""));
                    onDialogsDismissed();
                    return;
                }

                // launch first enter dialog
                ActsUsageUtils.BENEFITS.showBenefitGuidePage();
                BenefitFirstEnterDialog dialog = new BenefitFirstEnterDialog(BenefitActivity.this);
                dialog.show();
                // Marks the dialog as showing so onDialogsDismissed holds back the egg ad until
                // the dismiss listener clears the flag and calls it again.
                mFirstEnterDialogShowing = true;
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mFirstEnterDialogShowing = false;
                        onDialogsDismissed();
                    }
                });
            }
        });

        LiveEventBus.get(PreferenceNames.get("")).observe(this, o -> {
            TLog.i(BenefitActivity.class, PreferenceNames.get(""), o);
            // Only String payloads are used, as the text handed to NewUserPatchDialog; any other
            // payload is logged and ignored.
            if (o instanceof String){
                new NewUserPatchDialog(BenefitActivity.this, (String) o).show();
            }
        });

        LiveEventBus.get(PreferenceNames.get("")).observe(this, o -> {
            TLog.i(BenefitActivity.class, PreferenceNames.get(""));
            // Reloads with the true flag, so the sign fragment is rebound rather than the newer
            // coin task being checked.
            loadPrizeListData(true);
        });
    }

    /**
     * Picks the chip panel variant: with the experiment parameter at 1 the magic piece view is
     * shown and wired here, otherwise it is hidden and the universal task view is wired later in
     * loadPrizeListData.
     */
    private void initUniversalPiecesView() {
        if (isUniversalPiecesNewTest()) {
            mMagicPieceView.setVisibility(View.VISIBLE);
            mMagicPieceView.bind();
            mMagicPieceView.setOnActionListener(new OnActionListener() {
                @Override
                public void getPieces() {
                    // A click before initAD has built the adapter does nothing.
                    if (mAdAdapter == null) return;
                    // Watching the video leads to doReward, which then asks the server for the
                    // magic award; the reward dialog depends on the server reply, not on the ad
                    // alone.
                    mAdAdapter.requestAd(new IAdStateChange() {
                        @Override
                        public void doReward() {
                            BenefitDataHelper.getMagicAward(new BenefitDataHelper.IResponse<TaskFinishResBean>() {
                                @Override
                                public void onSuccess(TaskFinishResBean bean) {
                                    // Status 0 is success; the first prize's count is cast to int
                                    // (fraction dropped) and shown as the score, e.g. a count of
                                    // 5.0 shows 5.
                                    if (bean.status == 0) {
                                        List<TaskFinishResBean.RewardPrizeInfo> prizeList = bean.prize_list;
                                        if (prizeList != null && prizeList.size() > 0) {
                                            int score = (int) bean.prize_list.get(0).count;
                                            new UniversalGotResultDialog(BenefitActivity.this, score).show();
                                            Map<String, Object> attrs = new HashMap<>();
                                            attrs.put(PreferenceNames.get(""), PreferenceNames.get(""));
                                            CoinsStatRecorder.recordEvent(PreferenceNames.get(""), PreferenceNames.get(""), attrs);
                                        }
                                        // A chance is consumed on any status 0 reply, even when
                                        // the prize list is null or empty and no dialog was shown.
                                        SuperChipRedeemChanceManager.consumeChance();
                                    } else {
                                        // A non-zero status only shows a toast; network failures
                                        // reach onFail, which does nothing.
                                        ToastUtil.showMessage(getContext(), PreferenceNames.get(""));
                                    }
                                }

                                @Override
                                public void onFail(int status, int errCode) {

                                }
                            });
                        }
                    });
                }

                @Override
                public void goVideoTab() {
                    CoinsEntry.gotoVideoTab();
                }

                @Override
                public void onChangeClick() {
                    UniversalCenterDialog dialog = new UniversalCenterDialog();
                    // When the center dialog reports back, loadData() reloads everything on the
                    // loading-dialog path.
                    dialog.setListener(() -> loadData());
                    // commitAllowingStateLoss lets the dialog be added even after the activity's
                    // state has been saved, where a plain commit would throw.
                    getSupportFragmentManager().beginTransaction().add(dialog, PreferenceNames.get("")).commitAllowingStateLoss();
                }
            });
        } else {
            mMagicPieceView.setVisibility(View.GONE);
        }

        // If the preference flag is already set the chip panel is hidden at once; otherwise an
        // observer hides it when the event arrives later.
        if (PrefUtil.getKeyBoolean(PreferenceNames.get(""), false)) {
            hideSuperChip();
        } else {
            LiveEventBus.get(PreferenceNames.get("")).observe(this, new Observer<Object>() {
                @Override
                public void onChanged(@Nullable Object o) {
                    hideSuperChip();
                }
            });
        }
    }

    private boolean isUniversalPiecesNewTest() {
        // Only the value 1 selects the magic piece variant; any other value means the universal
        // task view.
        return ActsEnter.getSuperChipsEzParam() == 1;
    }

    /**
     * Disables the change and get buttons of whichever variant is active; enableGet(false, true)
     * matches the loadPrizeListData case of no chips left and over the limit. The universal
     * variant is also made visible with its separators so the disabled state can be seen.
     */
    private void hideSuperChip() {
        TLog.i(BenefitActivity.class, PreferenceNames.get(""));
        if (isUniversalPiecesNewTest()) {
            if (mMagicPieceView != null) {
                mMagicPieceView.disAbleChangeBtn();
                mMagicPieceView.enableGet(false, true);
            }
        } else {
            if (mUniversalTaskView != null) {
                mUniversalTaskView.setVisibility(View.VISIBLE);
                findViewById(R.id.universal_separate_top).setVisibility(View.VISIBLE);
                findViewById(R.id.universal_separate_bottom).setVisibility(View.VISIBLE);
                mUniversalTaskView.disAbleChangeBtn();
                mUniversalTaskView.enableGet(false, true);
            }
        }
    }

    private void initAD() {
        // Video ad adapter for the universal pieces task; the reward work is done by the
        // IAdStateChange passed to each requestAd call.
        mAdAdapter = new VideoAdAdapter(this, TuUtil.getUniversalPiecesTaskTu(this), new VideoRequestCallback() {
            @Override
            public void onReward() {
                super.onReward();

            }
        });
        mAdAdapter.setLoadingDialog(new VideoLoadingDialog(this, false));
    }


    private void initData() {
        // The full-screen video helper is built and pre-cached only under the old strategy, so the
        // ad is ready when back is pressed; under the new strategy it stays null, which
        // onBackPressed and onDestroy allow for.
        if (!ActsEzalterUtil.isNewFulladStrategy()) {
            mFullVideoADHelper = new FullVideoADHelper(this, new VideoLoadingDialog(this, false));
            mFullVideoADHelper.preCacheAd();
        }
    }

    /**
     * Returns true when the stored day differs from today (including never stored); on the same
     * day it returns true while the stored count is below 3, e.g. count 2 gives true and 3 gives
     * false. This method only reads the two values.
     */
    private boolean needShowLoadingPage() {
        String today = DateUtil.today2();
        String keyString = PrefUtil.getKeyString(PreferenceNames.get(""), "");
        if (!today.equals(keyString)) return true;
        int count = PrefUtil.getKeyInt(PreferenceNames.get(""), 0);
        return count < 3;
    }

    private void initView() {
        findViewById(R.id.img_benefit_main_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.benefit_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActsEnter.goToH5Page(PreferenceNames.get(""), PreferenceNames.get(""));
                LotteryStatRecorder.recordEvent(PreferenceNames.get(""), PreferenceNames.get(""));
            }
        });

        findViewById(R.id.img_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedBackActivity.start(BenefitActivity.this, "");
            }
        });
        mViewPager = findViewById(R.id.viewpager);
        mTabLayout = findViewById(R.id.tab_layout);
        mSpaceDetail = findViewById(R.id.spaceDetail);
        mNewBeeBoombView = findViewById(R.id.benefitNewBeeBoombView);
        // The newbee view is given the detail space view as its anchor before any data is loaded.
        mNewBeeBoombView.init(mSpaceDetail);
        findViewById(R.id.tv_detail).setOnClickListener(this);
        mRedEnvelope = findViewById(R.id.lottie_red_envelope);
        mClaimPrizeGuideView = findViewById(R.id.layout_claim_prize_guide);
        // Payload 1 stops and hides the red envelope animation, any other int shows and replays
        // it; a null or non-Integer payload throws on the unboxing cast and the catch ignores it.
        LiveEventBus.get(PreferenceNames.get("")).observe(this, o -> {
            try {
                int changeType = (int) o;
                if (changeType == 1) {
                    if (mRedEnvelope != null) {
                        mRedEnvelope.clearAnimation();
                        mRedEnvelope.setVisibility(View.GONE);
                    }
                } else {
                    if (mRedEnvelope != null) {
                        mRedEnvelope.setVisibility(View.VISIBLE);
                        mRedEnvelope.playAnimation();
                    }
                }
            } catch (Exception e) {

            }
        });
        mUniversalTaskView = findViewById(R.id.universalTaskView);
        mMagicPieceView = findViewById(R.id.magic_piece_view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK hides a visible claim-prize guide; other results
        // change nothing here.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (mClaimPrizeGuideView != null && mClaimPrizeGuideView.getVisibility() == View.VISIBLE) {
                mClaimPrizeGuideView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        String today = DateUtil.today2();
        String dateStr = PrefUtil.getKeyString(KEY_FIRST_ENTER_BENEFIT_DATE, "");

        // The wheel dialog is offered only when the wheel is enabled and it was not already
        // offered today; the activity finishes when that dialog is dismissed, not right away.
        if (!today.equals(dateStr) && WheelEffectiveManager.isWheelEnable()) {
            WheelEnterDialog.showDialog(this, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                    if (ActsEzalterUtil.isNewFulladStrategy()) {
                        LiveEventBus.get(PreferenceNames.get("")).post(PreferenceNames.get(""));
                    }
                }
            });
            // The day is written as soon as the dialog is shown, so a second back press on the
            // same day takes one of the other branches.
            PrefUtil.setKey(KEY_FIRST_ENTER_BENEFIT_DATE, today);
        } else if (mClaimPrizeGuideView != null && mClaimPrizeGuideView.getVisibility() == View.VISIBLE) {
            // With the claim guide visible, back only hides the guide and the activity stays open.
            mClaimPrizeGuideView.setVisibility(View.GONE);
        } else {
            // Under the new strategy an event is posted and the activity leaves at once, with no
            // full-screen video.
            if (ActsEzalterUtil.isNewFulladStrategy()) {
                LiveEventBus.get(PreferenceNames.get("")).post(PreferenceNames.get(""));
                super.onBackPressed();
                return;
            }
            if (mFullVideoADHelper != null) {
                // Under the old strategy leaving waits for the cached ad's onFinish;
                // BenefitActivity.super is needed because a plain super here would mean the
                // callback's own superclass.
                mFullVideoADHelper.showCache(PreferenceNames.get(""), false, new FullVideoADCallback(){
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        BenefitActivity.super.onBackPressed();
                    }
                });
            }
        }
    }

    private boolean mHasCheckWithdraw = false;
    private void showWithdrawGuide() {
        // Guard so the withdraw hint is added at most once per activity instance.
        if (mHasCheckWithdraw) return;
        mHasCheckWithdraw = true;
        ConstraintLayout rootView = findViewById(R.id.benefit_root);
        WithdrawHintView withdrawHintView = new WithdrawHintView(this);
        int height = DimenUtil.getPixelSize(R.dimen.dimen_60);
        // Full width, fixed height from the 60dp resource, pinned to the bottom, left and right of
        // the constraint root.
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        lp.bottomToBottom = ConstraintSet.PARENT_ID;
        lp.leftToLeft = ConstraintSet.PARENT_ID;
        lp.rightToRight = ConstraintSet.PARENT_ID;
        rootView.addView(withdrawHintView, lp);
        StatRecorder.recordEvent(PreferenceNames.get(""), PreferenceNames.get(""));
        PrefUtil.setKey(KEY_HAS_SHOW_WITHDRAW_GUIDE, true);
    }

    public void checkWithdraw() {
    }

    @Override
    public void onClick(View v) {
        // Only the detail text view is handled; it opens the prize history screen and records a
        // stat event.
        if (v.getId() == R.id.tv_detail) {
            BenefitPrizeHistoryActivity.start(this);
            LotteryStatRecorder.recordEvent(PreferenceNames.get(""), PreferenceNames.get(""));
        }
    }

    /**
     * Returns the activity, for use inside anonymous callbacks where this refers to the callback
     * object.
     */
    private Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCompositeSubscription != null) mCompositeSubscription.clear();
        if (mNewBeeBoombView != null) mNewBeeBoombView.destroy();
        if (mAdAdapter != null) mAdAdapter.destroy();
        if (mFullVideoADHelper != null) mFullVideoADHelper.onDestroy();

        if (mZgAdCallBack != null) {
            // The holder is a process-wide singleton, so the callback is removed to stop it
            // calling into a destroyed activity.
            ZgAdHolder.getInstance().removeCallback(mZgAdCallBack);
        }
    }

    /**
     * True while a first-enter dialog is showing; set and cleared around those dialogs and read by
     * onDialogsDismissed.
     */
    boolean mFirstEnterDialogShowing;
    /**
     * Public flag read by onDialogsDismissed; while true the egg ad is held back just like for the
     * first-enter dialog.
     */
    public boolean mSignDialogShowing;
    public void onDialogsDismissed() {
        if (mFirstEnterDialogShowing || mSignDialogShowing) { //首启不拉，签到不拉
            return;
        }

        // mZgAdCallBack is assigned only below and never reset, so the egg-ad flow starts at most
        // once per activity instance.
        if (mZgAdCallBack != null) return;

        mZgAdCallBack = new ZgAdHolder.IZgAdCallBack() {
            @Override
            public void onFetchSuccess() {
                TLog.i(PreferenceNames.get(""), PreferenceNames.get(""));
                ZgEggAdManager.showDialog(BenefitActivity.this,
                        PreferenceNames.get(""), new IZgAdCallback() {
                            @Override
                            public void onAction() {
                                // The material is taken at action time; only a non-null material
                                // runs the action on the root view and arms checkZgResult through
                                // mZgAdActing.
                                mZgMetarial = ZgAdHolder.getInstance().getMaterial(true);
                                if (null != mZgMetarial) {
                                    ZgAdHolder.getInstance().action(findViewById(R.id.benefit_root));
                                    mZgAdActing = true;
                                }
                            }
                        });
            }

            @Override
            public void onDisable() {
                //do nothing
            }
        };
        // The callback is added before the fetch so a quick fetch success is not missed.
        ZgAdHolder.getInstance().addAdCallBack(mZgAdCallBack);
        ZgAdHolder.getInstance().fetchAd(true);
    }

    /**
     * The flag picks the path: true rebinds the sign fragment, false runs the newer coin task
     * check instead; prizes, chip panel, tasks and claim guide are bound on both.
     */
    private void loadPrizeListData(boolean isNeedLoadingDialog) {
        TLog.i(BenefitActivity.class, PreferenceNames.get(""), isNeedLoadingDialog);
        BenefitDataHelper.updateBenefitInfo(new BenefitDataHelper.IResponse<UserBenefitInfo>() {
            @Override
            public void onSuccess(UserBenefitInfo response) {
                // A null response leaves everything as it was; onFail also does nothing.
                if (response == null) {
                    return;
                }
                // Stored before the binds because checkNewerCoinTask reads mUserBenefitInfo rather
                // than the response.
                mUserBenefitInfo = response;
                if (isNeedLoadingDialog) {
                    bindSign(response.getSign_v3_total(), response.isSign_v3_done(), response.super_chip_over_limit);
                } else {
                    checkNewerCoinTask();
                }
                bindMyAwardData(response.getPrize_list());

                // The chip panel is updated only while this preference flag is unset.
                if (!PrefUtil.getKeyBoolean(PreferenceNames.get(""), false)) {
                    if (isUniversalPiecesNewTest()) {
                        // Get is enabled by chips left and marked by the over-limit value, e.g. 3
                        // chips left with over_limit 0 gives enableGet(true, false).
                        mMagicPieceView.enableGet(response.getLeft_super_chip() > 0, response.super_chip_over_limit == 1);
                        // The change button is disabled only when no chips are left or the limit
                        // is reached and nothing is exchangeable; with 0 chips but 2 exchangeable
                        // it stays enabled.
                        if (response.getLeft_super_chip() == 0 || response.super_chip_over_limit == 1) {
                            if (response.getSuper_chip_can_exchange() <= 0) {
                                mMagicPieceView.disAbleChangeBtn();
                            }
                        }
                    } else {
                        mUniversalTaskView.enableGet(response.getLeft_super_chip() > 0, response.super_chip_over_limit == 1);
                        if (response.getLeft_super_chip() == 0 || response.super_chip_over_limit == 1) {
                            if (response.getSuper_chip_can_exchange() <= 0) {
                                mUniversalTaskView.disAbleChangeBtn();
                            }
                        }
                        mUniversalTaskView.setVisibility(View.VISIBLE);
                        findViewById(R.id.universal_separate_top).setVisibility(View.VISIBLE);
                        findViewById(R.id.universal_separate_bottom).setVisibility(View.VISIBLE);
                        // The callback is set only when the prize list has entries; with none the
                        // view is shown but gets no callback from this response.
                        if (mUserBenefitInfo.getPrize_list().size() > 0) {
                            mUniversalTaskView.setCallback(new UniversalTaskView.ICallback() {
                                @Override
                                public void getPieces() {
                                    if (mAdAdapter == null) {
                                        return;
                                    }
                                    mAdAdapter.requestAd(new IAdStateChange() {
                                        @Override
                                        public void doReward() {
                                            BenefitDataHelper.getMagicAward(new BenefitDataHelper.IResponse<TaskFinishResBean>() {
                                                @Override
                                                public void onSuccess(TaskFinishResBean bean) {
                                                    // Status 0 means success; the first prize's count is
                                                    // shown as an int score and a chance is consumed;
                                                    // other statuses show a toast.
                                                    if (bean.status == 0) {
                                                        if (bean != null) {
                                                            List<TaskFinishResBean.RewardPrizeInfo> prizeList = bean.prize_list;
                                                            if (prizeList != null && prizeList.size() > 0) {
                                                                int score = (int) bean.prize_list.get(0).count;
                                                                new UniversalGotResultDialog(BenefitActivity.this, score).show();
                                                            }
                                                        }
                                                        SuperChipRedeemChanceManager.consumeChance();
                                                    } else {
                                                        ToastUtil.showMessage(getContext(), PreferenceNames.get(""));
                                                    }
                                                }

                                                @Override
                                                public void onFail(int status, int errCode) {

                                                }
                                            });
                                        }
                                    });
                                }

                                @Override
                                public void goVideoTab() {
                                    CoinsEntry.gotoVideoTab();
                                }

                                @Override
                                public void showExchangeDialog() {
                                    // The exchange dialog uses the values of the response this
                                    // callback was built from, with the exchangeable amount cast
                                    // to int.
                                    int score = (int) response.super_chip_can_exchange;
                                    float rate = response.super_chip_exchange_rate;
                                    new UniversalExchangeDialog(BenefitActivity.this, response.getPrize_list(), score, rate).show();
                                }
                            });
                        }
                    }
                }

                // One-time record: while the stored int is missing (default -1), it is set to 1 if
                // the user has any v3 sign total and 0 otherwise; once written it is never changed
                // here.
                int sign_v3_total = PrefUtil.getKeyInt(PreferenceNames.get(""), -1);
                if (sign_v3_total < 0) {
                    if (response.getSign_v3_total() > 0) {
                        PrefUtil.setKey(PreferenceNames.get(""), 1);
                    } else {
                        PrefUtil.setKey(PreferenceNames.get(""), 0);
                    }
                }

                // Two view tasks, v3 and v4, each with count, limit and a flag that is true while
                // that task is not done yet.
                ArrayList<BenefitTaskEntity> taskEntities = new ArrayList<>();

                BenefitTaskEntity entity = new BenefitTaskEntity(PreferenceNames.get(""),
                        response.getView_v3_cnt(), response.getView_v3_limit(), !response.getView_v3_done());

                BenefitTaskEntity v4_entity = new BenefitTaskEntity(PreferenceNames.get(""),
                        response.getView_v4_cnt(), response.getView_v4_limit(), !response.getView_v4_done());

                taskEntities.add(entity);
                taskEntities.add(v4_entity);

                bindTask(taskEntities);

                // The claim guide check runs last, after the pager and fragments are bound.
                checkAwardStatus(response);
            }

            @Override
            public void onFail(int status, int errCode) {

            }
        });
    }

    private void checkNewerCoinTask() {
        // Needs the experiment on, a loaded info with total_cnt of at least 10 (9 returns), and
        // the preference flag still false; errors from finishNewerTask are swallowed.
        if (!ActsEzalterUtil.redeem_25_7task_20201210()) return;

        if (mUserBenefitInfo == null ||mUserBenefitInfo.total_cnt < 10) return;
        boolean b = PrefUtil.getKeyBoolean(PreferenceNames.get(""), false);
        if (b) return;
        try {
            CoinTaskManager.getInstance().finishNewerTask(PreferenceNames.get(""), this, null);
        } catch (Exception e) {

        }
    }

    /**
     * Shows the guide for the first prize with is_actual 1 and status 1 and records the show time;
     * if none matches the guide is hidden. A null view or an out-of-date guide leaves the guide
     * untouched, and null entries are skipped.
     */
    private void checkAwardStatus(UserBenefitInfo response) {
        if (response == null) return;
        List<UserBenefitInfo.PrizeInfo> prizeList = response.getPrize_list();
        if (prizeList == null) return;
        if (mClaimPrizeGuideView == null || ClaimPrizeGuildUtil.isOutOfDate()) {
            return;
        }
        for (UserBenefitInfo.PrizeInfo info : prizeList) {
            if (info == null) continue;
            if (info.getIs_actual() == 1 && info.getStatus() == 1) {
                mClaimPrizeGuideView.setVisibility(View.VISIBLE);
                mClaimPrizeGuideView.setData(info, PreferenceNames.get(""));
                ClaimPrizeGuildUtil.recordShowTime();
                return;
            }
        }
        mClaimPrizeGuideView.setVisibility(View.GONE);
    }

    /**
     * Runs on resume and acts once per launched action, since the flag is cleared first.
     */
    private void checkZgResult() {
        if (mZgAdActing && mZgMetarial != null) {
            mZgAdActing = false;
            // For media type 0 the task counts as done only if the package named by the material's
            // description is installed; every other media type finishes the task unconditionally.
            if (mZgMetarial.getMediaType() == 0) {
                boolean install = ZGUtils.isPackageInstalled(this, mZgMetarial.getDescription());
                if (install) {
                    ZgEggAdManager.finishTask(this, PreferenceNames.get(""));
                    Map<String, Object> attrs = new HashMap<>();
                    attrs.put(PreferenceNames.get(""), PreferenceNames.get(""));
                    if (mZgMetarial != null) {
                        attrs.put(PreferenceNames.get(""), mZgMetarial.getMediaType());
                        attrs.put(PreferenceNames.get(""), mZgMetarial.getDescription());
                    }
                    CoinsStatRecorder.recordEvent(PreferenceNames.get(""), PreferenceNames.get(""), attrs);
                }
            } else {
                ZgEggAdManager.finishTask(this, PreferenceNames.get(""));
                Map<String, Object> attrs = new HashMap<>();
                attrs.put(PreferenceNames.get(""), PreferenceNames.get(""));
                if (mZgMetarial != null) {
                    attrs.put(PreferenceNames.get(""), mZgMetarial.getMediaType());
                    attrs.put(PreferenceNames.get(""), mZgMetarial.getDescription());
                }
                CoinsStatRecorder.recordEvent(PreferenceNames.get(""), PreferenceNames.get(""), attrs);
            }
        }
    }

    public void bindMyAwardData(List<UserBenefitInfo.PrizeInfo> prizeList) {
        if (prizeList == null) return;
        mPrizeList = prizeList;
        // Two prizes per page, rounded up: 5 prizes give (5+1)/2 = 3 pages sliced [0,2), [2,4),
        // [4,5); 0 prizes give 0 pages.
        mPageSize = (prizeList.size() + 1) / 2;
        // A fresh adapter is set on every bind, replacing the previous pages.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mPageSize;
            }

            @Override
            public Fragment getItem(int position) {
                int start = position * 2;
                int end = Math.min(start + 2, mPrizeList.size());
                return PrizeItemFragment.newInstance(mPrizeList.subList(start, end));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // FragmentPagerAdapter reuses a fragment it already holds for a position without
                // calling getItem again, so the slice is rebound here to show the new list.
                PrizeItemFragment fragment = (PrizeItemFragment) super.instantiateItem(container, position);
                int start = position * 2;
                int end = Math.min(start + 2, mPrizeList.size());
                fragment.bindData(mPrizeList.subList(start, end));
                return fragment;
            }
        });
        mViewPager.addOnPageChangeListener(mPageChangeListener);
        mViewPager.setCurrentItem(0);
        // A limit of pageSize - 1 keeps every page alive offscreen; ViewPager raises values below
        // 1 to 1.
        mViewPager.setOffscreenPageLimit(mPageSize - 1);
        mTabLayout.render(mPageSize);
        mTabLayout.selectTab(0);
    }

    /**
     * The third argument is the over-limit value from the caller; the stored boolean is true when
     * it is 0. The fragment is added once and rebound on later loads.
     */
    private void bindSign(int total, boolean isClockIn, int signStatus) {
        PrefUtil.setKey(PreferenceNames.get(""), (signStatus == 0 ? true : false));
        if (mSigninFragment == null) {
            mSigninFragment = SignInFragment.newInstance(total, isClockIn, signStatus);
            FragmentSwitchUtil.addFragment(getSupportFragmentManager(), R.id.benefit_sign_wrapper, mSigninFragment);
        } else {
            mSigninFragment.bindData(total, isClockIn, signStatus);
        }
    }

    private void bindTask(ArrayList<BenefitTaskEntity> info) {
        // The ad plan picks TaskFragment2 or TaskFragment for the same container; each is created
        // once and rebound on later loads.
        if (AdPlanUtil.isDefaultStrategy()) {
            if (mTaskFragment2 == null) {
                mTaskFragment2 = TaskFragment2.newInstance(info);
                FragmentSwitchUtil.addFragment(getSupportFragmentManager(), R.id.benefit_task_wrapper, mTaskFragment2);
            } else {
                mTaskFragment2.bindData(info);
            }
        } else {
            if (mTaskFragment == null) {
                mTaskFragment = TaskFragment.newInstance(info);
                FragmentSwitchUtil.addFragment(getSupportFragmentManager(), R.id.benefit_task_wrapper, mTaskFragment);
            } else {
                mTaskFragment.bindData(info);
            }
        }
    }

    public UserBenefitInfo getUserBenefitInfo() {
        return mUserBenefitInfo;
    }

    /**
     * Reloads the response-driven sections, refreshes the newbee view, and while the preference
     * flag is unset refreshes the active chip variant and rechecks super-chip display.
     */
    public void loadData(boolean isNeedLoadingDialog) {
        loadPrizeListData(isNeedLoadingDialog);
        if (mNewBeeBoombView != null) {
            mNewBeeBoombView.refresh();
        }
        if (!PrefUtil.getKeyBoolean(PreferenceNames.get(""), false)) {
            if (isUniversalPiecesNewTest()) {
                if (mMagicPieceView != null) {
                    mMagicPieceView.bind();
                }
            } else {
                if (null != mUniversalTaskView) {
                    mUniversalTaskView.refreshData();
                }
            }
            BenefitDataHelper.checkSuperChipShow();
        }
    }

    public void loadData() {
        // Defaults to the loading-dialog path, which rebinds the sign fragment.
        loadData(true);
    }

    public void newUserShow() {
        TLog.i(BenefitActivity.class, PreferenceNames.get(""));
        BenefitDataHelper.queryBenefitHistory(new BenefitDataHelper.IResponse<BenefitHistoryResBean>() {
            @Override
            public void onSuccess(BenefitHistoryResBean response) {
                TLog.i(BenefitActivity.class, PreferenceNames.get(""), response);
                // The query is asynchronous, so a finished or destroyed activity drops the reply
                // before any dialog is shown.
                if (!ContextUtil.activityIsAlive(getContext())) {
                    return;
                }
                if (response == null) {
                    ToastUtil.showMessage(getContext(), PreferenceNames.get(""));
                } else {
                    List<BenefitHistoryInfo> historyList = response.getHistory_list();
                    // Any history entry means the user is not new; an empty or null list counts as
                    // a first visit.
                    if (null != historyList && historyList.size() > 0) {
                        showFirstDialogShow(false);
                    } else {
                        showFirstDialogShow(true);
                    }
                }
            }

            @Override
            public void onFail(int status, int errCode) {

            }
        });

    }

    private void showFirstDialogShow(boolean isFirstTime) {
        TLog.i(BenefitActivity.class, PreferenceNames.get(""), isFirstTime);
        // The new-user dialog needs a first visit, ads open, the preference flag still true and no
        // mock data; the flag is cleared before showing, so it appears at most once.
        if (isFirstTime && AdUtils.isAdOpen()) {
            if (PrefUtil.getKeyBoolean(PreferenceNames.get(""), true) && !MockManager.isNeedMockData()) {
                PrefUtil.setKey(PreferenceNames.get(""), false);
                NewUserDialog dialog = new NewUserDialog(this);
                dialog.show();
                // Returns without loading prize data or starting the egg-ad step on this path.
                return;
            }
        }

        // Otherwise the guide dialog shows if needShowLoadingPage allows it and the source is not
        // the leave guide; the egg ad waits for its dismissal.
        if (needShowLoadingPage() && !SOURCE_LEAVE_GUIDE.equals(mSource)) {
            ActsUsageUtils.BENEFITS.showBenefitGuidePage();
            BenefitFirstEnterDialog dialog = new BenefitFirstEnterDialog(BenefitActivity.this);
            dialog.show();
            mFirstEnterDialogShowing = true;
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mFirstEnterDialogShowing = false;
                    onDialogsDismissed();
                }
            });
            // Posts the value 1 on an event channel after a 2600 ms delay.
            LiveEventBus.get(PreferenceNames.get("")).postDelay(1, 2600);
        } else {
            // Without any dialog, prize data loads on the sign path and the egg-ad step starts
            // right away.
            loadPrizeListData(true);
            onDialogsDismissed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A missing preference defaults to true, so the reload on the non-sign path runs only once
        // the flag has been stored as false.
        if (!PrefUtil.getKeyBoolean(PreferenceNames.get(""), true)) {
            loadData(false);
        }
        // Checks a pending egg ad result before fetching again, so an action started before
        // leaving is settled on return.
        checkZgResult();
        ZgAdHolder.getInstance().fetchAd(false);
    }
}
