/*
 * Runs the withdraw page. onCreate builds the top bar, reads the launch extras, shows a loading
 * fragment and requests the withdraw status. WithdrawStatusSubscriber receives the result, and
 * showWithdrawFragment swaps in the content fragment or updates it; ErrorFragment's retry callback
 * goes back through the loading step. The request is replaced by a mock model when MockManager
 * asks for mock data, and skipped when preference key KEY_EZ_WITHDRAW_25_STATUS is absent. Back
 * navigation may first show a keep dialog, then either posts a bus message or plays a cached
 * full-screen ad before closing. Refresh requests only set a flag, which onResume carries out.
 */
package com.game.baseutil.withdraw;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.daltedex.base.ActsEzalterUtil;
import com.daltedex.base.WithdrawStatusModel;
import com.daltedex.base.ad.views.VideoLoadingDialog;
import com.daltedex.base.mock.MockManager;
import com.daltedex.base.tplog.TLog;
import com.daltedex.base.usage.LotteryStatRecorder;
import com.daltedex.coins.fullad.FullVideoADHelper;
import com.daltedex.coins.tasks.Redeem25KeepDialog;
import com.daltedex.dialer.base.ClickUtils;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.activity.BaseFragmentActivity;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.StatusBarUtil;
import com.game.baseutil.callback.RetryCallback;
import com.game.baseutil.fragment.FragmentSwitchUtil;
import com.game.baseutil.pages.fragments.ErrorFragment;
import com.game.baseutil.pages.fragments.LoadingFragment;
import com.game.baseutil.withdraw.mock.MockWithdrawData;
import com.game.baseutil.withdraw.view.WithdrawFragmentV2;
import com.game.baseutil.withdraw.view.WithdrawHistoryActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tool.matrix_magicring.R;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class WithdrawActivity extends BaseFragmentActivity implements View.OnClickListener {

    private static final String TAG = WithdrawActivity.class.getSimpleName();
    /**
     * Intent extra read in onCreate; when it is true, onDestroy posts MSG_START_TO_MAIN_ACTIVITY
     * unless setReturnToMain(true) was called before the page is destroyed.
     */
    public static String needGotoMainKey = "NEED_GOTO_MAIN";
    private String source;
    /**
     * Package-visible and never assigned in this class; while it stays null, onBackPressed skips
     * the keep dialog and goes straight to handleBack.
     */
    WithdrawStatusModel statusModel;
    /**
     * Created on the first status only; later statuses go to updateStatus, so the content fragment
     * is not replaced and keeps its state.
     */
    WithdrawFragmentV2 fragment;
    /**
     * Holds in-flight status requests so onDestroy can cancel them by clearing it; it is set to
     * null afterwards.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Set by requestRefresh and requestRefreshFromLottery and consumed in onResume, which resets
     * it before reloading, so each request triggers one load.
     */
    private boolean needRefresh = false;
    private boolean returnToMain = false;
    private boolean needGotoMain = false;
    private boolean selectWithdraw25 = false;
    private boolean autoPlayAd = false;
    /**
     * Only created when the new full-ad strategy is off, which is the same condition under which
     * handleBack uses it.
     */
    private FullVideoADHelper adHelper;

    /**
     * Given to ErrorFragment; it puts the loading fragment back before reloading, so the error
     * page is not left on screen during the retry.
     */
    private RetryCallback retryAction = () -> {
        showLoadingFragment();
        loadWithdrawStatus();
    };

    private void bindView() {
        View topBar = findViewById(R.id.func_bar);
        topBar.setVisibility(View.VISIBLE);
        View back = topBar.findViewById(R.id.func_bar_back);
        back.setOnClickListener(this);
        topBar.findViewById(R.id.func_bar_right).setOnClickListener(this);
        TextView title = (TextView) topBar.findViewById(R.id.func_bar_title);
        title.setText("提现");
        View feedback = topBar.findViewById(R.id.img_feedback);
        feedback.setOnClickListener(new WithdrawFeedbackListener(this));
    }

    /**
     * Reads the three extras that launch writes; with no intent, both flags stay false and source
     * stays null.
     */
    private void initData() {
        if (getIntent() == null) {
            return;
        }
        selectWithdraw25 = getIntent().getBooleanExtra("key_select_withdraw_25", false);
        autoPlayAd = getIntent().getBooleanExtra("key_auto_play_ad", false);
        source=getIntent().getStringExtra("key_withdraw_source");
    }

    final void showErrorFragment() {
        ErrorFragment fragment = ErrorFragment.newInstance(retryAction);
        FragmentSwitchUtil.showFragment(getSupportFragmentManager(), R.id.fragment_container, fragment);
        StatRecorder.recordEvent("path_chuangjianghu_money", "withdraw_error_page_show");
    }

    private void showLoadingFragment() {
        LoadingFragment fragment = LoadingFragment.newInstance();
        FragmentSwitchUtil.showFragment(getSupportFragmentManager(), R.id.fragment_container, fragment);
    }

    /**
     * In mock mode the shared mock model has coins and cash set to 0 before it is shown. When the
     * preference key is missing, the method returns without changing the fragment, so the loading
     * fragment stays on screen.
     */
    final void loadWithdrawStatus() {
        if (MockManager.isNeedMockData()) {
            WithdrawStatusModel model = MockWithdrawData.statusModel;
            model.coins = 0;
            model.cash = 0;
            showWithdrawFragment(model);
            return;
        }
        if (!PrefUtil.containsKey("KEY_EZ_WITHDRAW_25_STATUS")) {
            TLog.i(WithdrawActivity.class, "KEY_EZ_WITHDRAW_25_STATUS 没有参数不查询getWithdrawStatus");
            return;
        }


        // The request is subscribed on BackgroundExecutor.postui() and observed on the main
        // thread, so the subscriber can touch views.
        Subscription subscription = NetHandler.createService(WithdrawService.class)
                .getWithdrawStatus(AccountUtil.getAuthToken(), WithdrawUtil.getWithdrawLimit())
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WithdrawStatusSubscriber(this));

        this.subscriptions.add(subscription);
    }

    final void showWithdrawFragment(WithdrawStatusModel cached) {
        if (fragment == null) {
            fragment = WithdrawFragmentV2.newInstance(cached, selectWithdraw25, autoPlayAd);
            FragmentSwitchUtil.showContentFragment(getSupportFragmentManager(), R.id.fragment_container, fragment);
        } else {
            fragment.updateStatus(cached);
        }

    }

    public static void start(Context context) {
        start(context, "withdraw_other");
    }

    public boolean isNeedGotoMain() {
        return needGotoMain;
    }

    /**
     * With the new full-ad strategy, the page posts "tixian" on the bus and closes right away.
     * Otherwise the cached ad is shown and this method does not close the page itself; the ad
     * callback does that later.
     */
    final void handleBack() {
        if(ActsEzalterUtil.isNewFulladStrategy()) {
            LiveEventBus.get("MSG_ACTIVITY_BACK_FULL_AD").post("tixian");
            super.onBackPressed();
        }else {
            adHelper.showCache("tixian", false, new WithdrawFullVideoCallback(this));
        }
        StatRecorder.recordEvent("path_chuangjianghu_money", "withdraw_page_back_click");
    }

    /**
     * The back that handleBack left to the full-screen ad: the page closes once the ad is done.
     */
    final void closeAfterAd() {
        super.onBackPressed();
    }

    public void requestRefresh() {
        Log.i("withdraw", "set refresh");
        needRefresh = true;
    }

    @Override
    public void onBackPressed() {
        // The keep dialog appears only when the user is logged in, has not withdrawn today, and
        // the loaded status has the 0.3 or the 25 withdrawal enabled; every other case goes to
        // handleBack.
        if (AccountUtil.isLogged() && !WithdrawUtil.hasWithdrawnToday()) {
            if (statusModel == null) {
                handleBack();
                return;
            }
            if ((statusModel.isWithDraw0_3Enable() || statusModel.isWithDraw25Enable())) {
                new Redeem25KeepDialog(this, new WithdrawKeepDialogCallback(this)).show();
            } else {
                handleBack();
            }
        } else {
            handleBack();
        }
    }

    @Override
    public void onClick(View view) {
        // Drops rapid repeat taps so back or history cannot fire twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.func_bar_back) {
            onBackPressed();
        } else if (id == R.id.func_bar_right) {
            StatRecorder.recordEvent("path_chuangjianghu_money", "withdraw_page_history_button_click");
            WithdrawHistoryActivity.start(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.changeStatusBarV2(this, true);
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.withdraw_frag_base);
        bindView();
        initData();
        // The loading fragment is shown before the load so that the mock path, which answers
        // synchronously, can replace it at once.
        showLoadingFragment();
        Map<String, String> extra = new HashMap<>();
        // Concatenating with "" turns a missing source into the text "null" instead of a null
        // value in the stat map.
        extra.put("source_from",""+source);
        LotteryStatRecorder.recordEvent("path_chuangjianghu_money", "withdraw_page_show",extra);
        loadWithdrawStatus();
        if (getIntent() != null && getIntent().hasExtra(needGotoMainKey))
            needGotoMain = getIntent().getBooleanExtra(needGotoMainKey, false);

        // The observer is bound to this activity's lifecycle, so it stops receiving coin refresh
        // messages once the page is destroyed.
        LiveEventBus.get("MSG_REFRESH_COINS").observe(this,
                new WithdrawActivityObserver(this));
        if(!ActsEzalterUtil.isNewFulladStrategy()) {
            // The ad is pre-cached here so that handleBack can show it from the cache when the
            // user leaves.
            adHelper = new FullVideoADHelper(this, new VideoLoadingDialog(this, true));
            adHelper.preCacheAd();
        }
    }

    @Override
    protected void onDestroy() {
        // Posted before super.onDestroy(), so the main page is requested even when this page was
        // started with needGotoMain and the user did not choose to return to main.
        if (needGotoMain && !returnToMain)
            LiveEventBus.get("MSG_START_TO_MAIN_ACTIVITY").post(1);
        super.onDestroy();
        if (subscriptions != null) {
            subscriptions.clear();
            subscriptions = null;
        }
        if(adHelper != null ){
            adHelper.onDestroy();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            loadWithdrawStatus();
        }
    }

    public static void start(Context context, String source) {
        launch(context, source, false, false);
    }

    /**
     * Besides flagging a reload for the next onResume, it asks the base adapter for the
     * "withdraw_goto_lottery_earn_chance" extra info.
     */
    public void requestRefreshFromLottery() {
        needRefresh = true;
        BaseUtil.getAdapter().getExtraInfo("withdraw_goto_lottery_earn_chance");
    }

    /**
     * A null context does nothing. FLAG_ACTIVITY_NEW_TASK is added only when the context is
     * neither an Activity nor a Service, for example an Application context.
     */
    public static void launch(Context context, String source, boolean selectWithDraw25, boolean autoPlayAd) {
        if (context == null) {
            return;
        }
        TLog.i(WithdrawActivity.class, "source = [%s ]" + " selectWithDraw25 = [%s], autoPlayAd = [%s]", source, selectWithDraw25, autoPlayAd);
        Intent intent = new Intent(context, WithdrawActivity.class);
        intent.putExtra("key_select_withdraw_25", selectWithDraw25);
        intent.putExtra("key_auto_play_ad", autoPlayAd);
        intent.putExtra("key_withdraw_source",source);
        if (!((context instanceof Activity) || (context instanceof Service))) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void setReturnToMain(boolean returnToMain) {
        this.returnToMain = returnToMain;
    }
}
