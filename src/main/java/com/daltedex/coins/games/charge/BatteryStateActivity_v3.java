/*
 * Shows the battery charge state and turns charging into coin rewards. The main action button
 * starts a rewarded video for the charge task, enters a simulated charging mode, or opens a notice
 * dialog, depending on the ChargeStateManager singleton and the local mMockCharging flag. onCreate
 * binds the views, ad adapters, click handlers and an event-bus observer, loads the user's coin
 * info through CoinsPresenter, and draws the screen with refreshView. A floating coin bubble,
 * shown when the user info carries a random-award task with remaining times, plays its own
 * rewarded video and counts completions per day in preferences. A ZG ad fetched at start is acted
 * on from its dialog and checked for completion in onResume, and leaving the screen may route
 * through a leave guide or a follow-up dialog.
 */
package com.daltedex.coins.games.charge;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.daltedex.base.ActsEnter;
import com.daltedex.base.ActsEzalterUtil;
import com.daltedex.base.ad.IAdStateChange;
import com.daltedex.base.ad.TuUtil;
import com.daltedex.base.ad.ZgAdHolder;
import com.daltedex.base.ad.videoad.VideoAdAdapter;
import com.daltedex.base.ad.videoad.VideoRequestCallback;
import com.daltedex.base.ad.views.VideoLoadingDialog;
import com.daltedex.base.tplog.TLog;
import com.daltedex.base.usage.LotteryStatRecorder;
import com.daltedex.base.utils.AnimateUtils;
import com.daltedex.base.utils.ContextUtil;
import com.daltedex.base.utils.DateUtil;
import com.daltedex.base.view.SpanText;
import com.daltedex.benefit.common.BenefitEffectiveManager;
import com.daltedex.benefit.task.BenefitEnterDialog;
import com.daltedex.dialer.base.ui.StatusBarUtil;
import com.daltedex.coins.common.CoinEffectiveManager;
import com.daltedex.coins.common.CoinLeaveGuideHelper;
import com.daltedex.coins.common.CoinLeaveGuideSource;
import com.daltedex.coins.common.CoinsStatRecorder;
import com.daltedex.coins.common.DoubleRewardSuccessDialog;
import com.daltedex.coins.model.DataRequstHelper;
import com.daltedex.coins.model.bean.CoinsUserInfo;
import com.daltedex.coins.model.bean.FinishTaskReqBean;
import com.daltedex.coins.model.bean.FinishTaskResBean;
import com.daltedex.coins.presenter.CoinsPresenter;
import com.daltedex.coins.tasks.CoinTaskManager;
import com.daltedex.coins.tasks.ICoinTaskManager;
import com.daltedex.coins.tasks.envelope.EnveplopEffectiveManager;
import com.daltedex.coins.tasks.envelope.dialog.EnvelopUnlockForBatteryDialog;
import com.daltedex.commercial.ads.zg.IZgAdCallback;
import com.daltedex.commercial.ads.zg.ZgEggAdManager;
import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.dialer.base.advertisement.util.AdUtils;
import com.daltedex.dialer.base.advertisement.util.NetworkUtil;
import com.daltedex.dialer.base.baseutil.LottieAnimUtils;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.lottery.R;
import com.game.baseutil.DimenUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.mobutils.android.mediation.api.IEmbeddedMaterial;
import com.mobutils.android.mediation.impl.zg.monitor.ZGUtils;
import com.tool.matrix_magicring.PreferenceNames;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity whose view state is rebuilt by refreshView after every change to the real charging
 * state, the mock flag or the reward result.
 */
public class BatteryStateActivity_v3 extends BaseAppCompatActivity
{
    /**
     * Default for mMockChargingCount when its preference holds no stored value; it is not used
     * anywhere else here.
     */
    private static final int TEN_MINUTE_UNIT = 1200;

    /**
     * Boolean intent extra set by start(Context, boolean). When it is true, initVideoAd starts the
     * charge-task reward flow as soon as the screen opens.
     */
    private static final String KEY_SOURCE_FROM_LOCK_SCREEN = PreferenceNames.decode("");

    private static final String KEY_SOURCE_FROM_MOCK_CHARGING = PreferenceNames.decode("");

