/*
 * Runs a countdown reward widget: a circular progress ring fills over a configurable period, and
 * when a round ends the view reports the finished round to the coin task service. The view then
 * animates the accumulated-coin counter, plays reward animations, picks a dialog or tip, and
 * starts another round while rounds remain. Call order matters: a constructor with an Activity
 * context inflates the layout, reads the period and prepares the video ad, then check() builds the
 * animator and fetches user info, which decides visibility and starts the first round. Server
 * callbacks write mStatus, mHasNewerTask, bNeedCountDownCoins and mGetRewardTaskEnable, which
 * later decide whether rounds restart and which dialogs may appear.
 */
package com.daltedex.module_callershow.showdetail.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.daltedex.base.ActsEzalterUtil;
import com.daltedex.base.AdPlanUtil;
import com.daltedex.base.ad.IAdStateChange;
import com.daltedex.base.ad.TuUtil;
import com.daltedex.base.ad.videoad.VideoAdAdapter;
import com.daltedex.base.ad.videoad.VideoRequestCallback;
import com.daltedex.base.ad.views.VideoLoadingDialog;
import com.daltedex.base.tplog.TLog;
import com.daltedex.base.usage.LotteryStatRecorder;
import com.daltedex.base.utils.ActsUsageUtils;
import com.daltedex.base.utils.ContextUtil;
import com.daltedex.benefit.common.BenefitEffectiveManager;
import com.daltedex.benefit.model.BenefitDataHelper;
import com.daltedex.benefit.model.bean.TaskFinishReqBean;
import com.daltedex.benefit.model.bean.TaskFinishResBean;
import com.daltedex.benefit.model.bean.UserBenefitInfo;
import com.daltedex.benefit.task.BenefitDailyPiecesDialog;
import com.daltedex.benefit.task.BenefitDailyPiecesSuccessDialog;
import com.daltedex.benefit.util.TaskEnableUtil;
import com.daltedex.coins.CoinsEntry;
import com.daltedex.coins.checkin.CheckinManager;
import com.daltedex.coins.common.CoinEffectiveManager;
import com.daltedex.coins.model.DataRequstHelper;
import com.daltedex.coins.model.bean.CoinsUserInfo;
import com.daltedex.coins.model.bean.FinishTaskReqBean;
import com.daltedex.coins.model.bean.FinishTaskResBean;
import com.daltedex.coins.tasks.CoinTaskManager;
import com.daltedex.coins.tasks.ICoinTaskManager;
import com.daltedex.coins.tasks.countdown.DailyCoinsDialog;
import com.daltedex.coins.tasks.countdown.DailyCoinsSuccessDialog;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.ui.AnimationUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.module_callershow.CallerEntry;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.constants.NewStatRecorder;
import com.daltedex.module_callershow.showdetail.CoinsActivity;
import com.daltedex.module_callershow.showdetail.dialog.CountDownRewardDialog;
import com.daltedex.smartdialer.utils.DimentionUtil;
import com.daltedex.dialer.base.baseutil.LottieAnimUtils;
import com.daltedex.module_callershow.util.ModuleUsageUtil;
import com.daltedex.module_callershow.widget.diy.CircularProgressView;
import com.tool.matrix_magicring.PreferenceNames;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CountDownView extends FrameLayout {

    private static final String TAG = CountDownView.class.getName();

    /**
     * Length of one animator tick in milliseconds; the animator counts period*1000/INTERVAL_TIME
     * ticks, so a 30 second period gives 300 ticks.
     */
    private static final int INTERVAL_TIME = 100;
    private static final int IS_3N_CIRCLE = 3;
    private static final int IS_6N_CIRCLE = 1;

    private String NOTI_TOAST = PreferenceNames.a("");

    private TextView mDailyAccumulated;
    private LottieAnimationView mLottieCoinsAnim;
    private TextView mNextTv;
    /**
     * Current value shown by the animated coin counter in refreshDailyCoins; 0 or less means no
     * count-up is running and the next one starts from newValue minus delta.
     */
    private long current;

    /**
     * 红包倒计时周期，单位秒
     */
    private int mPeriodMaxTimeSec = 30;

    private CircularProgressView mCircularProgressView;

    /**
     * Created only in check(); before that startAnimate, pause and resume have no animator to act
     * on (pause and resume test for null).
     */
    private ValueAnimator mValueAnimator;

    public static final int STATUS_STOPPED = 0;

    public static final int STATUS_RUNNING = 1;

    // 客户端暂停状态
    public static final int STATUS_PAUSED = 2;

    /**
     * Set by updateUserInfoData when a newer-user countdown task still has uses; the next finished
     * round clears it and restarts the animator.
     */
    private boolean mHasNewerTask = false;

    private boolean mHasCoinsData = false;

    private boolean isPauseTimer = false;

    private Context mContext;

    /**
     * Stays -1 until user info reports a task's left_times; it is passed to usage stats on click
     * and at the end of each round.
     */
    private int mClockLeftTime = -1;

    private int mCoinNumber = 0;

    /**
     * Starts as RUNNING; pause() sets PAUSED and task errors set STOPPED, and startAnimate plus
     * the round-end listener act only while it is RUNNING.
     */
    private int mStatus = STATUS_RUNNING;

    private DialogInterface.OnDismissListener mRewardOnDismissListener;

    public static final String KEY_REWARD_TIMES = PreferenceNames.a("");
    public static final String KEY_BENEFIT_SIGNED_WHILE_CHECK = PreferenceNames.a("");
    private VideoAdAdapter mVideoAdAdapter;

    /**
     * Filled by the success callback of updateCountDownPiecesTask; the non-default ad strategy
     * shows the pieces dialog only when this is true.
     */
    private boolean mGetRewardTaskEnable;

    private int mUsageSource = -1;
    private String mUsageSourceStr = PreferenceNames.a("");

    // 是否需要展示倒计时金币弹窗
    private boolean bNeedCountDownCoins = false;

    /**
     * Clicking anywhere on the widget records the click with the current left times and opens
     * CoinsActivity.
     */
    private void bindEvents() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                ModuleUsageUtil.CoinTask.clickRedPkgCountDown(PreferenceNames.a(""), getLeftTimes());
                ModuleUsageUtil.CoinTask.recordClickClock2TaskPage();
                CoinsActivity.start(getContext());
            }
        });
    }

    /**
     * 用于永久标记“签到功能的有效性”
     */
    private void checkBenefitSigned() {
        // A stored value of 0 or more under KEY_BENEFIT_SIGNED_WHILE_CHECK ends the method, so the
        // server is queried only while the default -1 is still read back.
        if (PrefUtil.getKeyInt(KEY_BENEFIT_SIGNED_WHILE_CHECK, -1) >= 0) {
            return;
        }
        BenefitDataHelper.updateBenefitInfo(new BenefitDataHelper.IResponse<UserBenefitInfo>() {
            @Override
            public void onSuccess(UserBenefitInfo response) {
                // Stores 1 when the response exists and reports a sign total above zero, otherwise
                // 0; a failed request stores nothing.
                PrefUtil.setKey(PreferenceNames.a(""), (response != null) && (response.getSign_v3_total() > 0) ? 1 : 0);
            }

            @Override
            public void onFail(int errorCode, int messageId) {

            }
        });
    }

    /**
     * 一轮倒计时结束后，完成倒计时任务
     */
    private void finishWatchVideoTask() {
        // Casts mContext to Activity; init only wires the view for an Activity context, so the
        // widget is never visible otherwise. The result decides whether another round starts.
        CoinTaskManager.getInstance().finishTask(PreferenceNames.a(""), 0, (Activity) mContext, new ICoinTaskManager.ITaskFinishState() {
            @Override
            public void error(String message) {
                // A failed request hides the widget and sets STOPPED, so later startAnimate calls
                // do nothing.
                TLog.i(TAG, PreferenceNames.a("") + message);
                setVisibility(GONE);
                mStatus = STATUS_STOPPED;
            }

            @Override
            public void taskFinished(FinishTaskResBean taskResBean) {
                // A negative result sets STOPPED but the rest still runs; the startAnimate calls
                // below then do nothing because they need RUNNING, while the coin counter still
                // refreshes.
                if (!taskResBean.isRes()) {
                    setVisibility(GONE);
                    mStatus = STATUS_STOPPED;
                }

                // The newer-user task gets one extra restart here, and the flag is cleared so the
                // next round follows only the left_times and limit rules below.
                if (mHasNewerTask) {
                    mHasNewerTask = false;
                    TLog.i(TAG, PreferenceNames.a(""));
                    startAnimate();
                }

                // Reward animations play only when coins were granted; a zero-coin round skips the
                // red-packet animation and its dialogs.
                if (taskResBean.getCoin_num() > 0) {
                    startRewardLottieAndChangeUI(taskResBean);
                    startCoinLottieAnim();
                }

                refreshDailyCoins(taskResBean.today_coin_num, taskResBean.getCoin_num());

                // Another round starts when rounds remain or limit equals 1; in the limit case the
                // next-reward text is shown again. With left_times 0 and a limit other than 1
                // nothing restarts, and onRedPkgAnimationEnd hides the view.
                if ((taskResBean.getLeft_times() > 0) || (taskResBean.getLimit() == 1)) {
                    TLog.i(TAG, PreferenceNames.a("") + taskResBean.getLeft_times());
                    if (taskResBean.getLimit() == 1) {
                        mNextTv.setVisibility(VISIBLE);
                    }
                    startAnimate();
                }
            }
        });
    }

    /**
     * Finishes the benefit pieces task after a rewarded video under the non-default ad strategy.
     * It shows the first prize in a success dialog, logs all prize titles, bumps a stored reward
     * count and rechecks whether the pieces task may still be offered.
     */
    private void getReward() {
        TLog.i(TAG, PreferenceNames.a(""));
        BenefitDataHelper.finishTask(new BenefitDataHelper.IResponse<TaskFinishResBean>() {

            @Override
            public void onSuccess(TaskFinishResBean response) {
                TLog.i(TAG, PreferenceNames.a("") + response.getReason());
                // Only the first prize drives the success dialog and its usage count; later prizes
                // appear only in the logged reason string.
                if (response.getPrize_list() != null && !response.getPrize_list().isEmpty()) {
                    ActsUsageUtils.BENEFITS.outerDoneDailyPiecesTask((int) response.getPrize_list().get(0).getCount());
                    new BenefitDailyPiecesSuccessDialog(mContext, response.getPrize_list().get(0).getTitle(), mRewardOnDismissListener).show();
                }

                StringBuilder reason = new StringBuilder();
                if (response != null && response.getPrize_list() != null) {
                    List<TaskFinishResBean.RewardPrizeInfo> prize_list = response.getPrize_list();
                    if (prize_list.size() > 0) {
                        // Joins prize titles with a separator after every title but the last, so
                        // titles A, B, C give A+sep+B+sep+C.
                        for (int i = 0; i < prize_list.size(); i++) {
                            reason.append(prize_list.get(i).getTitle() + (i == prize_list.size() - 1 ? "" : PreferenceNames.a("")));
                        }
                    }
                }

                // 已领取的碎片次数
                PrefUtil.setKey(PreferenceNames.a(""), getRewardTime() + 1);

                Map<String, Object> map = new HashMap<>();
                map.put(PreferenceNames.a(""), reason.toString());
                map.put(PreferenceNames.a(""), PreferenceNames.a(""));
                LotteryStatRecorder.recordEvent(PreferenceNames.a(""), PreferenceNames.a(""), map);

                // Re-queries task state so mGetRewardTaskEnable reflects the prize just claimed
                // before the next dialog decision.
                updateCountDownPiecesTask();
            }

            @Override
            public void onFail(int errorCode, int messageId) {
                TLog.i(TAG, PreferenceNames.a("") + errorCode);
            }
        }, new TaskFinishReqBean(PreferenceNames.a("")));
    }

    private int getRewardTime() {
        return PrefUtil.getKeyInt(KEY_REWARD_TIMES, 0);
    }

    public CountDownView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Any context that is not an Activity returns before inflation, leaving every view field null;
     * later methods check for null or cast mContext to Activity, so this widget is meant to live
     * inside an Activity.
     */
    private void init(final Context context) {
        mContext = context;
        if (!(mContext instanceof Activity)) {
            return;
        }

        LayoutInflater.from(context).inflate(R.layout.cs_view_red_pkg_count_down, this, true);
        mNextTv = findViewById(R.id.next_big_reward);
        mCircularProgressView = (CircularProgressView) findViewById(R.id.round_process_width2);
        // 新版金币收集倒计时红包
        mCircularProgressView.setVisibility(VISIBLE);
        // 现金额度积累控件
        mDailyAccumulated = findViewById(R.id.tv_daily_accumulated);
        mLottieCoinsAnim = (LottieAnimationView) findViewById(R.id.lottie_coin_anim);
        mDailyAccumulated.setVisibility(VISIBLE);
        mLottieCoinsAnim.setVisibility(VISIBLE);
        // Seeds the counter text from the stored coin total, 0 when nothing is stored, before any
        // server data arrives.
        long coins = PrefUtil.getKeyLong(PreferenceNames.a(""), 0);
        TLog.i(CountDownView.class, PreferenceNames.a(""), coins);
        mDailyAccumulated.setText(Html.fromHtml(String.format(PreferenceNames.a(""), coins)));
        mDailyAccumulated.setOnClickListener(v -> {
            CallerEntry.startWithDrawActivity(mContext);
        });
        // initData must run before check(), because check() sizes the animator from
        // mPeriodMaxTimeSec, which initData reads from preferences.
        initData();
        bindEvents();
        initVideoAd();
    }

    private void initData() {
        // Period in seconds defaults to 30; check() turns it into the animator duration and tick
        // count.
        mPeriodMaxTimeSec = PrefUtil.getKeyInt(PreferenceNames.a(""), 30);

        // 签到功能有效性处理
        checkBenefitSigned();
        // 更新倒计时碎片任务状态
        updateCountDownPiecesTask();
    }

    /**
     * Builds the video ad adapter once per view; the ad strategy picks both the ad unit and the
     * loading-dialog flag, and showVideoAd reuses this adapter for every request.
     */
    private void initVideoAd() {
        if (!(mContext instanceof Activity)) {
            TLog.e(TAG, PreferenceNames.a(""));
            return;
        }

        if (AdPlanUtil.isDefaultStrategy()) {
            mVideoAdAdapter = new VideoAdAdapter((Activity) mContext, TuUtil.getCountDownCoinsAd(mContext),
                    new VideoRequestCallback() {
                        @Override
                        public void onReward() {
                            super.onReward();
                        }
                    });
            mVideoAdAdapter.setLoadingDialog(new VideoLoadingDialog(getContext(), true));
        } else {
            mVideoAdAdapter = new VideoAdAdapter((Activity) mContext, TuUtil.getBenefitPiecesVideoTu(mContext),
                    new VideoRequestCallback() {
                        @Override
                        public void onReward() {
                            super.onReward();
                        }
                    });
            mVideoAdAdapter.setLoadingDialog(new VideoLoadingDialog(getContext(), false));
        }
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 红包动画结束后恢复红包图标，并在需要时显示提示
     */
    private void onRedPkgAnimationEnd(FinishTaskResBean taskResBean) {
        // Swaps the playing reward animation back to a static icon, hides the widget once no
        // rounds remain, and shows the round-boundary tip.
        LottieAnimationView ivRedPkg = (LottieAnimationView) findViewById(R.id.lottie_get_coin);
        ImageView ivRedPkgFinish = (ImageView) findViewById(R.id.red_packet);
        // Icon choice: is_diff 2 gives the yellow packet drawable and every other value gives the
        // red one.
        ivRedPkgFinish.setImageResource(taskResBean.getIs_diff() == 2 ? R.drawable.coin_detail_yellowpkg : R.drawable.coin_detail_redpackage);
        // Clearing the animation view's drawable with a transparent one stops the last animation
        // frame from showing once the view is hidden.
        ivRedPkg.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
        ivRedPkgFinish.setVisibility(VISIBLE);
        ivRedPkg.setVisibility(GONE);

        if ((taskResBean.getLeft_times() <= 0) && (taskResBean.getLimit() != 1)) {
            TLog.i(TAG, PreferenceNames.a(""));
            setVisibility(GONE);
            mStatus = STATUS_STOPPED;
        }

        // Round count defaults to 6, and a stored 0 is replaced by 6 so the modulo below never
        // divides by zero.
        int roundNum = PrefUtil.getKeyInt(PreferenceNames.a(""), 6);
        if (roundNum == 0) {
            roundNum = 6;
        }

        // The tip appears when today's round is a multiple of the round count; with 6 rounds,
        // rounds 6 and 12 show it and round 7 does not.
        if ((taskResBean.getToday_round() % roundNum) == 0) {
            showNotificationStat(NOTI_TOAST);
            ModuleUsageUtil.CoinTask.recordShowCountDownNoti(PreferenceNames.a(""));
        }
    }

    /**
     * Runs once when the reward animation begins: the animated icon replaces the static one, and
     * the floating coin text is scheduled.
     */
    private void onRedPkgAnimationStart(FinishTaskResBean taskResBean) {
        ImageView ivRedPkg = (LottieAnimationView) findViewById(R.id.lottie_get_coin);
        ImageView ivRedPkgFinish = (ImageView) findViewById(R.id.red_packet);
        ivRedPkg.setVisibility(VISIBLE);
        ivRedPkgFinish.setVisibility(GONE);
        showTaskFinishAnimate(taskResBean.getCoin_num());
    }

    /**
     * 在倒计时上方短暂显示提示文本
     */
    private void showNotificationStat(String text) {
        // Both views stay visible for 3000 ms and are then hidden by a posted runnable; a second
        // call inside that window changes the text but the first runnable still hides both views
        // on its own schedule.
        TextView tvStopService = (TextView) findViewById(R.id.count_down_view_title);
        ImageView ivArrowDown = (ImageView) findViewById(R.id.arrow_down);
        tvStopService.setText(text);
        tvStopService.setVisibility(VISIBLE);
        ivArrowDown.setVisibility(VISIBLE);
        tvStopService.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvStopService.setVisibility(GONE);
                ivArrowDown.setVisibility(GONE);
            }
        }, 3000);
    }

    /**
     * Callers pass the round index modulo the round count as roundNum and the round count as
     * roundSpace. Because the index is always below the count, the cancel tip is wired only when
     * the index is 0, such as round 12 of 6.
     */
    private void showTenMinDialog(FinishTaskResBean taskResBean, int roundNum, int roundSpace) {
        final CountDownRewardDialog dialog = new CountDownRewardDialog(getContext(), taskResBean.getOver_rate(),
                taskResBean.getToday_round());
        if ((roundNum % roundSpace) == 0) {
            dialog.setOnCancelListener(dialog1 -> {
                showNotificationStat(NOTI_TOAST);
                ModuleUsageUtil.CoinTask.recordShowCountDownNoti(PreferenceNames.a(""));
            });
        }
        // Showing is posted to the view's message queue and skipped when the Activity is finishing
        // or destroyed, so a late server callback does not show a dialog on a dead window.
        mNextTv.post(new Runnable() {
            @Override
            public void run() {
                ModuleUsageUtil.CoinTask.recordShowCountDownDialog();
                if (mContext != null && !((Activity) mContext).isFinishing() && !((Activity) mContext).isDestroyed()) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * Requests the prepared rewarded video; on reward it grants coins through the coin task API
     * under the default strategy and falls back to getReward() for benefit pieces otherwise.
     */
    private void showVideoAd() {
        if (!(mContext instanceof Activity)) {
            TLog.e(TAG, PreferenceNames.a(""));
            return;
        }

        TLog.e(TAG, PreferenceNames.a(""));
        Activity activity = (Activity) mContext;

        if (mVideoAdAdapter != null) {
            mVideoAdAdapter.requestAd(new IAdStateChange() {

                @Override
                public void doReward() {
                    TLog.i(TAG, PreferenceNames.a(""));

                    if (AdPlanUtil.isDefaultStrategy()) {
                        DataRequstHelper.finishTask(new FinishTaskReqBean(0, PreferenceNames.a("")),
                                new DataRequstHelper.IResponse<FinishTaskResBean>() {
                                    @Override
                                    public void onFail(int code, int message) {
                                        TLog.i(CheckinManager.class, PreferenceNames.a(""));
                                        // The Activity is captured when the ad is requested and
                                        // checked again in each callback, because the network
                                        // reply can arrive after the screen has closed.
                                        if (!ContextUtil.activityIsAlive(activity)) {
                                            return;
                                        }
                                        ToastUtil.showMessage(activity, PreferenceNames.a(""));
                                    }

                                    @Override
                                    public void onSuccess(FinishTaskResBean response) {
                                        TLog.i(CheckinManager.class, PreferenceNames.a(""), response);
                                        if (!ContextUtil.activityIsAlive(activity)) {
                                            return;
                                        }

                                        String countDownCoinsReward = String.format(PreferenceNames.a(""), response.getCoin_num());
                                        SpannableString spannableString = new SpannableString(countDownCoinsReward);
                                        // The color span runs from two characters after the first
                                        // marker to one character before the second marker,
                                        // exclusive at both ends, so both markers must appear in
                                        // the formatted text.
                                        spannableString.setSpan(new ForegroundColorSpan(
                                                        Color.parseColor(PreferenceNames.a(""))),
                                                countDownCoinsReward.indexOf(PreferenceNames.a("")) + 2,
                                                countDownCoinsReward.indexOf(PreferenceNames.a("")) - 1,
                                                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

                                        DailyCoinsSuccessDialog dialog = new DailyCoinsSuccessDialog(TuUtil.getCountDownCoinsResultAd(activity),
                                                spannableString, response.getTotal_coin_num(), PreferenceNames.a(""), new HashMap<String, Object>(),
                                                activity, view -> {
                                        }, response.getCoin_num());
                                        dialog.show();

                                        // Once the server reports success with no uses left, the
                                        // coins dialog is switched off so tryShowDiffDialog stops
                                        // offering it.
                                        if (response.isRes() && response.getLeft_times() <= 0) {
                                            bNeedCountDownCoins = false;
                                        }
                                        // Animates the counter from today's total minus the
                                        // granted coins up to today's total.
                                        refreshDailyCoins(response.today_coin_num, response.getCoin_num());
                                        startCoinLottieAnim();
                                    }
                                });

                    } else {
                        getReward();
                    }

                }
            });
        }
        TLog.i(TAG, PreferenceNames.a(""));
    }

    /**
     * Only the RUNNING state starts the animator, so server callbacks that arrive while paused or
     * stopped do not restart a round.
     */
    private void startAnimate() {
        if (mStatus == STATUS_RUNNING) {
            mValueAnimator.start();
        }
    }

    /**
     * Does nothing when the view was built without an Activity, since the animation view is then
     * null.
     */
    private void startCoinLottieAnim() {
        if (mLottieCoinsAnim != null) {
            LottieAnimUtils.startLottieAnim(mLottieCoinsAnim, PreferenceNames.a(""), false);
        }
    }

    /**
     * 开始播放红包获取标志的动画
     */
    private void startRewardLottieAndChangeUI(FinishTaskResBean taskResBean) {
        LottieAnimationView ivRedpkg = (LottieAnimationView) findViewById(R.id.lottie_get_coin);
        // Animation asset picks one source for is_diff 1 and another for every other value.
        String origin = PreferenceNames.a("");
        if (taskResBean.getIs_diff() == 1) {
            origin = PreferenceNames.a("");
        }

        int roundNum = PrefUtil.getKeyInt(PreferenceNames.a(""), 6);
        if (roundNum == 0) {
            roundNum = 6;
        }

        int roundIdx = taskResBean.getToday_round();
        // Round text uses today's round modulo the round count; today_round 14 with 6 rounds gives
        // 2.
        roundIdx = roundIdx % roundNum;

        mNextTv.setText(roundIdx + PreferenceNames.a("") + roundNum);

        // Dialog choice runs in order: a positive over_rate wins first, then limit 1 shows a
        // limited-rounds tip, then is_diff 1, then is_diff 3 under the default ad strategy. Any
        // other case shows no dialog.
        if (taskResBean.getOver_rate() > 0) {
            if (taskResBean.getIs_diff() == 1 && BenefitEffectiveManager.isBenefitEnable()) {
                ActsUsageUtils.BENEFITS.outerShowDailyPiecesDlg();
                tryShowDiffDialog();
            } else {
                showTenMinDialog(taskResBean, roundIdx, roundNum);
            }
        } else if (taskResBean.getLimit() == 1) {
            String limitedStr = String.format(PreferenceNames.a(""), roundNum);
            showNotificationStat(limitedStr);
        } else if (taskResBean.getIs_diff() == 1) {
            //原弹窗 diff = 1
            tryShowDiffDialog();
        } else if (taskResBean.getIs_diff() == 3 && AdPlanUtil.isDefaultStrategy()) {
            //高单价现金弹窗 diff = 3
            ActsUsageUtils.BENEFITS.outerShowDailyPiecesDlg();
            tryShowDiffDialog();
        }

        // The listener overrides both the old and the isReverse overloads, and the dealStart and
        // dealEnd flags make each handler run only once even if the framework calls both forms.
        LottieAnimUtils.startAnimate(ivRedpkg, origin, new Animator.AnimatorListener() {

            boolean dealStart = false;
            boolean dealEnd = false;

            @Override
            public void onAnimationStart(Animator animation) {
                if (!dealStart) {
                    onRedPkgAnimationStart(taskResBean);
                    dealStart = true;
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!dealEnd) {
                    onRedPkgAnimationEnd(taskResBean);
                    dealEnd = true;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
                if (!dealStart) {
                    onRedPkgAnimationStart(taskResBean);
                    dealStart = true;
                }
            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                if (!dealEnd) {
                    onRedPkgAnimationEnd(taskResBean);
                    dealEnd = true;
                }
            }
        });
    }

    /**
     * Offers the rewarded-video dialog that fits the active ad strategy; both dialogs lead to
     * showVideoAd when their ad button is clicked.
     */
    private void tryShowDiffDialog() {
        if (AdPlanUtil.isDefaultStrategy()) {
            // coins 系统是否可以展示红包倒计时
            if (bNeedCountDownCoins) {
                ActsUsageUtils.BENEFITS.outerShowDailyPiecesDlg();
                DailyCoinsDialog dailyCoinsDialog = new DailyCoinsDialog(mContext);
                dailyCoinsDialog.setCallback(new DailyCoinsDialog.Callback() {
                    @Override
                    public void onAdClick() {
                        TLog.e(TAG, PreferenceNames.a(""));
                        ActsUsageUtils.BENEFITS.outerClickDailyCoinsDlg();
                        showVideoAd();
                    }
                });
                dailyCoinsDialog.show();
            }
        } else {
            // piece 系统是否可以展示倒计时
            if (BenefitEffectiveManager.isBenefitEnable() && mGetRewardTaskEnable) {
                ActsUsageUtils.BENEFITS.outerShowDailyPiecesDlg();
                BenefitDailyPiecesDialog dailySignInSuccessDialog = new BenefitDailyPiecesDialog(mContext);
                dailySignInSuccessDialog.setCallback(new BenefitDailyPiecesDialog.Callback() {
                    @Override
                    public void onAdClick() {
                        TLog.e(TAG, PreferenceNames.a(""));
                        ActsUsageUtils.BENEFITS.outerClickDailyPiecesDlg();
                        showVideoAd();
                    }
                });
                dailySignInSuccessDialog.show();
            }
        }
    }

    /**
     * 更新倒计时碎片任务状态
     */
    private void updateCountDownPiecesTask() {
        // Queries whether the countdown pieces task is enabled. Its success callback stores the
        // result in mGetRewardTaskEnable for tryShowDiffDialog, and onResponse may also finish a
        // newer-user task.
        TaskEnableUtil.BENEFIT.WATCH_VIDEO_COUNT_DOWN_GET_PIECES.update(new TaskEnableUtil.IQueryCallback() {
            @Override
            public void onResponse(UserBenefitInfo userBenefitInfo) {

                // Each guard can stop the newer-task finish: the experiment check, a null info
                // object, fewer than 10 total, or a stored flag that is already true.
                if (!ActsEzalterUtil.redeem_25_7task_20201210()) {
                    return;
                }

                if (userBenefitInfo == null) {
                    return;
                } else {
                    if (userBenefitInfo.total_cnt < 10) {
                        return;
                    }
                }

                if (PrefUtil.getKeyBoolean(PreferenceNames.a(""), false)) {
                    return;
                }

                // Any exception from the cast or the task call is caught, so a failure here does
                // not break the query callback.
                try {
                    CoinTaskManager
                            .getInstance()
                            .finishNewerTask(PreferenceNames.a(""), (Activity) mContext, null);
                } catch (Exception e) {

                }
            }

            @Override
            public void success(boolean isShow) {
                mGetRewardTaskEnable = isShow;
            }

            @Override
            public void failed() {

            }
        });
    }

    /**
     * Pulls coin user info and decides whether the widget shows and starts a round. It also
     * records the coin number and whether the coins dialog is allowed; it is the only place that
     * sets mHasCoinsData.
     */
    private void updateUserInfoData() {
        CoinsEntry.getCoinTaskManager().updateData(new ICoinTaskManager.IGetInfoCallback<CoinsUserInfo>() {
            @Override
            public void getFailed(String message) {
                TLog.e(PreferenceNames.a(""), PreferenceNames.a(""));
            }

            @Override
            public void getSuccess(CoinsUserInfo coinsUserInfo) {
                // Resets the newer-task flag before scanning, so a response without a usable newer
                // task clears one set by an earlier response.
                mHasNewerTask = false;
                mHasCoinsData = true;

                CoinsEntry.syncTmpUserInfo(coinsUserInfo);

                List<CoinsUserInfo.TaskItemInfo> newer_tasks = new ArrayList<>();

                CoinsUserInfo.TaskInfo newerTaskInfo = coinsUserInfo.getNewer_task_info();
                if (newerTaskInfo != null) {
                    newer_tasks = newerTaskInfo.getTasks_detail();
                    // Newer tasks count only while the activity countdown is positive, and a task
                    // matches when its limit is still above its current count, for example limit 3
                    // with current 1.
                    if (newerTaskInfo.getActivity_countdown() > 0) {
                        for (int i = 0; i < newer_tasks.size(); i++) {
                            CoinsUserInfo.TaskItemInfo taskItemInfo = newer_tasks.get(i);
                            if (taskItemInfo.getTask_id().equals(PreferenceNames.a(""))
                                    && (taskItemInfo.getLimit() > taskItemInfo.getCurrent())) {
                                mHasNewerTask = true;
                                mClockLeftTime = taskItemInfo.getLeft_times();
                                ModuleUsageUtil.CoinTask.showRedPkgCountDown(mUsageSourceStr, mClockLeftTime);
                            }
                        }
                    }
                }

                // 任务有效性处理
                List<CoinsUserInfo.TaskItemInfo> daily_tasks = coinsUserInfo.getDaily_task().getTasks_detail();

                // A daily task list without the countdown task leaves visibility untouched, so the
                // view keeps whatever state it had before.
                for (int i = 0; i < daily_tasks.size(); i++) {
                    CoinsUserInfo.TaskItemInfo taskItemInfo = daily_tasks.get(i);
                    String taskId = taskItemInfo.getTask_id();
                    if (taskId.equals(PreferenceNames.a(""))) {
                        // A pending newer-user task takes priority: the widget shows and starts
                        // right away without the round counter.
                        if (mHasNewerTask) {
                            TLog.i(TAG, PreferenceNames.a(""));
                            setVisibility(VISIBLE);
                            startAnimate();
                            mNextTv.setVisibility(GONE);
                        } else if ((taskItemInfo.getLeft_times() > 0) && (taskItemInfo.getLeft_days() > 0)) {
                            // 本次view显示有效
                            mClockLeftTime = taskItemInfo.getLeft_times();
                            ModuleUsageUtil.CoinTask.showRedPkgCountDown(mUsageSourceStr, mClockLeftTime);

                            TLog.i(TAG, PreferenceNames.a(""));
                            setVisibility(VISIBLE);

                            int roundNum = PrefUtil.getKeyInt(PreferenceNames.a(""), 6);
                            if (roundNum == 0) {
                                roundNum = 6;
                            }

                            int roundIdx = taskItemInfo.getToday_round();
                            roundIdx = roundIdx % roundNum;

                            mNextTv.setText(roundIdx + PreferenceNames.a("") + roundNum);
                            mNextTv.setVisibility(VISIBLE);

                            // On the first round of the day, today_round 0, the tip shows the
                            // round count; otherwise it shows the boundary tip only when the index
                            // wraps to 0.
                            if (taskItemInfo.getToday_round() == 0) {
                                String title = String.format(PreferenceNames.a(""), roundNum);
                                showNotificationStat(title);
                                ModuleUsageUtil.CoinTask.recordShowCountDownNoti(PreferenceNames.a(""));
                            } else if ((roundIdx == 0)) {
                                showNotificationStat(NOTI_TOAST);
                                ModuleUsageUtil.CoinTask.recordShowCountDownNoti(PreferenceNames.a(""));
                            }

                            startAnimate();
                        }
                    } else if (taskId.equals(PreferenceNames.a(""))) {
                        // A sub-title that does not parse as an integer keeps the previous
                        // mCoinNumber, which starts at 0.
                        try {
                            mCoinNumber = Integer.parseInt(taskItemInfo.getSub_title());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (taskId.equals(PreferenceNames.a(""))) {
                        bNeedCountDownCoins = true;
                    }
                }
            }
        });
    }

    /**
     * Entry point after construction: it builds the round animator and then fetches user info,
     * which starts the first round. It does nothing while the coin system is disabled.
     */
    public void check() {
        if (!CoinEffectiveManager.isCoinSystemEnable()) {
            TLog.i(TAG, PreferenceNames.a(""));
            return;
        }
        Log.e(TAG, PreferenceNames.a(""));
        NOTI_TOAST = PreferenceNames.a("");
        // Animates tick indices instead of milliseconds: 30 seconds gives values 0 to 300 over
        // 30000 ms.
        mValueAnimator = ValueAnimator.ofInt(0, mPeriodMaxTimeSec * 1000 / INTERVAL_TIME);
        mValueAnimator.setDuration(mPeriodMaxTimeSec * 1000);
        // One pass per round; the next round starts only through startAnimate or resume once the
        // server answers.
        mValueAnimator.setRepeatCount(0);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer currentValue = Integer.valueOf(((Integer) animation.getAnimatedValue()));
                if (mCircularProgressView != null) {
                    // Converts a tick to percent: with 300 ticks, value 150 gives 150*100/300 =
                    // 50. Integer division rounds down.
                    mCircularProgressView.setProgress((int) (currentValue * 100 / (mPeriodMaxTimeSec * 1000 / INTERVAL_TIME)));
                }
            }
        });
        mValueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A round that ends while paused or stopped does not report completion, so only
                // rounds finished while RUNNING are sent to the server.
                if (mStatus != STATUS_RUNNING) {
                    return ;
                }

                // 一轮倒计时完了，请求领取接口
                ModuleUsageUtil.CoinTask.recordOneCircle(mUsageSourceStr, mClockLeftTime);
                finishWatchVideoTask();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        updateUserInfoData();
    }

    public int getLeftTimes() {
        return mClockLeftTime;
    }

    public int getStatus() {
        return mStatus;
    }

    /**
     * True only after a successful user-info response in updateUserInfoData; a failure leaves it
     * false.
     */
    public boolean hasFetchedData() {
        return mHasCoinsData;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Releases the ad adapter built in initVideoAd when the view leaves the window.
        if (mVideoAdAdapter != null) {
            mVideoAdAdapter.destroy();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    /**
     * Sets PAUSED even before check() has built the animator, so a later startAnimate from a
     * server callback stays blocked until resume.
     */
    public void pause() {
        mStatus = STATUS_PAUSED;
        if (mValueAnimator != null) {
            mValueAnimator.pause();
        }
    }

    /**
     * Counts the counter text up from newValue minus delta to newValue in steps of delta/17, at
     * least 1, every 80 ms. With newValue 500 and delta 170 the step is 10: it shows 340, 350 up
     * to 490, then the final 500 after about 17 posts.
     */
    public void refreshDailyCoins(long newValue, int delta) {
        TLog.i(CountDownView.class, PreferenceNames.a(""), newValue, delta);

        if (mDailyAccumulated != null) {
            if (newValue > 0) {
                // at least one coin per step so the count-up always reaches newValue
                int duration = Math.max(1, delta / 17);
                // Only the first call of a sequence seeds current; the recursive calls keep adding
                // to it, and reaching newValue resets it to 0 for the next sequence.
                if (current <= 0) {
                    current = newValue - delta;
                }

                current += duration;

                TLog.i(CountDownView.class, PreferenceNames.a(""), current);
                mDailyAccumulated.postDelayed(() -> {
                    if (current < newValue) {
                        mDailyAccumulated.setText(Html.fromHtml(String.format(PreferenceNames.a(""), current)));
                        refreshDailyCoins(newValue, delta);
                    } else {
                        current = 0;
                        refreshDailyCoins(newValue);
                    }
                }, 80);
            } else {
                // A zero or negative total skips the count-up and shows the stored total instead.
                refreshDailyCoins(newValue);
            }
        }
    }

    /**
     * Needs the animator from check(); otherwise it leaves the status unchanged. A paused round
     * continues where it stopped, and a finished or never-started animator begins a new round from
     * zero.
     */
    public void resume() {
        if (mValueAnimator != null) {
            mStatus = STATUS_RUNNING;
            if (mValueAnimator.isPaused()) {
                mValueAnimator.resume();
            } else {
                mValueAnimator.start();
            }
        }
    }

    public void setRewardOnDismissListener(DialogInterface.OnDismissListener listener) {
        mRewardOnDismissListener = listener;
    }

    /**
     * Only codes 60003 and 60009 change the label; any other code keeps the previous label while
     * mUsageSource still records the raw value.
     */
    public void setUsageSource(int source) {
        mUsageSource = source;
        switch (mUsageSource) {
            case 60003:
                mUsageSourceStr = PreferenceNames.a("");
                break;
            case 60009:
                mUsageSourceStr = PreferenceNames.a("");
                break;
        }
    }

    /**
     * After a 2000 ms delay the coin text appears, rises 8 dp while scaling up to three times
     * around its center over 1000 ms, and is hidden when the rise ends. A usage event tagged with
     * mUsageSource is recorded right away.
     */
    public void showTaskFinishAnimate(int taskCoins) {
        TextView tvCoin2 = findViewById(R.id.red_packet_up);

        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -DimentionUtil.dp2px(8));
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        translateAnimation.setDuration(1000);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        translateAnimation.setAnimationListener(new AnimationUtil.SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                tvCoin2.setVisibility(GONE);
            }
        });
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 3f, 1f, 3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);

        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(scaleAnimation);

        tvCoin2.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvCoin2.setVisibility(VISIBLE);
                tvCoin2.setText("");
                tvCoin2.startAnimation(animationSet);
            }
        }, 2 * 1000);

        TLog.e(PreferenceNames.a(""), PreferenceNames.a(""));
        Map<String, Object> map = new HashMap<>();
        map.put(PreferenceNames.a(""), mUsageSource);
        NewStatRecorder.recordEvent(PreferenceNames.a(""), PreferenceNames.a(""), map);
    }

    /**
     * A zero or negative value falls back to the stored coin total, defaulting to 0, so the
     * counter never shows a non-positive server value.
     */
    public void refreshDailyCoins(long coins) {
        TLog.i(CountDownView.class, PreferenceNames.a(""), coins);

        if (mDailyAccumulated != null) {
            if (coins <= 0) {
                coins = PrefUtil.getKeyLong(PreferenceNames.a(""), 0);
            }
            TLog.i(CountDownView.class, PreferenceNames.a(""), coins);
            mDailyAccumulated.setText(Html.fromHtml(String.format(PreferenceNames.a(""), coins)));
        }
    }
}
