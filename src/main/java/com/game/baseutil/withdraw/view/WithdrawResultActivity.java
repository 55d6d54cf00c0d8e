/*
 * Shows the result page after a withdrawal request, picking the result fragment from intent extras
 * and feature switches. start or startWithGotoMain pack the extras, and onCreate reads them.
 * onCreate also sets the layout, wires the back and feedback listeners, and registers a receiver
 * and an event-bus observer that both close the page, then logs a show event. A back press goes
 * through onBackPressed, which on the first press (tracked in PrefUtil under prefKey) may show an
 * envelope unlock dialog before finishing. dotMap is shared by fragment selection and by every
 * recordEvent call, which writes into it.
 */
package com.game.baseutil.withdraw.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daltedex.base.ActsEzalterUtil;
import com.daltedex.base.WithdrawResultForFragment_v2;
import com.daltedex.base.WithdrawResultForFragment_v3;
import com.daltedex.base.tplog.TLog;
import com.daltedex.coins.tasks.envelope.EnveplopEffectiveManager;
import com.daltedex.coins.tasks.envelope.WithdrawResultForFragment;
import com.daltedex.coins.tasks.envelope.dialog.EnvelopUnlockForBatteryDialog;
import com.daltedex.dialer.base.activity.BaseFragmentActivity;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.StatusBarUtil;
import com.game.baseutil.fragment.FragmentSwitchUtil;
import com.game.baseutil.pages.fragments.BaseFragment;
import com.game.baseutil.withdraw.WithdrawActivity;
import com.game.baseutil.withdraw.WithdrawConstants;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tool.matrix_magicring.R;

import java.util.HashMap;
import java.util.Map;

public class WithdrawResultActivity extends BaseFragmentActivity {

    /**
     * Raw map from the extra_dot_map extra and may be null. Its time_index, index and
     * total_day_withdraw_25 values must be Integer to unbox. recordEvent adds keys to this same
     * object.
     */
    private HashMap dotMap;
    private int payType;
    /**
     * PrefUtil key that reads true until the unlock guide dialog has been shown once.
     */
    private String prefKey = "withDrawResult";
    private boolean envelopEnabled = false;
    /**
     * Set only from extra_goto_main; when true, onDestroy asks for the main activity to open.
     */
    private boolean gotoMain = false;

    private void showEnvelopUnlockGuide() {
        // When envelopes are disabled the guide is skipped and the pref stays true, so every later
        // back press takes this path again.
        if (!EnveplopEffectiveManager.isEnveplopEnable()) {
            finish();

            if (ActsEzalterUtil.isNewFulladStrategy()) {
                LiveEventBus.get("MSG_ACTIVITY_BACK_FULL_AD").post("tixian_result");
            }

            return;
        }
        EnvelopUnlockForBatteryDialog unlockForBatteryDialog = new EnvelopUnlockForBatteryDialog(this);
        unlockForBatteryDialog.setOnDismissListener(new ResultDismissListener(this));
        unlockForBatteryDialog.show();
        // Cleared only after the dialog is shown, so the next back press goes straight to the
        // normal exit.
        PrefUtil.setKey(prefKey, false);
    }