    /**
     * Preference flag that picks which leave dialog onBackPressed tries first, read with default
     * true. showBenfitGuide writes true and showEnvelopUnlockGuide writes false. When both
     * features are enabled this makes the two dialogs alternate: first envelope, then benefit,
     * then envelope again.
     */
    private static final String DIALONG_SHOW_VALUE = PreferenceNames.decode("");

    /**
     * Created lazily on the first loadData call and reused afterwards, so the ICoinsAssist
     * callback is registered only once.
     */
    private CoinsPresenter mDataPresenter;

    /**
     * Latest user info delivered by onGetUserCenterInfo; stays null until the first successful
     * load.
     */
    private CoinsUserInfo mCurUserInfo;

    /**
     * Built in initVideoAd with a null callback; clickCoinBubble passes the reward handler with
     * each request instead.
     */
    private VideoAdAdapter mCoinBubbleAdAdapter;

    /**
     * Set by showCoinBubble only when the bubble is shown. clickCoinBubble reads it for its stat
     * fields and skips those stats when it is null.
     */
    private CoinsUserInfo.TaskItemInfo mCoinBubbleRandomTask;

    private BatteryTaskViewManager taskViewManager;

    /**
     * Read from preferences with default 100 in initView, set to 100 after a charge reward, and
     * written back in onPause and onDestroy.
     */
    int mCount;

    /**
     * Read once when the activity is constructed, with TEN_MINUTE_UNIT as the default.
     */
    int mMockChargingCount = PrefUtil.getKeyInt(PreferenceNames.decode(""), TEN_MINUTE_UNIT);

    /**
     * True while the user is in simulated charging. The action button sets it when rewards and
     * mock charging are both allowed. It is cleared after a mock reward is granted, or when the
     * event observer sees real charging. While it is true, refreshView draws the charging layout
     * even though the device is not charging.
     */
    boolean mMockCharging = false;

    /**
     * Held in a field so its own button listener can dismiss it.
     */
    DoubleRewardSuccessDialog doubleRewardSuccessDialog;

    /**
     * Kept so the same callback can be removed from ZgAdHolder, either after the user acts on the
     * ad or in onDestroy.
     */
    private ZgAdHolder.IZgAdCallBack mZgAdCallBack;

    /**
     * Material the user acted on from the ZG dialog; checkZgResult inspects it on the next resume.
     */
    private IEmbeddedMaterial mZgMetarial;

    /**
     * Set when an ZG action starts and cleared by checkZgResult, so a completed action is judged
     * at most once.
     */
    private boolean mZgAdActing = false;

    TextView mTgBatteryChargingState;

    ViewGroup mCoinBubbleLayout;

    TextView mCoinBubbleTv;

    View mCoinLeftBottomLayout;

    View mCoinRightTopLayout;

    LottieAnimationView mChargingLottieView;

    private ImageView mImgBatteryStateNotEnough;

    TextView mMockChargeTv;

    TextView mTvCharging;

    TextView mTvCurStateLabel;

    TextView mTvCurState;

    TextView mTextCoinNum;

    View mLlActionWrapper;

    LottieAnimationView mHandLottie;

    TextView mTvGotoCharge;

    private ImageView mIconProgressBar;

    private ImageView mIconProgressTop;

