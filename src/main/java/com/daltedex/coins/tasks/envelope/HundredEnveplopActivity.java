/*
 * Runs a screen where the user raises an unlock percentage by watching rewarded videos or acting
 * on a Zg ad, then withdraws once the server reports a withdraw status. onCreate builds the views
 * and may first show a permission guide; active() checks in with the server, and loadData() feeds
 * refreshData(), which redraws progress, countdown and button state from the
 * UnLockEnvelopeResponse it keeps in mCurResponse. Every reward source ends in onVideoReward(),
 * which posts progress and reloads, with isFinished letting only one reward through per ad
 * request. A LiveEventBus post on UNLOCK_PROCESS_CHANGED or a return from the withdraw screen also
 * triggers a reload.
 */
package com.daltedex.coins.tasks.envelope;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daltedex.base.ActsEnter;
import com.daltedex.base.ActsEzalterUtil;
import com.daltedex.base.ad.IAdStateChange;
import com.daltedex.base.ad.TuUtil;
import com.daltedex.base.ad.ZgAdHolder;
import com.daltedex.base.ad.videoad.VideoAdAdapter;
import com.daltedex.base.ad.videoad.VideoRequestCallback;
import com.daltedex.base.ad.views.VideoLoadingDialog;
import com.daltedex.base.mock.MockManager;
import com.daltedex.base.tplog.TLog;
import com.daltedex.base.usage.LotteryStatRecorder;
import com.daltedex.base.utils.AnimateUtils;
import com.daltedex.base.utils.DateUtil;
import com.daltedex.base.view.GlideRoundTransform;
import com.daltedex.base.view.VerticalScroller;
import com.daltedex.dialer.base.ui.StatusBarUtil;
import com.daltedex.coins.CoinsEntry;
import com.daltedex.coins.common.CoinsStatRecorder;
import com.daltedex.coins.fullad.FullVideoADCallback;
import com.daltedex.coins.fullad.FullVideoADHelper;
import com.daltedex.coins.games.wheel.WheelEffectiveManager;
import com.daltedex.coins.games.wheel.WheelEnterDialog;
import com.daltedex.coins.model.DataRequstHelper;
import com.daltedex.coins.model.bean.CoinsUserInfo;
import com.daltedex.coins.model.bean.UnLockEnvelopeNotiResponse;
import com.daltedex.coins.model.bean.UnLockEnvelopeRankResponse;
import com.daltedex.coins.model.bean.UnLockEnvelopeRequest;
import com.daltedex.coins.model.bean.UnLockEnvelopeResponse;
import com.daltedex.coins.permission.OpenPermissionDialog;
import com.daltedex.coins.permission.PermissionGuideManager;
import com.daltedex.coins.tasks.CoinTaskManager;
import com.daltedex.coins.tasks.OnTaskClickListener;
import com.daltedex.coins.tasks.envelope.dialog.EnvelopUnlockDialog;
import com.daltedex.coins.tasks.envelope.dialog.EnvelopUnlockDialogAfterFullScreenAd;
import com.daltedex.coins.tasks.envelope.dialog.EnveplopProgressDialog;
import com.daltedex.coins.util.NumberUtil;
import com.daltedex.commercial.ads.zg.IZgAdCallback;
import com.daltedex.commercial.ads.zg.ZgEggAdManager;
import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.lottery.R;
import com.daltedex.screenshot.FeedBackActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.mobutils.android.mediation.api.IEmbeddedMaterial;
import com.mobutils.android.mediation.impl.zg.monitor.ZGUtils;
import com.tool.matrix_magicring.PreferenceNames;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class HundredEnveplopActivity extends BaseAppCompatActivity implements View.OnClickListener, OnTaskClickListener {
    /**
     * Event key watched by addDataUpdateListener; any post on it, whatever the payload, makes this
     * screen call loadData().
     */
    public static final String UNLOCK_PROCESS_CHANGED = PreferenceNames.decode("");
    /**
     * Preference key holding the DateUtil.today2() string of the last day the wheel dialog was
     * shown on back press, so that dialog appears at most once per distinct date string.
     */
    public static final String KEY_FIRST_ENTER_HUNDRED_DATE = PreferenceNames.decode("");

    private TextView mTvTotal, mCountdownTv, mTvGetNoti;

    private ImageView mImgGetMore, mTvGetMore, mZgIcon, mZgAnimate;
    private View mPlaceHolder2;
    private TextView mZgDesc;

    private List<UnLockEnvelopeRankResponse.RankInfo> mRankInfosList;
    private List<UnLockEnvelopeNotiResponse.NotiInfo> mNotiInfoList;

    private VerticalScroller mScrollView;
    private ProgressBar mProgressBar;
    private VideoAdAdapter enveplopAdAdapter;
    private VideoAdAdapter enveplopAdAdapterForECPMTest;
    private VideoAdAdapter enveplopNewAdAdapter;


    private VideoAdAdapter mCopperCashAdAdapter;
    private RelativeLayout mRlRotationWrapper;
    private RecyclerView mRyRankView;
    private OpenPermissionDialog mPermissionGuideDialog;
    /**
     * Mirrors whether the reward-ad buttons are live; passed to the progress dialog through
     * setAdAble, and cleared by disAbleUI() and by the withdraw state in refreshData.
     */
    private boolean isAbleRewardAd = true;
    /**
     * Set by refreshData when the server reports touch_limit or no task_info; doProgressClick then
     * calls setOverLimit on the dialog. Nothing in this class sets it back to false.
     */
    private boolean isOverLimit = false;
    private FullVideoADHelper mFullVideoADHelper;
    /**
     * Guard for onVideoReward: it is set true when a reward is sent and reset to false just before
     * each new ad request or reward source, so a second reward callback for the same request is
     * dropped.
     */
    boolean isFinished = false;
    /**
     * Set by gotoWithDraw so that the next onResume reloads the state once, picking up any change
     * made on the withdraw screen.
     */
    boolean isGotoWithDraw = false;

    /**
     * Last unlock state from the server; null until the first getUnlockInfo success. refreshData
     * compares against it to show the gain, and onClick and WithdrawClickListener read its
     * withdraw_status.
     */
    UnLockEnvelopeResponse mCurResponse;

    /**
     * Set by ZgWrapperClickListener when the user taps the Zg wrapper; checkZgResult clears it on
     * the next resume and grants unlock progress.
     */
    boolean mZgActing = false;
    /**
     * Set when the user acts in the Zg egg dialog opened by refreshZgView; checkZgResult clears it
     * and finishes the Zg egg task instead of granting unlock progress.
     */
    private boolean mZgAdActing = false;

    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * 记录悬浮啊哦按钮动画状态
     */
    private boolean mAnimShowAble;
    /**
     * Stays null when initZgAd returns early on the controller check, which is why disAbleUI tests
     * it before use.
     */
    RelativeLayout mZgWrapper;
    /**
     * Latest material taken from ZgAdHolder in refreshZgView; checkZgResult uses its media type
     * and description to decide whether an action earns a reward.
     */
    IEmbeddedMaterial mZgMetarial;

    private Context mContext;
    private boolean canShowCopperCashTask;

    /**
     * Turns off both reward-ad buttons, stops their pulse animation and hides the Zg wrapper.
     * Called from initView when a stored flag says the limit was reached, and from refreshData
     * when the server says so or the first task is used up.
     */
    private void disAbleUI() {
        mTvGetMore.setEnabled(false);
        mTvGetMore.clearAnimation();

        isAbleRewardAd = false;
        mImgGetMore.setEnabled(false);
        mImgGetMore.clearAnimation();

        if (mZgWrapper != null) {
            mZgWrapper.setVisibility(View.GONE);
            // Clearing this ends the startZgAnimation loop, because each rescheduled run checks it
            // first.
            mAnimShowAble = false;
        }
    }


    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_rule) {
            ActsEnter.goToH5Page(getString(R.string.link_coins_activity_unlock_enveplop), PreferenceNames.decode(""));
            CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null);
        } else if (v.getId() == R.id.img_feedback) {
            FeedBackActivity.start(HundredEnveplopActivity.this, "");
        } else if (v.getId() == R.id.img_get_more_money) {

            Map<String, Object> params = new HashMap<>();
            params.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
            params.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
            LotteryStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), params);


            // Reopens the onVideoReward guard so the reward from this new request is accepted.
            isFinished = false;


            final HundredEnveplopActivity self = HundredEnveplopActivity.this;

            IAdStateChange callback = new IAdStateChange() {
                @Override
                public void doReward() {
                    self.onVideoReward();
                }
            };

            // While this preference flag reads false, the tap sets a flag and requests from the
            // ECPM-test adapter, which initAD creates only under the same false check; otherwise
            // the regular adapter is used. Both paths reward through onVideoReward.
            if (!PrefUtil.getKeyBoolean(PreferenceNames.decode(""), false)) {
                PrefUtil.setKey(PreferenceNames.decode(""), true);

                if (enveplopAdAdapterForECPMTest != null) {
                    enveplopAdAdapterForECPMTest.requestAd(callback);
                }

            } else {

                if (enveplopAdAdapter != null) {
                    enveplopAdAdapter.requestAd(callback);
                }
            }

        } else if (v.getId() == R.id.tv_get_more_money) {
            Map<String, Object> params = new HashMap<>();
            params.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
            LotteryStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), params);

            // Same guard reset as the other button; this button draws from its own adapter but
            // ends in the same onVideoReward.
            isFinished = false;

            final HundredEnveplopActivity self = HundredEnveplopActivity.this;
            if (enveplopNewAdAdapter != null) {
                enveplopNewAdAdapter.requestAd(new IAdStateChange() {
                    @Override
                    public void doReward() {
                        self.onVideoReward();
                    }
                });
            }
        } else if (v.getId() == R.id.progress_bar || v.getId() == R.id.ll_withdraw) {

            // 如果可以提现，跳转
            if (mCurResponse != null && mCurResponse.withdraw_status > 0) {
                if (mCurResponse.withdraw_status == 1 || mCurResponse.withdraw_status == 4) {
                    gotoWithDraw();
                }
                return;
            }

            doProgressClick(v.getId());
        }
    }

    /**
     * Records which view was tapped, then opens the progress dialog only once the rank list has
     * loaded with at least one entry. The dialog is stored in the field so onVideoReward can
     * dismiss it before posting progress.
     */
    private void doProgressClick(int id) {
        if (id == R.id.progress_bar) {
            CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null);
        } else {
            CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null);
        }
        if (mRankInfosList == null || mRankInfosList.size() <= 0) {
        } else {
            enveplopProgressDialog = new EnveplopProgressDialog(HundredEnveplopActivity.this, mNotiInfoList);

            enveplopProgressDialog.show();
            // The progress and callbacks are set after show(); the reward callback funnels into
            // onVideoReward, and the dialog's own ad request reopens the isFinished guard.
            enveplopProgressDialog.setProgress(mCurResponse);
            enveplopProgressDialog.setCallback(new VideoRequestCallback() {
                @Override
                public void onReward() {
                    super.onReward();
                    onVideoReward();
                }
            });
            enveplopProgressDialog.setAdRequestCallback(new EnveplopProgressDialog.VideoAdReqeust() {
                @Override
                public void onAdReqeust() {
                    isFinished = false;
                }
            });
            // Copies the screen's current ad and limit state into the dialog so it offers the same
            // options as the main buttons.
            enveplopProgressDialog.setAdAble(isAbleRewardAd);
            if (isOverLimit) {
                enveplopProgressDialog.setOverLimit();
            }
        }
    }

    /**
     * Sets the flag before leaving so onResume knows to call loadData() when the user comes back.
     */
    final void gotoWithDraw() {
        isGotoWithDraw = true;
        ActsEnter.startHundredWithDrawActivity();
    }


    /**
     * Builds the video ad adapters, each with its own loading dialog. Their constructor callbacks
     * only call super; the actual reward is handled by the IAdStateChange passed to requestAd in
     * onClick. The ECPM-test adapter is created only while its preference flag is false, so later
     * it stays null and onClick checks for that.
     */
    private void initAD() {

        enveplopAdAdapter = new VideoAdAdapter(this, TuUtil.getWatchVideoEnveplopTaskTu(this), new VideoRequestCallback() {
            @Override
            public void onReward() {
                super.onReward();
            }
        });
        enveplopAdAdapter.setLoadingDialog(new VideoLoadingDialog(this, true));

        if (!PrefUtil.getKeyBoolean(PreferenceNames.decode(""), false)) {
            enveplopAdAdapterForECPMTest = new VideoAdAdapter(this, TuUtil.getWatchVideoEnveplopTaskECPMTestTu(this), new VideoRequestCallback() {
                @Override
                public void onReward() {
                    super.onReward();
                }
            });
            enveplopAdAdapterForECPMTest.setLoadingDialog(new VideoLoadingDialog(this, true));
        }


        enveplopNewAdAdapter = new VideoAdAdapter(this, TuUtil.getWatchVideoEnveplopNewTaskTu(this), new VideoRequestCallback() {
            @Override
            public void onReward() {
                super.onReward();
            }
        });
        enveplopNewAdAdapter.setLoadingDialog(new VideoLoadingDialog(this, true));


        // Built with a null callback; nothing in this class requests from it.
        mCopperCashAdAdapter = new VideoAdAdapter(this, TuUtil.getCopperCashRewardTu(this), null);
        mCopperCashAdAdapter.setLoadingDialog(new VideoLoadingDialog(this, true));
    }

    /**
     * Finds the views, wires click handlers and sets default state before any server data arrives;
     * onCreate calls it before active() because refreshData writes to these views.
     */
    private void initView() {
        mTvTotal = findViewById(R.id.tv_cur_money);
        mCountdownTv = findViewById(R.id.tv_countdown);
        mPlaceHolder2 = findViewById(R.id.place_holder_2);


        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_rule).setOnClickListener(this);
        findViewById(R.id.img_feedback).setOnClickListener(this);
        findViewById(R.id.ll_withdraw).setOnClickListener(this);
        // Default of 24 × 60 × 60 = 86400 seconds; refreshData replaces it with activity_left_time
        // whenever that is below one day.
        mCountDownInSec = 24 * 60 * 60;
        // The extra placeholder is shown only below API 23.
        if (Build.VERSION.SDK_INT >= 23) {
            mPlaceHolder2.setVisibility(View.GONE);
        } else {
            mPlaceHolder2.setVisibility(View.VISIBLE);
        }

        mImgGetMore = findViewById(R.id.img_get_more_money);
        mImgGetMore.setOnClickListener(this);
        mTvGetMore = findViewById(R.id.tv_get_more_money);
        mTvGetMore.setOnClickListener(this);
        mTvGetNoti = findViewById(R.id.tv_get_noti);
        mScrollView = findViewById(R.id.carousel);
        mProgressBar = findViewById(R.id.progress_bar);
        mProgressBar.setOnClickListener(this);
        initRotationView();
        initRankView();
        findViewById(R.id.tv_limit_noti).setVisibility(View.VISIBLE);
        // If either stored flag is true, the reward buttons start disabled; a later refreshData
        // can enable them again when the server reports remaining tasks.
        if (PrefUtil.getKeyBoolean(PreferenceNames.decode(""), false) || PrefUtil.getKeyBoolean(PreferenceNames.decode(""), false)) {
            disAbleUI();
        }
    }

    /**
     * Sets up the Zg ad only when the remote controller value matches; otherwise it returns and
     * mZgWrapper stays null. The callback is kept in a field so onDestroy can unregister it, and a
     * successful fetch calls refreshZgView.
     */
    private void initZgAd() {


        if (!PreferenceNames.decode("").equals(ActsEnter.getControllerValue(PreferenceNames.decode("")))) {
            TLog.i(PreferenceNames.decode(""), PreferenceNames.decode(""));
            return;
        }

        mZgWrapper = findViewById(R.id.rl_zg_wrapper);
        mZgIcon = findViewById(R.id.img_zg_icon);
        mZgDesc = findViewById(R.id.tv_zg_desc);
        mZgAnimate = findViewById(R.id.img_zg_animate);
        mZgWrapper.setOnClickListener(new ZgWrapperClickListener(this));

        mZgAdCallBack = new ZgAdHolder.IZgAdCallBack() {

            @Override
            public void onDisable() {
                mZgWrapper.setVisibility(View.GONE);
                mAnimShowAble = false;
            }

            @Override
            public void onFetchSuccess() {
                TLog.i(PreferenceNames.decode(""), PreferenceNames.decode(""));
                refreshZgView();
            }
        };
        ZgAdHolder.getInstance().addAdCallBack(mZgAdCallBack);

        // Starts a fetch now; onResume fetches again each time the screen returns.
        ZgAdHolder.getInstance().fetchAd(false);
    }


    private ZgAdHolder.IZgAdCallBack mZgAdCallBack;

    /**
     * Seconds left in the activity, decremented once per tick by bindCountdown.
     */
    private long mCountDownInSec;

    /**
     * The one running countdown timer; clearSubscription stops it before a new one is bound, so
     * only one timer ticks at a time.
     */
    private Subscription mSubscription;


    /**
     * Lays the rank list out vertically with nested scrolling off so it moves with the page, then
     * requests the data.
     */
    private void initRankView() {
        mRyRankView = (RecyclerView) findViewById(R.id.ry_rank_list);
        mRyRankView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRyRankView.setNestedScrollingEnabled(false);

        updateUnlockRankList();
    }

    /**
     * Requests the winner list and, on success, fills the vertical scroller with one "nick_name
     * noti" line plus avatar per entry. An empty or null list leaves the scroller unset, and a
     * failed request is ignored.
     */
    private void initRotationView() {
        mRlRotationWrapper = findViewById(R.id.rl_rotation_wrapper);
        DataRequstHelper.getUnlockWinnerList(new DataRequstHelper.IResponse<UnLockEnvelopeNotiResponse>() {
            @Override
            public void onSuccess(UnLockEnvelopeNotiResponse response) {
                mNotiInfoList = response.getRank_info();
                final List<VerticalScroller.DataStruct> datas = new ArrayList<>();
                if (mNotiInfoList != null && mNotiInfoList.size() > 0) {
                    for (UnLockEnvelopeNotiResponse.NotiInfo data : mNotiInfoList) {
                        datas.add(new VerticalScroller.DataStruct(data.nick_name + " " + data.noti, data.avatar));
                    }
                }
                if (datas.isEmpty()) {
                    return;
                }

                // getNowView shows entry index; getNextView shows the entry after it, wrapping to
                // the start. With three entries, index 2 gives position 3, which equals the size
                // and becomes 0.
                mScrollView.setViews(new VerticalScroller.IGetViews() {

                    @Override
                    public VerticalScroller.ViewStruct getNextView(int index) {
                        View child = LayoutInflater.from(HundredEnveplopActivity.this).inflate(R.layout.view_rv_item_scroll, null);
                        TextView textView = child.findViewById(R.id.scroll_text);
                        ImageView imageView = child.findViewById(R.id.scroll_avatar);
                        int position = index + 1;

                        if (position == datas.size()) {
                            position = 0;
                        }

                        textView.setText(datas.get(position).title);

                        // Avatars load only while the activity is neither finishing nor destroyed,
                        // so Glide is not started on a dead activity.
                        if (HundredEnveplopActivity.this != null && !HundredEnveplopActivity.this.isFinishing() && !HundredEnveplopActivity.this.isDestroyed()) {
                            Glide
                                    .with(HundredEnveplopActivity.this)
                                    .load(datas.get(position).imageUrl)
                                    .transform(new GlideRoundTransform(HundredEnveplopActivity.this, 10))
                                    .into(imageView);
                        }

                        return new VerticalScroller.ViewStruct(child, position);
                    }

                    @Override
                    public View getNowView(int index) {
                        View child = LayoutInflater.from(HundredEnveplopActivity.this).inflate(R.layout.view_rv_item_scroll, null);
                        TextView textView = child.findViewById(R.id.scroll_text);
                        ImageView imageView = child.findViewById(R.id.scroll_avatar);
                        textView.setText(datas.get(index).title);

                        if (HundredEnveplopActivity.this != null && !HundredEnveplopActivity.this.isFinishing() && !HundredEnveplopActivity.this.isDestroyed()) {
                            Glide
                                    .with(HundredEnveplopActivity.this)
                                    .load(datas.get(index).imageUrl)
                                    .transform(new GlideRoundTransform(HundredEnveplopActivity.this, 10))
                                    .into(imageView);
                        }

                        return child;
                    }
                });
            }

            @Override
            public void onFail(int code, int httpCode) {

            }
        });
    }


    /**
     * The observer is bound to this activity's lifecycle, so reloads stop when the screen is
     * destroyed.
     */
    private void addDataUpdateListener() {
        LiveEventBus.get(UNLOCK_PROCESS_CHANGED)
                .observe(this, new Observer<Object>() {
                    @Override
                    public void onChanged(@Nullable Object o) {
                        loadData();
                    }
                });
    }

    /**
     * Starts a one-second ticker on the main thread, first tick at once. Each tick subtracts one
     * second and shows hours, minutes and seconds, each padded when below 10; for 3725 left, the
     * tick shows 3724 as 1 h, 2 min, 4 s. At zero it shows a toast, stops the timer and closes the
     * screen.
     */
    private void bindCountdown() {
        clearSubscription();
        mSubscription = Observable.interval(0, 1, TimeUnit.SECONDS, BackgroundExecutor.intervalFg())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                (Long aLong) -> {
                    if (mCountDownInSec <= 0) {
                        ToastUtil.showMessageInCenter(HundredEnveplopActivity.this, PreferenceNames.decode(""));
                        clearSubscription();
                        finish();
                    } else {
                        mCountDownInSec = mCountDownInSec - 1;
                        long hour = mCountDownInSec / 3600;
                        String  hour_string = String.format(PreferenceNames.decode(""), (hour < 10 ? PreferenceNames.decode("") : ""),
                                hour);
                        long rest_second = mCountDownInSec - hour * 3600;
                        long minutes = rest_second / 60;
                        String  minutes_string = String.format(PreferenceNames.decode(""), (minutes < 10 ? PreferenceNames.decode("") : ""),
                                minutes);

                        long second_rest = rest_second - minutes * 60;
                        String  second_string = String.format(PreferenceNames.decode(""), (second_rest < 10 ? PreferenceNames.decode("") : ""),
                                second_rest);
                        String time = String.format(PreferenceNames.decode(""), hour_string, minutes_string, second_string);
                        mCountdownTv.setText(String.format(PreferenceNames.decode(""), time));
                    }
                },
                e -> {

                });

    }

    /**
     * Fetches the rank list and installs a fresh RankAdapter over mRankInfosList. A null list
     * keeps the previous data, and failures are ignored.
     */
    private void updateUnlockRankList() {
        DataRequstHelper.getUnlockRankLisk(new DataRequstHelper.IResponse<UnLockEnvelopeRankResponse>() {
            @Override
            public void onSuccess(UnLockEnvelopeRankResponse response) {
                if (response.getRank_info() == null) {
                    return;
                }
                mRankInfosList = response.getRank_info();
                // 模拟数据时移除自己的排名
                if (MockManager.isNeedMockData()) {
                    UnLockEnvelopeRankResponse.RankInfo removeReport = null;
                    for (UnLockEnvelopeRankResponse.RankInfo rankInfo : mRankInfosList) {
                        if (rankInfo.me) {
                            removeReport = rankInfo;
                        }
                    }
                    mRankInfosList.remove(removeReport);
                }
                Drawable drawable = new ColorDrawable(Color.parseColor(PreferenceNames.decode("")));
                DividerItemDecoration decoration = new DividerItemDecoration(HundredEnveplopActivity.this, DividerItemDecoration.VERTICAL);
                decoration.setDrawable(drawable);
                mRyRankView.addItemDecoration(decoration);
                mRyRankView.setAdapter(new RankAdapter());
            }

            @Override
            public void onFail(int code, int httpCode) {

            }
        });
    }

    /**
     * Builds the screen, then either checks in at once or, on the first visit where a permission
     * is missing, shows the permission guide and checks in only after it is dismissed. The guide's
     * shown flag is stored so it appears only once. Zg setup comes last; refreshZgView skips its
     * dialog while the permission guide is still open.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        StatusBarUtil.setTransparentStatusBar(this, false);
        setContentView(R.layout.activity_hundred_enveplop_new);

        initView();

        if ((PermissionGuideManager.isNeedOpenToastPermission(this) || PermissionGuideManager.isNeedOpenSystenDailing())
                && !PrefUtil.getKeyBoolean(PreferenceNames.decode(""), false)) {
            mPermissionGuideDialog = new OpenPermissionDialog(this, PreferenceNames.decode(""));
            mPermissionGuideDialog.show();
            mPermissionGuideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                    mPermissionGuideDialog = null;
                    active();
                }
            });

            PrefUtil.setKey(PreferenceNames.decode(""), true);
        } else {
            active();
        }

        addDataUpdateListener();

        CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null);
        PrefUtil.setKey(PreferenceNames.decode(""), 1);
        initAD();
        if(!ActsEzalterUtil.isNewFulladStrategy()){
            mFullVideoADHelper = new FullVideoADHelper(this, new VideoLoadingDialog(this, true));
            mFullVideoADHelper.preCacheAd ();
        }

        initZgAd();
    }

    /**
     * Checks the user in to the activity. On success it loads the state and records the user type
     * when it is 0 or 1. A refused check-in posts an event, stores a flag, shows a toast and
     * closes; a network failure shows a toast and closes.
     */
    private void active() {
        DataRequstHelper.postUnlockCheckin(new DataRequstHelper.IResponse<UnLockEnvelopeResponse>() {
            @Override
            public void onSuccess(UnLockEnvelopeResponse response) {
                if (response.res) {
                    canShowCopperCashTask = response.cooper_user == 1;
                    loadData();
                    if (response.user_type == 0 || response.user_type == 1) {
                        Map<String, Object> params = new HashMap<>();
                        params.put(PreferenceNames.decode(""), response.user_type);
                        CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), params);
                    }
                } else {
                    LiveEventBus.get(PreferenceNames.decode("")).post(1);
                    PrefUtil.setKey(PreferenceNames.decode(""), 1);
                    ToastUtil.showMessage(HundredEnveplopActivity.this, PreferenceNames.decode(""));
                    finish();
                }
            }

            @Override
            public void onFail(int code, int httpCode) {
                if (mImgGetMore != null) {
                    // The failure is posted through a view so the toast and finish run on the UI
                    // thread.
                    mImgGetMore.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(HundredEnveplopActivity.this, PreferenceNames.decode(""), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData() {
        DataRequstHelper.getUnlockInfo(new DataRequstHelper.IResponse<UnLockEnvelopeResponse>() {
            @Override
            public void onSuccess(UnLockEnvelopeResponse response) {
                refreshData(response);
            }

            @Override
            public void onFail(int code, int httpCode) {

            }
        });

    }

    /**
     * Releases the countdown and the ad adapters and unregisters the Zg callback so later fetches
     * by ZgAdHolder do not call into this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCompositeSubscription.clear();
        clearSubscription();
        if (enveplopAdAdapter != null) {
            enveplopAdAdapter.destroy();
            enveplopAdAdapter = null;
        }
        if (enveplopAdAdapterForECPMTest != null) {
            enveplopAdAdapterForECPMTest.destroy();
            enveplopAdAdapterForECPMTest = null;
        }
        if (enveplopNewAdAdapter != null) {
            enveplopNewAdAdapter.destroy();
            enveplopNewAdAdapter = null;
        }

        if(mFullVideoADHelper != null){
            mFullVideoADHelper.onDestroy();
        }

        if (mZgAdCallBack != null) {
            ZgAdHolder.getInstance().removeCallback(mZgAdCallBack);
        }
    }

    /**
     * Restarts the carousel stopped in onStop, reloads after a withdraw visit, and forwards the
     * resume to the permission guide. checkZgResult runs before the new Zg fetch, so an action
     * taken while away from the screen is credited first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mScrollView != null) {
            mScrollView.startPlay();
        }
        if (isGotoWithDraw) {
            isGotoWithDraw = false;
            loadData();
        }
        if (mPermissionGuideDialog != null) {
            mPermissionGuideDialog.onActivityResume();
        }

        checkZgResult();
        ZgAdHolder.getInstance().fetchAd(false);

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mScrollView != null) {
            mScrollView.stopPlay();
        }
    }

    /**
     * Redraws the screen from a server response. When an earlier response exists, the rise in
     * unfreeze_process_rate is shown for three seconds; going from 40.5 to 42.0 shows 1.5. The
     * first load has no earlier response, so no gain is shown.
     */
    private void refreshData(final UnLockEnvelopeResponse data) {

        if (mCurResponse != null && data != null) {
            float getNoti = data.unfreeze_process_rate - mCurResponse.unfreeze_process_rate;
            if (getNoti > 0) {
                mTvGetNoti.setVisibility(View.VISIBLE);
                mTvGetNoti.setText(PreferenceNames.decode("") + NumberUtil.getRoundingNumWithOutDown(getNoti) + PreferenceNames.decode(""));
                mTvGetNoti.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mTvGetNoti.setVisibility(View.GONE);
                    }
                }, 3000);
            }
        }
        mCurResponse = data;
        refreshTotalTv(data.unfreeze_process_rate);
        mProgressBar.bindData(100, data.unfreeze_process_rate, 8);
        PrefUtil.setKey(PreferenceNames.decode(""), data.unfreeze_process_rate);

        Map<String, Object> params = new HashMap<>();
        params.put(PreferenceNames.decode(""), data.unfreeze_process_rate);
        CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), params);


        // A day or more left (86400 seconds or more) shows the server's fixed text; less than that
        // starts the live countdown from the exact seconds.
        long time = data.activity_left_time;
        if (time >= 24 * 3600) {
            mCountdownTv.setText(String.format(PreferenceNames.decode(""), data.getLeftTime()));
        } else {
            mCountDownInSec = time;
            bindCountdown();
        }
        // Withdraw status 3 closes the screen after a toast, flag and event. Statuses 1 and 4 turn
        // the big button into a withdraw button, with 4 also showing the failure notice. Other
        // positive statuses show a disabled commit image.
        if (mCurResponse.withdraw_status > 0) {
            if (mCurResponse.withdraw_status == 3) {
                Toast.makeText(this, PreferenceNames.decode(""), Toast.LENGTH_LONG).show();
                PrefUtil.setKey(PreferenceNames.decode(""), 1);
                LiveEventBus.get(PreferenceNames.decode("")).post(1);
                finish();
                return;
            } else {
                findViewById(R.id.tv_noti_label).setVisibility(View.INVISIBLE);
                mCountdownTv.setVisibility(View.INVISIBLE);

                mProgressBar.setEnabled(false);

                mTvGetMore.setEnabled(true);
                mTvGetMore.clearAnimation();
                mTvGetMore.setVisibility(View.GONE);

                isAbleRewardAd = false;

                mImgGetMore.clearAnimation();

                //可以提现
                if (mCurResponse.withdraw_status == 1 || mCurResponse.withdraw_status == 4) {
                    mImgGetMore.setEnabled(true);
                    mImgGetMore.setImageResource(R.drawable.cv_hundred_goto_withdraw);
                    // Replaces the activity's own listener on this button, so a tap now only
                    // checks the withdraw status.
                    mImgGetMore.setOnClickListener(new WithdrawClickListener(this));
                    if (mCurResponse.withdraw_status == 4) {
                        findViewById(R.id.ll_withdraw_fail_noti).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.ll_withdraw_fail_noti).setVisibility(View.GONE);
                    }
                } else {
                    mImgGetMore.setEnabled(false);
                    mImgGetMore.setImageResource(R.drawable.cv_hundred_goto_withdraw_commit);
                }

            }

        } else {
            // Limit reached or no task info: stores the flag, disables the buttons, shows the
            // finished images and returns before the rank list refresh.
            if (mCurResponse.touch_limit || mCurResponse.task_info == null) {
                PrefUtil.setKey(PreferenceNames.decode(""), true);
                disAbleUI();
                mTvGetMore.setImageResource(R.drawable.cv_hundred_btn_get_more_money_finish);
                mImgGetMore.setImageResource(R.drawable.cv_hundred_btn_get_more_money_finish);
                isOverLimit = true;
                return;
            } else {
                PrefUtil.setKey(PreferenceNames.decode(""), false);
                // Only the first task entry is checked; the buttons stay live while its current
                // count is below its limit.
                CoinsUserInfo.TaskItemInfo taskItemInfo = mCurResponse.task_info.get(0);
                if (taskItemInfo != null && taskItemInfo.getCurrent() < taskItemInfo.getLimit()) {
                    PrefUtil.setKey(PreferenceNames.decode(""), false);
                    mTvGetMore.setEnabled(true);
                    mTvGetMore.startAnimation(
                            AnimateUtils.animationScale(true, 0));
                    isAbleRewardAd = true;
                    mImgGetMore.setEnabled(true);
                    mImgGetMore.startAnimation(
                            AnimateUtils.animationScale(true, 0));
                } else {
                    PrefUtil.setKey(PreferenceNames.decode(""), true);
                    disAbleUI();
                }
            }
        }

        // Reached after the task check or the withdraw branch for statuses other than 3; the limit
        // and status-3 branches return earlier.
        updateUnlockRankList();
    }


    /**
     * Counts the shown total up from 0 to the new value over two seconds at a constant rate, so
     * each refresh replays the count from zero.
     */
    private void refreshTotalTv(float data) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, data);
        animator.setDuration(2000);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                if (mTvTotal != null) {
                    mTvTotal.setText(NumberUtil.getRoundingNumWithOutDown(value));
                }
            }
        });
        animator.start();
    }

    /**
     * Safe to call repeatedly: it unsubscribes only a live subscription and then drops the
     * reference.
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
     * Under ad plan V2, the first finish while the flag reads true (its default) clears it and
     * posts an event 100 ms later, so the event fires once until the flag is set again.
     */
    @Override
    public void finish() {

        if (CoinsEntry.isAdPlanTypeV2() && PrefUtil.getKeyBoolean(PreferenceNames.decode(""), true)) {
            PrefUtil.setKey(PreferenceNames.decode(""), false);
            LiveEventBus.get(PreferenceNames.decode("")).postDelay(1, 100);
        }
        super.finish();
    }


    /**
     * Chooses how to leave. If a permission is still missing and the guide was never shown, the
     * guide opens and, on dismiss, either grants a reward and stays or closes. Otherwise the wheel
     * dialog is shown on the first back press of a new day when the wheel is enabled. Under the
     * new full-ad strategy an event is posted and the screen closes at once; if not, a cached
     * full-screen ad plays and the screen closes when it ends.
     */
    @Override
    public void onBackPressed() {
        if ((PermissionGuideManager.isNeedOpenToastPermission(this) || PermissionGuideManager.isNeedOpenSystenDailing())
                && !PrefUtil.getKeyBoolean(PreferenceNames.decode(""), false)) {
            mPermissionGuideDialog = new OpenPermissionDialog(this, PreferenceNames.decode(""));
            mPermissionGuideDialog.show();
            mPermissionGuideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    //解开弹窗后给任务
                    if (mPermissionGuideDialog != null && mPermissionGuideDialog.needHundredAward()) {
                        isFinished = false;
                        onVideoReward();
                    } else {
                        if(ActsEzalterUtil.isNewFulladStrategy()){
                            LiveEventBus.get ( PreferenceNames.decode("") )
                                    .post ( PreferenceNames.decode("") );
                        }
                        HundredEnveplopActivity.super.onBackPressed();
                    }
                    mPermissionGuideDialog = null;
                }
            });


            PrefUtil.setKey(PreferenceNames.decode(""), true);
        } else {
            String today = DateUtil.today2();
            String lastEnterDate = PrefUtil.getKeyString(KEY_FIRST_ENTER_HUNDRED_DATE, "");
            if (!today.equals(lastEnterDate) && WheelEffectiveManager.isWheelEnable()) {
                WheelEnterDialog.showDialog(this, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if(ActsEzalterUtil.isNewFulladStrategy()){
                            LiveEventBus.get ( PreferenceNames.decode("") )
                                    .post ( PreferenceNames.decode("") );
                        }
                        finish();
                    }
                });
                PrefUtil.setKey(KEY_FIRST_ENTER_HUNDRED_DATE, today);
            } else if(ActsEzalterUtil.isNewFulladStrategy()){
                LiveEventBus.get ( PreferenceNames.decode("") )
                        .post ( PreferenceNames.decode("") );
                super.onBackPressed();
            } else {
                if(mFullVideoADHelper != null){
                    mFullVideoADHelper.showCache(PreferenceNames.decode(""), true, new FullVideoADCallback() {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            HundredEnveplopActivity.super.onBackPressed();
                        }
                    });
                }
            }

        }
    }

    /**
     * The last progress dialog opened by doProgressClick, kept so onVideoReward can dismiss it.
     */
    EnveplopProgressDialog enveplopProgressDialog;

    /**
     * The single reward path for both buttons, the progress dialog, the permission guide and Zg
     * results. It drops the call if a reward was already sent for this request, dismisses the
     * progress dialog, posts progress and reloads the state whether or not the server accepted it.
     * On a network failure nothing reloads, and isFinished stays true until the next request
     * resets it.
     */
    final void onVideoReward() {
        if (isFinished) {
            return;
        }

        if (enveplopProgressDialog != null && enveplopProgressDialog.isShowing()) {
            try {
                enveplopProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        isFinished = true;
        UnLockEnvelopeRequest request = new UnLockEnvelopeRequest();
        request.task_id = PreferenceNames.decode("");
        DataRequstHelper.postUnlockProgress(request, new DataRequstHelper.IResponse<UnLockEnvelopeResponse>() {
            @Override
            public void onSuccess(UnLockEnvelopeResponse response) {
                if (response.res) {
                    loadData();

                    // After an accepted reward, the newer task is also finished when the
                    // experiment is on and its flag is still false; any exception there is ignored
                    // so the reload is not affected.
                    if (ActsEzalterUtil.redeem_25_7task_20201210() &&
                            !PrefUtil.getKeyBoolean(PreferenceNames.decode(""), false)) {
                        try {
                            CoinTaskManager.getInstance().finishNewerTask(PreferenceNames.decode(""), HundredEnveplopActivity.this, null);
                        } catch (Exception ignore) {
                        }
                    }
                } else {
                    loadData();
                    ToastUtil.showMessage(HundredEnveplopActivity.this, PreferenceNames.decode(""));
                }
            }

            @Override
            public void onFail(int code, int httpCode) {
            }
        });

    }


    /**
     * Shows mRankInfosList as it stands when the list binds. avatarIds supplies the position badge
     * by index, covering positions 0 to 9.
     */
    private class RankAdapter extends RecyclerView.Adapter<RankAdapter.RankViewHolder> {


        private int[] avatarIds = new int[]{
                R.drawable.coins_rank_first_position,
                R.drawable.coins_rank_sec_position,
                R.drawable.coins_rank_third_position,
                R.drawable.coins_rank_forth_position,
                R.drawable.coins_rank_fifth_position,
                R.drawable.coins_rank_six_position,
                R.drawable.coins_rank_seven_position,
                R.drawable.coins_rank_eight_position,
                R.drawable.coins_rank_nine_position,
                R.drawable.coins_rank_ten_position
        };

        @Override
        public int getItemCount() {
            return mRankInfosList.size();
        }

        @Override
        public void onBindViewHolder(RankViewHolder holder, int position) {
            if (holder == null) {
                return;
            }

            // The first three rows get their own avatar frame; from the fourth row on, the plain
            // frame view is made visible instead.
            switch (position) {
                case 0:
                    holder.avatarBg.setImageResource(R.drawable.coins_rank_first);
                    break;
                case 1:
                    holder.avatarBg.setImageResource(R.drawable.coins_rank_sec);
                    break;
                case 2:
                    holder.avatarBg.setImageResource(R.drawable.coins_rank_third);
                    break;
                default:
                    holder.normalAvatarBg.setVisibility(View.VISIBLE);
                    break;
            }

            UnLockEnvelopeRankResponse.RankInfo rankInfo = mRankInfosList.get(position);

            Glide.with(HundredEnveplopActivity.this).load(avatarIds[position]).into(holder.rankBg);
            Glide.with(HundredEnveplopActivity.this).load(rankInfo.avatar)
                    .transform(new GlideRoundTransform(HundredEnveplopActivity.this, 100))
                    .into(holder.avatar);
            holder.name.setText(rankInfo.nick_name);
            // The current user's row gets a highlight color, and its name is replaced with a fixed
            // label.
            if (rankInfo.me) {
                holder.rootView.setBackgroundColor(Color.parseColor(PreferenceNames.decode("")));
                holder.name.setText(PreferenceNames.decode(""));
            }
            holder.money.setText(rankInfo.value + PreferenceNames.decode(""));
        }

        @Override
        public RankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(HundredEnveplopActivity.this)
                    .inflate(R.layout.rv_item_coins_rank, parent, false);
            return new RankViewHolder(view);
        }

        private class RankViewHolder extends RecyclerView.ViewHolder {

            public View rootView;

            public ImageView avatarBg;
            public ImageView avatar;
            public ImageView rankBg;
            public TextView name;
            public TextView money;
            public View normalAvatarBg;

            public RankViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                avatarBg = itemView.findViewById(R.id.coins_rank_avatar_bg);
                avatar = itemView.findViewById(R.id.coins_rank_avatar);
                rankBg = itemView.findViewById(R.id.coins_rank_position);
                name = itemView.findViewById(R.id.coins_rank_name);
                money = itemView.findViewById(R.id.coins_rank_money);
                normalAvatarBg = itemView.findViewById(R.id.coins_rank_avatar_normal);
            }
        }
    }

    @Override
    public void onTaskClick(CoinsUserInfo.TaskItemInfo item, View view) {

    }

    /**
     * Opens the screen from elsewhere. The guide dialog comes first when enabled; otherwise, if
     * the onboarding key was never stored, an unlock dialog is shown, and that only from an
     * Activity context. Once the key exists, the activity starts directly, with
     * FLAG_ACTIVITY_NEW_TASK added when the context is not an Activity, as Android requires.
     */
    public static void start(Context context) {
        if (EnveplopGuideManager.showDialogEnable()) {
            EnveplopGuideManager.showGuideDialogWithIncentiveAd(context);
        } else {
            boolean containonboarding = PrefUtil.containsKey(PreferenceNames.decode(""));
            TLog.i(HundredEnveplopActivity.class, PreferenceNames.decode(""), containonboarding);
            if (!containonboarding) {
                if(ActsEnter.isFullRoiAdEnable()){
                    if (context instanceof Activity) {
                        EnvelopUnlockDialogAfterFullScreenAd enveplopDialog = new EnvelopUnlockDialogAfterFullScreenAd((Activity) context);
                        enveplopDialog.setNeedClose(false);
                        enveplopDialog.show();
                    }
                } else {
                    if (context instanceof Activity) {
                        EnvelopUnlockDialog enveplopDialog = new EnvelopUnlockDialog((Activity) context,false);
                        enveplopDialog.show();
                    }
                }
            } else {
                final Intent intent = new Intent(context, HundredEnveplopActivity.class);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        }
    }

    /**
     * Starts the screen directly, skipping the guide and onboarding checks made in start().
     */
    public static void startAfterIncentive(Context context) {
        Intent intent = new Intent(context, HundredEnveplopActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same as the one-argument form, but when sourceFrom is 20 it also posts an event after the
     * activity is started.
     */
    public static void startAfterIncentive(Context context, int sourceFrom) {
        final Intent intent = new Intent(context, HundredEnveplopActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (sourceFrom == 20) {
            LiveEventBus.get(PreferenceNames.decode("")).post(1);
        }
    }

    /**
     * Consumes the flag set by a Zg action and grants its result. The wrapper flag grants unlock
     * progress through onVideoReward; the dialog flag finishes the Zg egg task. For media type 0,
     * credit is given only if the package named in the material description is installed. The flag
     * is cleared first, so an action that fails that check is not credited on later resumes.
     */
    private void checkZgResult() {

        if (mZgActing && mZgMetarial != null) {
            mZgActing = false;
            //download
            if (mZgMetarial.getMediaType() == 0) {
                if (ZGUtils.isPackageInstalled(this, mZgMetarial.getDescription())) {
                    isFinished = false;
                    onVideoReward();

                    Map<String, Object> params = new HashMap<>();
                    params.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
                    if (mZgMetarial != null) {
                        params.put(PreferenceNames.decode(""), mZgMetarial.getMediaType());
                        params.put(PreferenceNames.decode(""), mZgMetarial.getDescription());
                    }
                    CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), params);
                }
            } else {
                isFinished = false;
                onVideoReward();

                Map<String, Object> params = new HashMap<>();
                params.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
                if (mZgMetarial != null) {
                    params.put(PreferenceNames.decode(""), mZgMetarial.getMediaType());
                    params.put(PreferenceNames.decode(""), mZgMetarial.getDescription());
                }
                CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), params);
            }

        } else if (mZgAdActing && mZgMetarial != null) {

            mZgAdActing = false;
            //download
            if (mZgMetarial.getMediaType() == 0) {
                if (ZGUtils.isPackageInstalled(this, mZgMetarial.getDescription())) {
                    ZgEggAdManager.finishTask(this, PreferenceNames.decode(""));

                    Map<String, Object> params = new HashMap<>();
                    params.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
                    if (mZgMetarial != null) {
                        params.put(PreferenceNames.decode(""), mZgMetarial.getMediaType());
                        params.put(PreferenceNames.decode(""), mZgMetarial.getDescription());
                    }
                    CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), params);
                }
            } else {
                ZgEggAdManager.finishTask(this, PreferenceNames.decode(""));

                Map<String, Object> params = new HashMap<>();
                params.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
                if (mZgMetarial != null) {
                    params.put(PreferenceNames.decode(""), mZgMetarial.getMediaType());
                    params.put(PreferenceNames.decode(""), mZgMetarial.getDescription());
                }
                CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), params);
            }
        }
    }

    /**
     * Called when ZgAdHolder reports a fetch. It opens the Zg egg dialog when a material exists
     * and no permission guide is open, then shows the wrapper only when neither stored limit flag
     * is set and the material has a description. When shown, it loads the icon, reports the
     * impression and starts the slide loop.
     */
    private void refreshZgView() {

        if (isFinishing() || isDestroyed()) {
            TLog.e(PreferenceNames.decode(""), PreferenceNames.decode(""));
            return;
        }
        mZgMetarial = ZgAdHolder.getInstance().getMaterial(false);
        if (mZgMetarial != null && mPermissionGuideDialog == null) {
            ZgEggAdManager.showDialog(this, PreferenceNames.decode(""), new IZgAdCallback() {
                @Override
                public void onAction() {
                    ZgAdHolder.getInstance().action(mZgWrapper);
                    mZgAdActing = true;
                }
            });
        }

        if (PrefUtil.getKeyBoolean(PreferenceNames.decode(""), false) || PrefUtil.getKeyBoolean(PreferenceNames.decode(""), false)) {
            TLog.i(PreferenceNames.decode(""), PreferenceNames.decode(""));
            mZgWrapper.setVisibility(View.GONE);
            mAnimShowAble = false;
            return;
        }

        TLog.i(PreferenceNames.decode(""), PreferenceNames.decode(""));
        if (mZgMetarial == null || TextUtils.isEmpty(mZgMetarial.getDescription())) {
            mZgWrapper.setVisibility(View.GONE);
            mAnimShowAble = false;
            return;
        }
        mZgWrapper.setVisibility(View.VISIBLE);
        Glide.with(this).load(mZgMetarial.getIconUrl()).into(mZgIcon);
        if (mZgMetarial.getMediaType() == 0) {
            mZgDesc.setText(PreferenceNames.decode("") + mZgMetarial.getTitle());
        } else {
            mZgDesc.setText(PreferenceNames.decode("") + mZgMetarial.getTitle());
        }
        mZgMetarial.onImpressionForCallToAction(mZgWrapper);
        mAnimShowAble = true;
        startZgAnimation();
        Map<String, Object> params = new HashMap<>();
        params.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
        if (mZgMetarial != null) {
            params.put(PreferenceNames.decode(""), mZgMetarial.getMediaType());
            params.put(PreferenceNames.decode(""), mZgMetarial.getDescription());
        }
        CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), params);
    }

    /**
     * Slides the shine view two of its own widths to the right over 800 ms, speeding up as it
     * goes, then hides it and starts again after four seconds. Each run first checks
     * mAnimShowAble, so clearing it ends the loop.
     */
    private void startZgAnimation() {
        if (mZgAnimate != null && mAnimShowAble) {
            mZgAnimate.setVisibility(View.VISIBLE);
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 2, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
            translateAnimation.setDuration(800);
            translateAnimation.setInterpolator(new AccelerateInterpolator());
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (mZgAnimate != null && mAnimShowAble) {
                        mZgAnimate.setVisibility(View.GONE);
                        mZgAnimate.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startZgAnimation();
                            }
                        }, 4000);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mZgAnimate.startAnimation(translateAnimation);
        }
    }
}
