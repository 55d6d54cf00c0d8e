/*
 * Hosts the wallet screen in container_frame: a loading fragment first, then CoinHomeFragment with
 * fetched property info, or an error fragment whose retry shows loading again and refetches. The
 * fetch runs on every onResume through WithdrawService.earningTabPropertyInfo with the auth token
 * and feeds CoinHomeFetchSubscriber. Each subscription is kept in mCompositeSubscription so
 * onDestroy can drop them all. A receiver for WithdrawConstants.cashChangedAction is registered in
 * onCreate and removed in onDestroy, and stat events mark page show, error page and back clicks.
 */
package com.game.baseutil.withdraw;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cloud.autotrack.tracer.aspect.ClickTraceAspect;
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
import com.game.baseutil.withdraw.model.PropertyInfoResult;
import com.game.baseutil.withdraw.view.CoinHomeFragment;
import com.tool.matrix_magicring.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class CoinHomeActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Holds every fetch in flight; cleared in onDestroy so pending replies are unsubscribed.
     */
    private CompositeSubscription mCompositeSubscription;
    /**
     * Kept across loads so showCoinHome can update the existing fragment instead of adding
     * another.
     */
    private CoinHomeFragment propertyFragment;

    public CoinHomeActivity() {
        this.mCompositeSubscription = new CompositeSubscription();
    }

    /**
     * Created with this activity at construction; registered for cashChangedAction in onCreate.
     */
    private BroadcastReceiver receiver = new CoinHomeRefreshReceiver(this);

    /**
     * Given to the error page: put the loading fragment back, then start a new fetch.
     */
    private RetryCallback retryAction = () -> {
        showLoading();
        loadPropertyInfo();
    };

    @Override
    public void onClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        // The click is routed through the tracing aspect, which then runs handleClick
        ClickTraceAspect.aspectOf().aroundClick(new CoinHomeClickClosure(new Object[]{this, v, Factory.makeJP(onClickJoinPoint, this, this, v)}).linkClosureAndJoinPoint(69648));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.changeStatusBarV2(this, true);

        setContentView(R.layout.coin_home_activity);

        // The loading fragment fills the container until the first fetch, started in onResume,
        // answers.
        showLoading();
        initTitleBar();
        registerReceiver(receiver, new IntentFilter(WithdrawConstants.cashChangedAction));

        StatRecorder.recordEvent("path_chuangjianghu_money", "coin_home_page_show");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mCompositeSubscription != null) {
            // clear unsubscribes every held subscription and leaves the composite usable.
            mCompositeSubscription.clear();
        }
        if (receiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; that failure is swallowed so destruction goes on.
            try {
                unregisterReceiver(receiver);
            }catch (Exception e) {
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on first display and on every return, so the info is refetched each time the screen
        // comes to the front.
        loadPropertyInfo();
    }

    private void showLoading() {
        LoadingFragment fragment = LoadingFragment.newInstance();
        FragmentSwitchUtil.replaceFragment(getSupportFragmentManager(), R.id.container_frame, fragment);
    }

    final void showErrorPage() {
        ErrorFragment errorFragment = ErrorFragment.newInstance(retryAction);
        FragmentSwitchUtil.replaceFragment(getSupportFragmentManager(), R.id.container_frame, errorFragment);
        StatRecorder.recordEvent("path_chuangjianghu_money", "coin_home_error_page_show");
    }

    final void loadPropertyInfo() {
        // The request runs on the BackgroundExecutor.postui scheduler and its result is delivered
        // on the main thread, where fragments can be changed.
        Subscription subscription = NetHandler.createService(WithdrawService.class)
                .earningTabPropertyInfo(AccountUtil.getAuthToken())
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CoinHomeFetchSubscriber(this));
        // Added so onDestroy can cancel it.
        mCompositeSubscription.add(subscription);
    }

    final void showCoinHome(PropertyInfoResult info) {
        // Data adds the fragment when it is not in the container; later loads update the same
        // instance in place.
        if (propertyFragment == null || !propertyFragment.isAdded()) {
            propertyFragment = CoinHomeFragment.newInstance(info);
            FragmentSwitchUtil.addFragment(getSupportFragmentManager(), R.id.container_frame, propertyFragment);
        } else {
            propertyFragment.updateInfo(info);
        }
    }

    private void initTitleBar() {
        View titleView = findViewById(R.id.func_bar);
        titleView.setVisibility(View.VISIBLE);
        titleView.findViewById(R.id.func_bar_back).setOnClickListener(this);
        TextView title = titleView.findViewById(R.id.func_bar_title);
        title.setText("钱包");
    }

    /**
     * Returns the activity itself as its Context.
     */
    public final Context getContext() {
        return this;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Recorded after the super call, which may already have started finishing the activity.
        StatRecorder.recordEvent("path_chuangjianghu_money", "coin_home_page_back_click");
    }

    static final void handleClick(CoinHomeActivity activity, View view, JoinPoint joinPoint) {
        // Clicks that come too fast after a previous one are dropped.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Back goes through onBackPressed so its stat event is recorded too.
        if (view.getId() == R.id.func_bar_back) {
            activity.onBackPressed();
        }
    }

    /* synthetic */
    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        // Built once at class load; it describes onClick(View) for the join points made in
        // onClick.
        Factory factory = new Factory("CoinHomeActivity.java", CoinHomeActivity.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.game.baseutil.withdraw.CoinHomeActivity", "android.view.View", "v", "", "void"), 184);
    }
}