    /**
     * Wires the click handlers and the bus observer. It must run after initView because it
     * dereferences the view fields.
     */
    private void bindActions()
    {
        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
        // Tap behaviour: while really charging it claims the reward only if rewards are enabled.
        // While in mock mode it claims a mock reward. Otherwise it enters mock mode when allowed,
        // or shows the charge notice dialog.
        mLlActionWrapper.setOnClickListener(v -> {
            // During real charging with rewards disabled, the tap does nothing.
            if (ChargeStateManager.getInstance().isCharging())
            {
                if (ChargeStateManager.getInstance().isRewardEnable())
                {
                    CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null);
                    finishChargeTask(false);
                }
            }
            else
            {
                // A second tap after entering mock mode claims the reward with isMockCharging
                // true, so the mock count is recorded on success.
                if (mMockCharging)
                {
                    finishChargeTask(true);
                    CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null);
                    return;
                }

                // First tap while not charging: switch to the charging layout only if a reward is
                // available and mock chances remain.
                if (ChargeStateManager.getInstance().isRewardEnable() && ChargeStateManager.getInstance().canMockCharge())
                {
                    mMockCharging = true;
                    refreshView();
                    CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null);
                }
                else
                {
                    showChargeNotiDialog();
                    CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null);
                }
            }
        });
        // Every event on this channel redraws the screen. If the device is now really charging,
        // mock mode is dropped so the real-charging layout and reward path apply.
        LiveEventBus.get(PreferenceNames.decode("")).observe(this, value -> {
            if (ChargeStateManager.getInstance().isCharging())
            {
                mMockCharging = false;
            }
            refreshView();
        });

        // The bubble and both side coin views share one handler and differ only in the stat they
        // record.
        mCoinBubbleLayout.setOnClickListener(v -> {
            clickCoinBubble();
            CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null);
        });

        mCoinLeftBottomLayout.setOnClickListener(v -> {
            clickCoinBubble();
            CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null);
        });

        mCoinRightTopLayout.setOnClickListener(v -> {
            clickCoinBubble();
            CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null);
        });
    }

    /**
     * Called from onResume, so it runs when the user returns from the ad action. The flag is
     * cleared before the checks, so each action is judged once. A material with media type 0
     * finishes the ZG task only if the package named by its description is installed. Any other
     * media type finishes the task as soon as the user returns.
     */
    private void checkZgResult()
    {
        if (mZgAdActing && mZgMetarial != null)
        {
            mZgAdActing = false;
            if (mZgMetarial.getMediaType() == 0)
            {
                if (ZGUtils.isPackageInstalled(this, mZgMetarial.getDescription()))
                {
                    ZgEggAdManager.finishTask(this, PreferenceNames.decode(""));
                    Map<String, Object> map = new HashMap<>();
                    map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
                    if (mZgMetarial != null)
                    {
                        map.put(PreferenceNames.decode(""), mZgMetarial.getMediaType());
                        map.put(PreferenceNames.decode(""), mZgMetarial.getDescription());
                    }
                    CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), map);
                }

            }
            else
            {
                ZgEggAdManager.finishTask(this, PreferenceNames.decode(""));
                Map<String, Object> map = new HashMap<>();
                map.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
                if (mZgMetarial != null)
                {
                    map.put(PreferenceNames.decode(""), mZgMetarial.getMediaType());
                    map.put(PreferenceNames.decode(""), mZgMetarial.getDescription());
                }
                CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), map);
            }
        }

    }

    /**
     * Plays the coin-bubble rewarded video. On reward it completes the bubble task on the server,
     * shows the double-reward dialog and refreshes the data. The click stat below is recorded
     * right away, whether or not the video is later watched.
     */
    private void clickCoinBubble()
    {
        if (mCoinBubbleAdAdapter != null)
        {
            mCoinBubbleAdAdapter.requestAd(new IAdStateChange()
            {
                // Guards against doReward firing more than once for the same request, so the
                // server task is finished at most once per click.
                boolean isFinished = false;

                @Override
                public void doReward()
                {
                    if (!isFinished)
                    {
                        isFinished = true;

                        DataRequstHelper.finishTaskForCoinBubbleTest1(new FinishTaskReqBean(0, PreferenceNames.decode("")),
                                new DataRequstHelper.IResponse<FinishTaskResBean>()
                                {
                                    @Override
                                    public void onFail(int error_code, int errorMsg)
                                    {
                                        ToastUtil.showMessage(BatteryStateActivity_v3.this, PreferenceNames.decode(""));
                                    }

                                    @Override
                                    public void onSuccess(FinishTaskResBean result)
                                    {
                                        // A null or negative server result leaves the counter, the
                                        // dialog and the data untouched.
                                        if (result == null || !result.isRes())
                                        {
                                            return;
                                        }

                                        // The response can arrive after the activity is gone; any
                                        // UI work is skipped then.
                                        if (!ContextUtil.activityIsAlive(BatteryStateActivity_v3.this))
                                        {
                                            return;
                                        }

                                        showDoubleRewardSuccessDialog(result.getCoin_num(), result.getTotal_coin_num());

                                        ToastUtil.showMessage(BatteryStateActivity_v3.this, PreferenceNames.decode(""));

                                        // Increments today's completion count under a
                                        // date-formatted key. For example, a stored 2 becomes 3.
                                        // loadData then refreshes the coin total and may hide the
                                        // bubble once no times are left.
                                        PrefUtil.setKey(String.format(PreferenceNames.decode(""), DateUtil.today()), getCoinBubbleFinishCountToday() + 1);
                                        loadData();

                                        if (mCoinBubbleRandomTask != null)
                                        {
                                            Map<String, Object> eventMap = new HashMap<>();
                                            eventMap.put(PreferenceNames.decode(""), mCoinBubbleRandomTask.getTask_id());
                                            // Read after the increment, so this stat carries the
                                            // new count.
                                            eventMap.put(PreferenceNames.decode(""), getCoinBubbleFinishCountToday());
                                            eventMap.put(PreferenceNames.decode(""), mCoinBubbleRandomTask.getSub_title());
                                            LotteryStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), eventMap);
                                        }
                                    }

                                });

                    }
                }
            });
        }

        // Click stat, recorded before and independently of the video result, using the count as it
        // was before any reward.
        if (mCoinBubbleRandomTask != null)
        {
            Map<String, Object> eventMap = new HashMap<>();
            eventMap.put(PreferenceNames.decode(""), mCoinBubbleRandomTask.getTask_id());
            eventMap.put(PreferenceNames.decode(""), getCoinBubbleFinishCountToday());
            eventMap.put(PreferenceNames.decode(""), mCoinBubbleRandomTask.getSub_title());
            LotteryStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), eventMap);
        }
    }

    /**
     * Network is checked first: offline, only a toast is shown and no ad is requested. Each call
     * builds a fresh VideoAdAdapter. Its onReward finishes the charge task through CoinTaskManager
     * and reports the result.
     */
    private void finishChargeTask(boolean isMockCharging)
    {
        if (!NetworkUtil.isNetworkAvailable())
        {
            Toast.makeText(BatteryStateActivity_v3.this, PreferenceNames.decode(""), Toast.LENGTH_SHORT).show();
            return;
        }

        VideoAdAdapter adapter = new VideoAdAdapter(this, TuUtil.getChargeTaskRewardTu(this), new VideoRequestCallback()
        {
            @Override
            public void onReward()
            {
                super.onReward();
                CoinTaskManager.getInstance().finishTask(PreferenceNames.decode(""), 0, BatteryStateActivity_v3.this, new ICoinTaskManager.ITaskFinishState()
                {
                    @Override
                    public void taskFinished(FinishTaskResBean data)
                    {
                        if (data != null)
                        {
                            // Stores the server's remaining task times in ChargeStateManager,
                            // which affects what isRewardEnable reports on the next refreshView.
                            ChargeStateManager.getInstance().setTaskTimeLeft(data.getLeft_times());

                            String numberStr = PreferenceNames.decode("") + data.getCoin_num() + PreferenceNames.decode("");
                            SpannableString spannableStringBuilder = new SpannableString(numberStr);
                            // Colors only the coin number. The span starts right after the prefix
                            // and covers the digit count. For example, with a 3-character prefix
                            // and 50 coins it covers 3 to 5.
                            int len = PreferenceNames.decode("").length();
                            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(PreferenceNames.decode(""))), len, len + String.valueOf(data.getCoin_num()).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                            DoubleRewardSuccessDialog dialog = new DoubleRewardSuccessDialog(TuUtil.getChargeTaskInfoflowTu(BatteryStateActivity_v3.this),
                                    spannableStringBuilder, data.getTotal_coin_num(), "", null, BatteryStateActivity_v3.this, null);
                            dialog.show();

                            // A mock reward uses up one mock chance and ends mock mode, so the
                            // refresh below returns to the not-charging layout.
                            if (isMockCharging)
                            {
                                ChargeStateManager.getInstance().recordMockChargeCount();
                                mMockCharging = false;
                            }

                            mCount=100;
                            refreshView();
                        }
                        else
                        {
                            // Null data counts as failure: a toast is shown and mock mode and the
                            // view stay as they were.
                            Toast.makeText(BatteryStateActivity_v3.this, PreferenceNames.decode(""), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void error(String msg)
                    {
                        Toast.makeText(BatteryStateActivity_v3.this, PreferenceNames.decode(""), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        adapter.setLoadingDialog(new VideoLoadingDialog(this, true));
        adapter.requestAd();
    }

    /**
     * The key embeds today's date, so each day starts from the default 0 under a new key.
     */
    private int getCoinBubbleFinishCountToday()
    {
        return PrefUtil.getKeyInt(String.format(PreferenceNames.decode(""), DateUtil.today()), 0);
    }

    /**
     * The bubble adapter needs no callback here because clickCoinBubble supplies one per request.
     * A lock-screen launch starts the charge reward flow at once.
     */
    private void initVideoAd()
    {
        mCoinBubbleAdAdapter = new VideoAdAdapter(this, TuUtil.getCoinsBubbleTu(this), null);
        mCoinBubbleAdAdapter.setLoadingDialog(new VideoLoadingDialog(this, true));
        if (getIntent() != null && getIntent().getBooleanExtra(KEY_SOURCE_FROM_LOCK_SCREEN, false))
        {
            finishChargeTask(false);
        }
    }

    /**
     * Looks up every view used by refreshView and the click handlers. It must run before both.
     */
    private void initView()
    {
        mChargingLottieView = findViewById(R.id.img_battery_state);
        mTvCharging = findViewById(R.id.tg_battery_charging);
        mTvCurStateLabel = findViewById(R.id.tg_battery_cur_label);
        mTvCurState = findViewById(R.id.tg_battery_cur_state);
        mTextCoinNum = findViewById(R.id.text_coin_num);
        mLlActionWrapper = findViewById(R.id.ll_action_wrapper);
        mHandLottie = findViewById(R.id.lottie_hand);
        mTvGotoCharge = findViewById(R.id.tv_goto_charge_label);
        mCoinRightTopLayout = findViewById(R.id.layout_coin_right_top);
        mCoinLeftBottomLayout = findViewById(R.id.layout_coin_left_bottom);
        mMockChargeTv = findViewById(R.id.tv_mock_tip);
        mTgBatteryChargingState = findViewById(R.id.tg_battery_charging_state);
        mCoinBubbleLayout = findViewById(R.id.rl_coin_bubble);
        mCoinBubbleTv = findViewById(R.id.tv_bubble_coin);
        mIconProgressBar = findViewById(R.id.icon_progress_bar);
        mIconProgressTop = findViewById(R.id.icon_progress_top);
        mImgBatteryStateNotEnough = findViewById(R.id.img_battery_state_not_enough);
        // Its data is reloaded on every onResume.
        taskViewManager = new BatteryTaskViewManager(BatteryStateActivity_v3.this);

        // Restores mCount, with 100 when nothing is stored.
        mCount = PrefUtil.getKeyInt(PreferenceNames.decode(""),100);

    }

    /**
     * Registers the callback before fetching, so a fast success is not missed. On success it shows
     * the ZG dialog. Acting on it takes the material, performs the action on the benefit_root view
     * and marks the action for checkZgResult.
     */
    private void initZgAd()
    {
        mZgAdCallBack = new ZgAdHolder.IZgAdCallBack()
        {
            @Override
            public void onFetchSuccess()
            {
                TLog.i(PreferenceNames.decode(""), PreferenceNames.decode(""));
                ZgEggAdManager.showDialog(BatteryStateActivity_v3.this, PreferenceNames.decode(""), new IZgAdCallback()
                {
                    @Override
                    public void onAction()
                    {
                        // If no material is available, no action starts and the flag stays false,
                        // so checkZgResult does nothing.
                        mZgMetarial = ZgAdHolder.getInstance().getMaterial(true);
                        if (mZgMetarial != null)
                        {
                            ZgAdHolder.getInstance().action(findViewById(R.id.benefit_root));
                            mZgAdActing = true;
                        }
                        // Removed after the first action, so later fetch successes, such as those
                        // started from onResume, no longer open the dialog through this callback.
                        if (mZgAdCallBack != null)
                        {
                            ZgAdHolder.getInstance().removeCallback(mZgAdCallBack);
                        }
                    }
                });
            }

            @Override
            public void onDisable()
            {

            }
        };
        ZgAdHolder.getInstance().addAdCallBack(mZgAdCallBack);
        ZgAdHolder.getInstance().fetchAd(true);
    }

    /**
     * Called from onCreate and after each bubble reward. When the coin system is not active it
     * only posts activation. Otherwise it requests the user info, whose callback updates the
     * bubble and the coin total. Load failures are ignored and leave the screen as it was.
     */
    private void loadData()
    {
        if (mDataPresenter == null)
        {
            mDataPresenter = new CoinsPresenter(new CoinsPresenter.ICoinsAssist()
            {
                @Override
                public void onGetUserCenterInfo(CoinsUserInfo info)
                {
                    mCurUserInfo = info;

                    // Hides the bubble if the info carries no award task or no times are left.
                    showCoinBubble(info.getRandom_award());

                    if (mTextCoinNum != null)
                    {
                        mTextCoinNum.setText(String.valueOf(mCurUserInfo.getTotal_coin_num()));
                    }
                }

                @Override
                public void onConfigChanges()
                {
                }

                @Override
                public void onGetUserCenterInfoFailed(int code, int errorMsg)
                {
                }
            });
        }

        if (!CoinEffectiveManager.isCoinSystemActivate())
        {
            mDataPresenter.postActivate();
        }
        else
        {
            mDataPresenter.getUserCenterInfo();
        }
    }

    /**
     * Draws one of two layouts. One is not charging and not in mock mode: it shows the percent, a
     * progress bar, the hand animation, and a mock tip if chances remain. The other is real
     * charging or mock mode: it shows the charging animation with a button background that depends
     * on reward availability. It is called from several places, so it only reads state and never
     * changes it.
     */
    private void refreshView()
    {
        if (!ChargeStateManager.getInstance().isCharging() && !mMockCharging)
        {
            mIconProgressBar.setVisibility(View.VISIBLE);
            mIconProgressTop.setVisibility(View.VISIBLE);
            mImgBatteryStateNotEnough.setVisibility(View.VISIBLE);
            // Only this branch sizes the progress bar, since the bar is hidden while charging.
            setBattryStateProgres();

            mTvCharging.setVisibility(View.GONE);
            mTgBatteryChargingState.setVisibility(View.GONE);
            mTvCurStateLabel.setVisibility(View.VISIBLE);
            mTvCurState.setVisibility(View.VISIBLE);
            mTvCurState.setText(ChargeStateManager.getInstance().getCurPercent() + PreferenceNames.decode(""));
            mTvGotoCharge.setVisibility(View.VISIBLE);
            mChargingLottieView.cancelAnimation();
            mChargingLottieView.setVisibility(View.INVISIBLE);
            mHandLottie.setVisibility(View.VISIBLE);
            LottieAnimUtils.startLottieAnim(mHandLottie, PreferenceNames.decode(""), true);

            if (ChargeStateManager.getInstance().isRewardEnable() && ChargeStateManager.getInstance().canMockCharge())
            {
                mMockChargeTv.setVisibility(View.VISIBLE);
                // Remaining chances are inserted into the tip text, and only that number is
                // recolored, for example 3 in a tip about 3 chances.
                int mockChargeChance = ChargeStateManager.getInstance().getMockChargeChance();
                SpannableString spannableString = SpanText.of(String.format(PreferenceNames.decode(""), mockChargeChance))
                        .range(String.valueOf(mockChargeChance))
                        .color(PreferenceNames.decode("")).build();
                mMockChargeTv.setText(spannableString);
                mLlActionWrapper.setBackgroundResource(R.drawable.cv_battery_action_simulate_v3);
            }
            else
            {
                mLlActionWrapper.setBackgroundResource(R.drawable.cv_battery_action_no_charge_v3);
                mMockChargeTv.setVisibility(View.GONE);
            }


        }
        else
        {

            mTvCharging.setVisibility(View.VISIBLE);
            mTgBatteryChargingState.setVisibility(View.VISIBLE);
            mTvCurStateLabel.setVisibility(View.GONE);
            mTvCurState.setVisibility(View.GONE);
            mChargingLottieView.setVisibility(View.VISIBLE);
            mMockChargeTv.setVisibility(View.GONE);
            mIconProgressBar.setVisibility(View.GONE);
            mIconProgressTop.setVisibility(View.GONE);
            mImgBatteryStateNotEnough.setVisibility(View.GONE);
            mTgBatteryChargingState.setText(ChargeStateManager.getInstance().getCurPercent() + PreferenceNames.decode(""));

            // While charging, a reward is either claimable (pick background in mock mode, speed-up
            // background otherwise) or disabled (the hand is hidden and taps do nothing).
            if (ChargeStateManager.getInstance().isRewardEnable())
            {
                if (mMockCharging)
                {
                    mLlActionWrapper.setBackgroundResource(R.drawable.cv_battery_action_pick_bg_v3);
                }
                else
                {
                    mLlActionWrapper.setBackgroundResource(R.drawable.cv_battery_action_speed_up_v3);
                }
                mTvGotoCharge.setVisibility(View.GONE);
                LottieAnimUtils.startLottieAnim(mChargingLottieView, PreferenceNames.decode(""), true);
                mHandLottie.setVisibility(View.VISIBLE);
                LottieAnimUtils.startLottieAnim(mHandLottie, PreferenceNames.decode(""), true);

            }
            else
            {
                // This stat is recorded on every refresh while charging with rewards disabled, not
                // once per visit.
                CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null);
                mLlActionWrapper.setBackgroundResource(R.drawable.cv_battery_action_disable_v3);
                mHandLottie.setVisibility(View.GONE);
                mTvGotoCharge.setVisibility(View.GONE);
                LottieAnimUtils.startLottieAnim(mChargingLottieView, PreferenceNames.decode(""), true);

            }

        }
    }

    /**
     * Sets the bar height to 2.3 dp per percent. For example, 50% gives 115 dp and 100% gives 230
     * dp.
     */
    private void setBattryStateProgres()
    {

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mIconProgressBar.getLayoutParams();

        float flaotHeight = 2.3f * ChargeStateManager.getInstance().getCurPercent();
        layoutParams.height = DimenUtil.dpToPx(flaotHeight);
        mIconProgressBar.setLayoutParams(layoutParams);
    }

    /**
     * Dismissing this dialog finishes the activity. Writing true makes the next leave try the
     * envelope dialog first.
     */
    private void showBenfitGuide()
    {
        Dialog dialog = new BenefitEnterDialog(BatteryStateActivity_v3.this);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                finish();
            }
        });
        dialog.show();
        PrefUtil.setKey(DIALONG_SHOW_VALUE, true);
    }

    private void showChargeNotiDialog()
    {
        Dialog dialog = new ChargeNotiDialog(this);
        dialog.show();
    }

    /**
     * The bubble shows only when ads are open, the task is non-null and its remaining times are
     * above zero. All three views share one animation instance, so they move together. An exposure
     * stat is recorded each time the bubble is shown. Otherwise the animations are cleared before
     * hiding, so nothing keeps animating a gone view.
     */
    private void showCoinBubble(CoinsUserInfo.TaskItemInfo info)
    {
        if (AdUtils.isAdOpen() && info != null && info.getTotal_left_times() > 0)
        {
            mCoinBubbleRandomTask = info;

            Animation animation = AnimateUtils.animationUpDown(-50, 1500);

            mCoinBubbleLayout.setVisibility(View.VISIBLE);
            mCoinBubbleLayout.setAnimation(animation);
            mCoinBubbleTv.setText(info.getSub_title());

            mCoinLeftBottomLayout.setVisibility(View.VISIBLE);
            mCoinLeftBottomLayout.setAnimation(animation);

            mCoinRightTopLayout.setVisibility(View.VISIBLE);
            mCoinRightTopLayout.setAnimation(animation);

            Map<String, Object> eventMap = new HashMap<>();
            eventMap.put(PreferenceNames.decode(""), info.getTask_id());
            eventMap.put(PreferenceNames.decode(""), getCoinBubbleFinishCountToday());
            eventMap.put(PreferenceNames.decode(""), info.getSub_title());
            LotteryStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), eventMap);
        }
        else
        {
            mCoinBubbleLayout.clearAnimation();
            mCoinBubbleLayout.setVisibility(View.GONE);

            mCoinLeftBottomLayout.clearAnimation();
            mCoinLeftBottomLayout.setVisibility(View.GONE);

            mCoinRightTopLayout.clearAnimation();
            mCoinRightTopLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The color span starts at a fixed index 6 and covers the coin digits. For example, 120 coins
     * colors 6 to 9.
     */
    private void showDoubleRewardSuccessDialog(int coin_num, long total_coin_num)
    {
        String unlockCoinStr = PreferenceNames.decode("") + coin_num + PreferenceNames.decode("");
        SpannableString spannableStringBuilder = new SpannableString(unlockCoinStr);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(PreferenceNames.decode(""))), 6, String.valueOf(coin_num).length() + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        doubleRewardSuccessDialog = new DoubleRewardSuccessDialog(TuUtil.tuRadomRewardTaskDoubleRewardInfoflow(this), spannableStringBuilder, total_coin_num, PreferenceNames.decode(""), null, this, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                doubleRewardSuccessDialog.dismiss();
            }
        });
        doubleRewardSuccessDialog.show();
    }

    /**
     * Dismissing this dialog finishes the activity. Writing false makes the next leave try the
     * benefit dialog first.
     */
    private void showEnvelopUnlockGuide()
    {
        Dialog dialog = new EnvelopUnlockForBatteryDialog(BatteryStateActivity_v3.this);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                finish();
            }
        });
        dialog.show();
        PrefUtil.setKey(DIALONG_SHOW_VALUE, false);
    }

    /**
     * Opens the screen as not launched from the lock screen.
     */
    public static void start(Context context)
    {
        start(context, false);
    }

    /**
     * A null context is ignored. FLAG_ACTIVITY_NEW_TASK lets callers start it from a non-activity
     * context.
     */
    public static void start(Context context, boolean fromLockScreen)
    {
        if (context == null)
        {
            return;
        }
        Intent i = new Intent(context, BatteryStateActivity_v3.class);
        i.putExtra(KEY_SOURCE_FROM_LOCK_SCREEN, fromLockScreen);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /**
     * Opens the screen only when ActsEnter reports this app at the top; otherwise it returns
     * silently.
     */
    public static void startWithFilter(Context context)
    {
        if (!ActsEnter.isOurAppAtTop())
        {
            return;
        }
        start(context);
    }

    /**
     * The leave-guide experiment takes precedence and closes the screen through
     * super.onBackPressed in its callback. Otherwise the stored flag picks whether the envelope or
     * the benefit dialog is tried first, falling back to the other one, and finishing directly if
     * neither is enabled.
     */
    @Override
    public void onBackPressed()
    {
        if (ActsEzalterUtil.coinsLeaveGuideHundredEnvelope() || ActsEzalterUtil.coinsLeaveGuideOther())
        {
            CoinLeaveGuideHelper.INSTANCE.backPressedGuide(BatteryStateActivity_v3.this, CoinLeaveGuideSource.CHARGE_LEAVE, finished -> {
                super.onBackPressed();
            });
            return;
        }

        if (PrefUtil.getKeyBoolean(DIALONG_SHOW_VALUE, true))
        {
            if (EnveplopEffectiveManager.isEnveplopEnable())
            {
                showEnvelopUnlockGuide();
            }
            else
            {
                if (BenefitEffectiveManager.isBenefitEnable())
                {
                    showBenfitGuide();
                }
                else
                {
                    finish();
                }
            }

        }
        else
        {
            if (BenefitEffectiveManager.isBenefitEnable())
            {
                showBenfitGuide();
            }
            else
            {
                if (EnveplopEffectiveManager.isEnveplopEnable())
                {
                    showEnvelopUnlockGuide();
                }
                else
                {
                    finish();
                }
            }
        }
    }

    /**
     * Order matters: views are bound before any handler or refresh uses them. loadData starts the
     * async user info request, and refreshView then draws from the charge state that is already
     * known. The ZG fetch starts last.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setTransparentStatusBar(BatteryStateActivity_v3.this, false);

        setContentView(R.layout.cv_activity_battery_state_layout_v3);
        initView();
        initVideoAd();
        bindActions();
        loadData();
        refreshView();
        CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null);

        initZgAd();
    }

    /**
     * Persists mCount, then unregisters the ZG callback so ZgAdHolder no longer calls into this
     * destroyed activity.
     */
    @Override
    protected void onDestroy()
    {
        PrefUtil.setKey(PreferenceNames.decode(""),mCount);

        if (mZgAdCallBack != null)
        {
            ZgAdHolder.getInstance().removeCallback(mZgAdCallBack);
        }
        super.onDestroy();
    }

    /**
     * Persists mCount here as well, so the value is saved even if onDestroy is never reached.
     */
    @Override
    protected void onPause()
    {
        PrefUtil.setKey(PreferenceNames.decode(""),mCount);
        super.onPause();

    }

    /**
     * Reloads the task views and judges any ZG action the user just returned from, then fetches
     * the ZG ad again.
     */
    @Override
    protected void onResume()
    {
        super.onResume();

        if (taskViewManager != null)
        {
            taskViewManager.loadData();
        }
        checkZgResult();

        ZgAdHolder.getInstance().fetchAd(false);
    }
}
