/*
 * Runs the withdraw screen in fragment_container: a loading fragment, then WithdrawFragmentHundred
 * built from the withdraw status, or an error fragment whose retry shows loading and fetches
 * again. The status comes from WithdrawService.getWithdrawStatus with the auth token and
 * WithdrawUtil's limit, and goes to HundredWithdrawStatusSubscriber. It is fetched once in
 * onCreate and again on resume only when refreshOnResume is set. Subscriptions live in one
 * composite that onDestroy clears and drops, and title bar clicks pass through the tracing aspect
 * to handleClick, which goes back or opens the withdraw history.
 */
package com.game.baseutil.withdraw;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cloud.autotrack.tracer.aspect.ClickTraceAspect;
import com.daltedex.base.WithdrawStatusModel;
import com.daltedex.dialer.base.ClickUtils;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.activity.BaseFragmentActivity;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.StatusBarUtil;
import com.game.baseutil.callback.RetryCallback;
import com.game.baseutil.fragment.FragmentSwitchUtil;
import com.game.baseutil.pages.fragments.ErrorFragment;
import com.game.baseutil.pages.fragments.LoadingFragment;
import com.game.baseutil.withdraw.view.WithdrawFragmentHundred;
import com.game.baseutil.withdraw.view.WithdrawHistoryActivity;
import com.tool.matrix_magicring.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class HundredWithdrawActivity extends BaseFragmentActivity implements View.OnClickListener {

    private static final String TAG = HundredWithdrawActivity.class.getSimpleName();

    private WithdrawFragmentHundred fragment;

    /**
     * Holds fetches in flight; set to null in onDestroy after being cleared.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    WithdrawStatusModel withdrawStatus;

    /**
     * When true, the next onResume refetches once and resets it to false.
     */
    private boolean refreshOnResume = false;

    /**
     * Given to the error page: show loading again, then refetch the status.
     */
    private RetryCallback retryAction = () -> {
        showLoading();
        loadWithdrawStatus();
    };

    /**
     * A null context does nothing.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, HundredWithdrawActivity.class);
        // A context that is neither an Activity nor a Service gets FLAG_ACTIVITY_NEW_TASK; an
        // Activity or Service context starts the screen without that flag.
        if (!(context instanceof Activity) && !(context instanceof Service)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void bindView() {
        View titleView = findViewById(R.id.func_bar);
        titleView.setVisibility(View.VISIBLE);
        titleView.findViewById(R.id.func_bar_back).setOnClickListener(this);
        // The right side of the bar opens the withdraw history in handleClick.
        titleView.findViewById(R.id.func_bar_right).setOnClickListener(this);
        TextView title = titleView.findViewById(R.id.func_bar_title);
        title.setText("提现");

        // The feedback icon uses its own listener holding this activity, not the aspect-routed
        // onClick.
        titleView.findViewById(R.id.img_feedback).setOnClickListener(new HundredWithdrawFeedbackListener(this));
    }

    final void showErrorPage() {
        ErrorFragment errorFragment = ErrorFragment.newInstance(retryAction);
        FragmentSwitchUtil.replaceFragment(getSupportFragmentManager(), R.id.fragment_container, errorFragment);
        StatRecorder.recordEvent("path_chuangjianghu_money", "withdraw_error_page_show");
    }

    private void showLoading() {
        LoadingFragment fragment = LoadingFragment.newInstance();
        FragmentSwitchUtil.replaceFragment(getSupportFragmentManager(), R.id.fragment_container, fragment);
    }

    private void loadWithdrawStatus() {
        // The limit is 10 or 9 depending on WithdrawUtil's flag check, and it is sent with the
        // request.
        int limit = WithdrawUtil.getWithdrawLimit();
        // The request runs on BackgroundExecutor.postui and its reply is observed on the main
        // thread, so the subscriber can switch fragments.
        Subscription subscription = NetHandler.createService(WithdrawService.class)
                .getWithdrawStatus(AccountUtil.getAuthToken(), limit)
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HundredWithdrawStatusSubscriber(this));
        subscriptions.add(subscription);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        StatRecorder.recordEvent("path_chuangjianghu_money", "withdraw_page_back_click");
    }

    @Override
    public void onClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        // The click is routed through the tracing aspect, which then runs handleClick
        ClickTraceAspect.aspectOf().aroundClick(new HundredWithdrawClickClosure(new Object[]{this, v, Factory.makeJP(onClickJoinPoint, this, this, v)}).linkClosureAndJoinPoint(69648));
    }

    /* synthetic */
    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        Factory factory = new Factory("HundredWithdrawActivity.java", HundredWithdrawActivity.class);
        // Built once at class load to describe onClick(View) for the join point made on each
        // click.
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.game.baseutil.withdraw.HundredWithdrawActivity", "android.view.View", "view", "", "void"), 140);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.changeStatusBarV2(this, true);

        // Keeps the soft keyboard hidden when the window first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.withdraw_frag_base_hundred);

        bindView();

        // The loading fragment holds the container until the status reply arrives.
        showLoading();

        StatRecorder.recordEvent("path_chuangjianghu_money", "withdraw_page_show");

        loadWithdrawStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (subscriptions != null) {
            subscriptions.clear();
            subscriptions = null;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (refreshOnResume) {
            refreshOnResume = false;
            loadWithdrawStatus();
        }

    }

    /**
     * The first call adds a fragment built from the status; later calls only pass the new status
     * to that same instance.
     */
    final void showWithdrawFragment(WithdrawStatusModel withdrawStatusModel) {
        if (fragment == null) {
            fragment = WithdrawFragmentHundred.newInstance(withdrawStatusModel);
            FragmentSwitchUtil.addFragment(getSupportFragmentManager(), R.id.fragment_container, fragment);
        } else {
            fragment.updateStatus(withdrawStatusModel);
        }
    }

    static final void handleClick(HundredWithdrawActivity activity, View view, JoinPoint joinPoint) {
        // Repeated taps inside the fast-click window are dropped before any id is checked.
        if (ClickUtils.isFastClick()) {
            return;
        }
        final int id = view.getId();
        if (id == R.id.func_bar_back) {
            // Going through onBackPressed also records the back stat event.
            activity.onBackPressed();
        } else if (id == R.id.func_bar_right) {
            StatRecorder.recordEvent("path_chuangjianghu_money", "withdraw_page_history_button_click");
            WithdrawHistoryActivity.start(activity);
        }
    }
}