    @Override
    public void onBackPressed() {
        recordEvent("withdraw_submit_success_page_back_click");
        // A key never written reads as true here, so the first back press tries the guide.
        if (PrefUtil.getKeyBoolean(prefKey, true)) {
            showEnvelopUnlockGuide();
        } else {
            // Later presses post the full-ad message unconditionally, unlike the guide path, which
            // checks isNewFulladStrategy first.
            LiveEventBus.get("MSG_ACTIVITY_BACK_FULL_AD").post("tixian_result");
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field because the fragment choice below checks it again.
        envelopEnabled = EnveplopEffectiveManager.isEnveplopEnable();
        if (envelopEnabled) {
            setContentView(R.layout.withdraw_frag_base_v2);
            StatusBarUtil.setTransparentStatusBar(this, false);
        } else {
            setContentView(R.layout.withdraw_frag_base);
            com.daltedex.dialer.base.ui.StatusBarUtil.changeStatusBarV2(this, true);
        }
        // Without the extra, gotoMain keeps its false default; start never sends this extra.
        if (getIntent() != null && getIntent().hasExtra("extra_goto_main")) {
            gotoMain = getIntent().getBooleanExtra("extra_goto_main", false);
        }
        TextView title = (TextView) findViewById(R.id.func_bar_title);
        title.setText("提现");
        View back = findViewById(R.id.func_bar_back);
        back.setOnClickListener(new BackClickListener(this));
        View imgFeedback = findViewById(R.id.img_feedback);
        imgFeedback.setOnClickListener(new FeedbackClickListener(this));

        IntentFilter filter = new IntentFilter();
        filter.addAction(WithdrawConstants.showTaskDialogAction);
        // Paired with unregisterReceiver in onDestroy; a showTaskDialogAction broadcast closes the
        // page.
        registerReceiver(resultReceiver, filter);
        int source = 0;
        // extra_res defaults to true and extra_pay_type to 2, which recordEvent reports as alipay.
        // startWithGotoMain sends no extra_source, so source is 0 for that path.
        boolean res = getIntent().getBooleanExtra("extra_res", true);
        source = getIntent().getIntExtra("extra_source", 0);
        payType = getIntent().getIntExtra("extra_pay_type", 2);
        dotMap = (HashMap) getIntent().getSerializableExtra("extra_dot_map");
        int timeIndex = 0;
        // A missing map or missing keys keep the defaults: timeIndex 0, index 0 and totalDay 7.
        if (dotMap != null && dotMap.get("time_index") != null) {
            timeIndex = (int) dotMap.get("time_index");
        }
        int index = 0;
        if (dotMap != null && dotMap.get("index") != null) {
            index = (int) dotMap.get("index");
        }
        int totalDay = 7;
        if (dotMap != null && dotMap.get("total_day_withdraw_25") != null) {
            totalDay = (int) dotMap.get("total_day_withdraw_25");
        }
        // && binds tighter than ||, so this is true only when the redeem task switch from
        // ActsEzalterUtil is on and either index is 0 with timeIndex below 9, or index is 1 with
        // timeIndex below totalDay - 1. Example: switch on, index 1, totalDay 7 and timeIndex 6
        // gives 6 < 6, which is false.
        boolean isReview = ActsEzalterUtil.redeem_25_7task_20201210() && index == 0 && timeIndex < 9 || ActsEzalterUtil.redeem_25_7task_20201210() && index == 1 && timeIndex < totalDay - 1;
        // Review, or switch off with timeIndex below 9, picks v3 when speed-up is enabled and v2
        // otherwise. Any other case picks AlipayResultFragment for source 1 and
        // WithdrawResultForFragment for any other source. Example: switch off, timeIndex 3 gives
        // v2 or v3; switch off, timeIndex 10, source 1 gives AlipayResultFragment.
        BaseFragment fragment = isReview || (!ActsEzalterUtil.redeem_25_7task_20201210() && timeIndex < 9) ? ActsEzalterUtil.withdrawSpeedUpEnable() ? WithdrawResultForFragment_v3.newInstance(20, res, payType) : WithdrawResultForFragment_v2.newInstance(20, res, payType) : source == 1 ? AlipayResultFragment.newInstance(res, payType) : WithdrawResultForFragment.newInstance(20, res, payType);
        // When envelopes are disabled the choice above is discarded and AlipayResultFragment is
        // shown instead.
        FragmentSwitchUtil.replaceFragment(getSupportFragmentManager(), R.id.fragment_container, envelopEnabled ? fragment : AlipayResultFragment.newInstance(res, payType));
        // Broadcasts cashChangedAction so receivers of that action can refresh.
        sendBroadcast(new Intent(WithdrawConstants.cashChangedAction));
        recordEvent("withdraw_submit_success_page_show");
        PrefUtil.setKey("KEY_ZG_WITHDRAW_TASK_FINISHED", false);

        // The observer is bound to this activity's lifecycle, so a MSG_FINISH_REDEEM_RESULT post
        // closes the page only while the page is alive.
        LiveEventBus.get("MSG_FINISH_REDEEM_RESULT").observe(this, o -> {
            TLog.i(WithdrawActivity.class, "MSG_FINISH_REDEEM_RESULT");
            finish();
        });
    }

    /**
     * Created during construction, before onCreate registers it, so registration never receives
     * null.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 退出当前界面
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        // Posted before super.onDestroy, whichever way the page was closed: back, dialog,
        // broadcast or bus message.
        if (gotoMain) {
            LiveEventBus.get("MSG_START_TO_MAIN_ACTIVITY")
                    .post(1);
        }
        super.onDestroy();
        if (resultReceiver != null) {
            // Any exception is swallowed, including the IllegalArgumentException Android throws
            // for a receiver that is not registered.
            try {
                unregisterReceiver(resultReceiver);
            } catch (Exception e) {

            }
        }
    }

    /**
     * A null context does nothing. A non-Activity context needs FLAG_ACTIVITY_NEW_TASK, because
     * Android will not start an activity from outside a task without it.
     */
    public static void start(Context context, boolean res, int payType, HashMap dotMap, int source) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, WithdrawResultActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("extra_source", source);
        intent.putExtra("extra_res", res);
        intent.putExtra("extra_pay_type", payType);
        intent.putExtra("extra_dot_map", dotMap);
        context.startActivity(intent);
    }

    /**
     * Same as start, but sends extra_goto_main instead of extra_source, so the page sees source 0.
     */
    public static void startWithGotoMain(Context context, boolean res, int payType, HashMap dotMap, boolean gotoMain) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, WithdrawResultActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("extra_res", res);
        intent.putExtra("extra_pay_type", payType);
        intent.putExtra("extra_dot_map", dotMap);
        intent.putExtra("extra_goto_main", gotoMain);
        context.startActivity(intent);
    }

    private void recordEvent(String id) {
        // Reuses dotMap when present, so event and pay_mothod are written into the map from the
        // intent and persist across calls; each call overwrites both keys.
        Map map = dotMap;
        if (map == null) {
            map = new HashMap<>(1);
        }
        map.put("event", id);
        // payType 2 reports alipay; any other value, 0 included, reports weipay.
        map.put("pay_mothod", payType == 2 ? "alipay" : "weipay");
        StatRecorder.record("path_chuangjianghu_money", map);

    }


}
