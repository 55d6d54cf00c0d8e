/*
 * Runs a withdrawal page: it shows a WithdrawStatusModel (coins, cash, four amount tiles, bound
 * Alipay and WeChat accounts) and leads the user from picking a tile, through binding an account
 * and an ad or countdown reminder, to a confirm dialog and the withdraw request. The status model
 * is the shared state. It comes from the arguments, is replaced by updateStatus and
 * loadWithdrawStatus, and refreshStatus and bindStatus redraw the tiles, account rows and button
 * from it. payType (1 WeChat, 2 Alipay) and selectedIndex (0..3) together decide what is withdrawn
 * and where. Network calls run on a background scheduler and deliver on the main thread. They are
 * held in a CompositeSubscription that exists only from onCreateView to onDestroyView, so views
 * must be bound before any tracked request starts.
 */
package com.game.baseutil.withdraw.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.daltedex.base.ActsEnter;
import com.daltedex.base.ActsEzalterUtil;
import com.daltedex.base.ManifestMetaInfoUtil;
import com.daltedex.base.WithDrawItemStatus;
import com.daltedex.base.WithdrawSpeedUpManager;
import com.daltedex.base.WithdrawStatusModel;
import com.daltedex.base.ad.TuUtil;
import com.daltedex.base.ad.ZgAdHolder;
import com.daltedex.base.ad.videoad.VideoAdAdapter;
import com.daltedex.base.ad.views.VideoLoadingDialog;
import com.daltedex.base.dialog.WithdrawRemindDialog;
import com.daltedex.base.dialog.WithdrawSpeedUpDialog;
import com.daltedex.base.mock.MockManager;
import com.daltedex.base.tplog.TLog;
import com.daltedex.base.utils.DateUtil;
import com.daltedex.base.view.VerticalScroller;
import com.daltedex.coins.tasks.envelope.EnveplopEffectiveManager;
import com.daltedex.dialer.base.ClickUtils;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.account.IAccountListener;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.baseutil.LottieAnimUtils;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.net.NetworkUtil;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.baseutil.thread.UiThreadExecutor;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.dialer.wechat.WXApiHelpler;
import com.daltedex.dialer.wechat.WXAuthCallback;
import com.daltedex.smartdialer.v6.CoinFragmentEntryManager;
import com.game.baseutil.DialogOnClickListener;
import com.game.baseutil.pages.fragments.BaseFragment;
import com.game.baseutil.webview.WebViewLauncher;
import com.game.baseutil.withdraw.DateTextUtil;
import com.game.baseutil.withdraw.MoneyFormatter;
import com.game.baseutil.withdraw.WithdrawActivity;
import com.game.baseutil.withdraw.WithdrawEditAlipayActivity;
import com.game.baseutil.withdraw.WithdrawParam;
import com.game.baseutil.withdraw.WithdrawService;
import com.game.baseutil.withdraw.WithdrawUtil;
import com.game.baseutil.withdraw.model.AlipayInfo;
import com.game.baseutil.withdraw.model.WeixinInfoRequest;
import com.game.baseutil.withdraw.model.WithdrawAccount;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.tool.matrix_magicring.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class WithdrawFragmentV2 extends BaseFragment implements View.OnClickListener {
    private static final int baseId = ManifestMetaInfoUtil.getTuPrefix(BaseUtil.getAppContext()) + 901;

    /**
     * Status currently on screen. Almost every method reads it without a null check, so onCreate
     * must find it in the arguments before any view code runs.
     */
    WithdrawStatusModel statusModel;
    /**
     * Holds the page's network subscriptions. It is created in onCreateView and set to null in
     * onDestroyView, so callbacks that can arrive after the view is gone check it for null before
     * adding.
     */
    CompositeSubscription mCompositeSubscription;
    private LottieAnimationView gestureView;
    private TextView coinAmountText;
    private TextView cashAmountText;
    private TextView bottomHintText;
    private TextView withdrawPeopleText;
    TextView withdrawButton;
    private KProgressHUD progressHud;
    private SelectView alipayButton;
    private WithdrawAccount alipayAccount;
    private SelectView weipayButton;
    private WithdrawAccount weixinAccount;
    private View alipayInfoContainer;
    private View weipayInfoContainer;
    private View spaceView;
    private TextView alipayLeftText;
    private TextView alipayRightText;
    private View weipayRecommend;
    private TextView weipayLeftText;
    private TextView weipayRightText;
    /**
     * Selected payout channel. 1 maps to WeChat and 2 to Alipay in doWithdraw, trackEvent and
     * buildTrackParams. onViewCreated sets it from whether WeChat is installed, and the two
     * channel buttons change it.
     */
    int payType;
    /**
     * Pay type read from prefs, defaulting to 2. Only status 4 reads it, where it decides whether
     * the hint dialog reopens the Alipay form or the WeChat bind.
     */
    private int lastPayType;
    private AlipayDialogFragment alipayDialog;
    /**
     * Set to true in onCreateView. While true, binding WeChat uploads the stored openid directly
     * instead of opening the form, the WeChat info row stays invisible, and requests use
     * accountType direct_weipay.
     */
    private boolean useDirectWeixin;
    private TextView limitText;
    private ViewGroup recordsLayout;
    private VerticalScroller recordScroller;
    private ViewGroup amountLayout;
    private ViewGroup countdownLayout;
    private ViewGroup taskLayout;
    private View triangleView;
    private WithdrawTaskAdapter taskAdapter;
    private TextView countdownText;
    private RecyclerView taskRecycler;
    private ScrollView scrollView;
    private TextView titleDays;
    private int signinDay;
    private WXApiHelpler wxApiHelper;
    private TimeoutRunnable timeoutTask;
    private int dayIndex;
    private FrameLayout unlockButton;
    /**
     * Read once in onCreate. It picks the unlock layout and the extra unlock views wired in
     * onViewCreated.
     */
    private boolean enveloped;
    /**
     * From the arguments. It preselects tile 1 in onCreate, but only when the 25 tier is enabled.
     */
    private boolean selectWithdraw25;
    WithdrawRemindDialog remindDialog;
    /**
     * From the arguments. When set, onViewCreated starts a withdraw attempt that goes straight to
     * the ad, if the selected tile can withdraw and needs an ad.
     */
    private boolean autoPlayAd;
    private IAccountListener accountListener;

    /**
     * Asks the incentive-ad adapter for an ad, with VideoLoadCallback receiving the result. The
     * adapter is created last in onViewCreated, so calls made before that do nothing.
     */
    final void getVideo() {
        if (videoAdAdapter != null) {
            videoAdAdapter.requestAd(new VideoLoadCallback(this));
        }
    }

    private void initVideoAd() {
        // The ad slot comes from TuUtil's unlock-100 incentive id, and VideoAdCallback gets the
        // playback events. onDestroyView destroys the adapter.
        videoAdAdapter = new VideoAdAdapter(getActivity(), TuUtil.getUnlock100IncentiveAd(getActivity()), new VideoAdCallback(this));
        videoAdAdapter.setLoadingDialog(new VideoLoadingDialog(getActivity(), true));
    }

    /**
     * Hides the 25-task list and its pointer together. A layout that is already hidden or not yet
     * bound is left alone.
     */
    private void hideTaskLayout() {
        if (taskLayout != null && taskLayout.getVisibility() == View.VISIBLE) {
            taskLayout.setVisibility(View.GONE);
            triangleView.setVisibility(View.GONE);
        }
    }

    /**
     * doWithdraw posts this with a 20-second delay, and dismissLoading removes it. If it runs, the
     * request never answered: it toasts, hides the HUD and closes the host activity.
     */
    class TimeoutRunnable implements Runnable {
        @Override
        public void run() {
            TLog.i("withdraw", "withdraw timeout");
            ToastUtil.showMessage(getContext(), "提现超时，请稍候再试试");
            dismissLoading();
            // The fragment may already be detached when the delay ends, in which case there is no
            // activity to close.
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    final void showWeixinBindError() {
        ToastUtil.showMessageInCenter(getContext(), "绑定微信失败，请稍候重试，或者绑定支付宝提现");
    }

    /**
     * Reloads status after a direct WeChat upload succeeds. A reply counts only with resultCode
     * 2000 and a result whose isValid() is true. The server timestamp is copied into the model,
     * and signinDay is taken from CoinFragmentEntryManager rather than from the reply. If the
     * redraw leaves the withdraw button enabled, the button is clicked, which carries on the
     * withdraw that binding interrupted. Any other reply or an error only shows a network toast.
     */
    private void loadWithdrawStatus() {
        Subscription subscription = NetHandler.createService(WithdrawService.class)
                .getWithdrawStatus(AccountUtil.getAuthToken(), WithdrawUtil.getWithdrawLimit())
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.resultCode == 2000 && response.result != null
                            && response.result.isValid()) {
                        response.result.timestamp = response.timestamp;
                        statusModel = response.result;
                        statusModel.signinDay = CoinFragmentEntryManager.getContinueDay();
                        refreshStatus(statusModel);
                        if (withdrawButton.isEnabled()) {
                            withdrawButton.performClick();
                        }
                    } else {
                        ToastUtil.showMessageInCenter(getContext(), "网络异常，请稍候重试～");
                    }
                }, e -> {
                    ToastUtil.showMessageInCenter(getContext(), "网络异常，请稍候重试～");
                });
        // When the view is already destroyed the container is null, so the request is cancelled at
        // once and its handlers never touch dead views.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.add(subscription);
        } else {
            subscription.unsubscribe();
        }
    }

    /**
     * Shown by attemptWithdraw when the selected tile lacks coins. Its listener does nothing on
     * click.
     */
    private void showImageHintDialog() {
        WithdrawImageHintDialogFragment hintDialog = WithdrawImageHintDialogFragment.newInstance(emptyListener);
        getChildFragmentManager().beginTransaction()
                .add(hintDialog, "withdraw_dialog")
                .commitAllowingStateLoss();
    }

    /**
     * Ticks once a second, starting at once, and cancels any earlier ticker first.
     * virtual_left_seconds decides when ticking stops, while left_seconds is what gets shown. Once
     * left_seconds is negative, ticks still count both down but draw nothing. Example:
     * left_seconds 3726 becomes 3725, giving hour 1, remainder 125, minute 2 and second 5, shown
     * as 01:02:05.
     */
    private void startCountdown() {
        clearSubscription();
        countdownSubscription = Observable.interval(0, 1, TimeUnit.SECONDS, BackgroundExecutor.intervalFg())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        i -> {
                            if (statusModel.virtual_left_seconds <= 0) {
                                clearSubscription();
                                return;
                            }
                            // Both counters drop on every tick before the display check, so they
                            // stay the same distance apart.
                            statusModel.left_seconds--;
                            statusModel.virtual_left_seconds--;
                            if (statusModel.left_seconds < 0) {
                                return;
                            }
                            long hourSeconds = 3600;
                            long hour = statusModel.left_seconds / hourSeconds;
                            // Each part is zero-padded to two digits only below 10. An hour count
                            // of 100 or more shows all its digits.
                            String hourText = String.format("%s%s", hour < 10 ? "0" : "", hour);

                            long left = statusModel.left_seconds - hourSeconds * hour;
                            long minute = left / 60;
                            String minuteText = String.format("%s%s", minute < 10 ? "0" : "", minute);

                            left = left - minute * 60;
                            String secondText = String.format("%s%s", left < 10 ? "0" : "", left);

                            String timeText = String.format("%s:%s:%s", hourText, minuteText, secondText);
                            if (countdownText != null) {
                                countdownText.setText(timeText);
                            }
                        },
                        throwable -> {
                            throwable.printStackTrace();
                        }
                );
    }

    /**
     * Plays the looping hand hint over the withdraw button, but only when DateTextUtil allows it.
     */
    private void startGestureAnim() {
        if (!DateTextUtil.isEnabled()) {
            return;
        }
        // A view that is already visible is left alone, so repeated calls from updateButtonState
        // and selectAmount don't restart the animation.
        if (gestureView.getVisibility() != View.VISIBLE) {
            gestureView.setVisibility(View.VISIBLE);
            LottieAnimUtils.startLottieAnim(gestureView, "lottie_animations/coin_gesture", true);
        }
    }

    /**
     * Reloads status after an account is re-entered while the last withdraw was rejected (status
     * 4). The reply goes to WithdrawStatusCallback. Unlike the other loaders, this one adds to the
     * container without a null check.
     */
    private void refreshData() {
        Subscription subscription = NetHandler.createService(WithdrawService.class)
                .getWithdrawStatus(AccountUtil.getAuthToken(), WithdrawUtil.getWithdrawLimit())
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WithdrawStatusCallback(this));
        mCompositeSubscription.add(subscription);
    }

    /**
     * The HUD is built once, with a spinner, a "requesting" label and no cancel, and is reused for
     * later requests. It is shown on every call.
     */
    private void showProgressHud() {
        if (progressHud == null) {
            KProgressHUD hud = KProgressHUD.a(getContext());
            hud.a(KProgressHUD.Style.SPIN_INDETERMINATE);
            hud.a("请求中...");
            hud.a(false);
            hud.a(2);
            hud.a(0.5f);
            progressHud = hud;
        }
        progressHud.c();
    }

    /**
     * Marks the current day in the 25-task list as claimed. Nothing happens if that list has never
     * been shown.
     */
    private void refreshTaskAdapter() {
        if (taskAdapter == null) {
            return;
        }
        taskAdapter.markClaimed();
    }

    /**
     * Index of the chosen tile, 0..3, into both amountViews and statusModel.exchangeCashAmounts.
     * Tile 0 carries the ten-times rule and the countdown. Tile 1 is the 25 tier, which the 2500
     * hide price and the 25-task list refer to.
     */
    int selectedIndex = 0;
    /**
     * Filled in onViewCreated from four layout ids. bindStatus and selectAmount loop over exactly
     * these four, so exchangeCashAmounts needs at least four entries.
     */
    private AmountSelectView[] amountViews = new AmountSelectView[4];

    private Subscription countdownSubscription;

    /**
     * Stops the per-second countdown if one runs and drops the handle. It is safe to call
     * repeatedly, and startCountdown calls it before each start.
     */
    public void clearSubscription() {
        if (countdownSubscription != null) {
            if (!countdownSubscription.isUnsubscribed()) {
                countdownSubscription.unsubscribe();
            }
            countdownSubscription = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 125) {
            TLog.i("withdraw", "alipay info back");
            AlipayInfo alipayInfo = null;
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Only the Alipay branch also starts a status reload with ad-watching on, handled
                // by WithdrawReloadCallback. The WeChat branch does not.
                refreshStatusAndClick(true);
                alipayInfo = (AlipayInfo) data.getSerializableExtra("extra_zhifubao_info");
            }
            if (alipayAccount == null) {
                if (alipayInfo == null) {
                    ToastUtil.showMessageInCenter(getContext(), "请填写合法的支付宝账号信息再提现");
                    return;
                }
                alipayAccount = new WithdrawAccount();
                alipayAccount.bindState = 1;
                alipayAccount.accountName = alipayInfo.alipayName;
                if (statusModel.status == 4) {
                    refreshData();
                }
            } else if (alipayInfo != null) {
                alipayAccount.bindState = 1;
                alipayAccount.accountName = alipayInfo.alipayName;
                if (statusModel.status == 4) {
                    refreshData();
                }
            } else if (alipayAccount.bindState == 0 || TextUtils.isEmpty(alipayAccount.accountName)) {
                if (alipayAccount.bindState == 0) {
                    return;
                }
                ToastUtil.showMessageInCenter(getContext(), "请填写合法的支付宝账号信息再提现");
                return;
            }
            if (TextUtils.isEmpty(alipayAccount.accountName)) {
                alipayLeftText.setText(R.string.withdraw_alipay_no_account);
                alipayRightText.setText(R.string.withdraw_alipay_go_bind);
            } else {
                alipayLeftText.setText(alipayAccount.accountName);
                alipayRightText.setText(R.string.withdraw_alipay_bind_finished);
            }
        } else if (requestCode == 126) {
            TLog.i("withdraw", "weipay info back");
            AlipayInfo alipayInfo = null;
            if (resultCode == Activity.RESULT_OK && data != null) {
                alipayInfo = (AlipayInfo) data.getSerializableExtra("extra_zhifubao_info");
            }
            if (weixinAccount == null) {
                if (alipayInfo == null) {
                    ToastUtil.showMessageInCenter(getContext(), "请填写合法的微信账号信息再提现");
                    return;
                }
                weixinAccount = new WithdrawAccount();
                weixinAccount.bindState = 1;
                weixinAccount.accountName = alipayInfo.alipayName;
                if (statusModel.status == 4) {
                    refreshData();
                }
            } else if (alipayInfo != null) {
                weixinAccount.bindState = 1;
                weixinAccount.accountName = alipayInfo.alipayName;
                if (statusModel.status == 4) {
                    refreshData();
                }
            } else if (weixinAccount.bindState == 0 || TextUtils.isEmpty(weixinAccount.accountName)) {
                if (weixinAccount.bindState == 0) {
                    return;
                }
                ToastUtil.showMessageInCenter(getContext(), "请填写合法的微信账号信息再提现");
                return;
            }
            if (TextUtils.isEmpty(weixinAccount.accountName)) {
                weipayLeftText.setText(R.string.withdraw_alipay_no_account);
                weipayRightText.setText(R.string.withdraw_alipay_go_bind);
            } else {
                // WeChat shows a stored nickname instead of the account name, with a fixed label
                // when no nickname is saved.
                String displayName = PrefUtil.getKeyString("key_withdraw_weixin_nickname_display_name", "");
                if (TextUtils.isEmpty(displayName)) {
                    displayName = "微信账户";
                }
                weipayLeftText.setText(displayName);
                weipayRightText.setText(R.string.withdraw_alipay_bind_finished);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (MockManager.isNeedMockData()) {
            MockManager.gotoLoginPage();
            return;
        }

        if (view instanceof AmountSelectView) {
            AmountSelectView amountSelectView = (AmountSelectView) view;

            // The tile's own index is recorded, overwriting the selected index that
            // buildTrackParams put under the same key.
            Map params = buildTrackParams();
            params.put("event", "withdraw_coin_amount_button_click");
            params.put("index", amountSelectView.getIndex());
            StatRecorder.record("path_chuangjianghu_money", params);

            // Status 2 (a withdraw under review) and 3 (today's quota gone) are refused with a
            // toast. Any other status besides 1 and 4 skips the gates below and goes straight to
            // the tile-0 check and selection.
            int status = statusModel.status;
            if (status != 1 && status != 4) {
                if (status == 2) {
                    ToastUtil.showMessageInCenter(getContext(), "您的上笔提现还在审核中，暂时无法再次提现，请在审核通过后重试。");
                    return;
                }
                if (status == 3) {
                    ToastUtil.showMessageInCenter(getContext(), "今日提现名额已发完。");
                    return;
                }
            } else {
                // Under status 4, updateAccountSelection has set bindState 0 on the selected
                // channel's named account. The tile is still selected, but the user is told to
                // check the account first.
                if (statusModel.status == 4) {
                    if (payType == 1 && weixinAccount.bindState == 0
                            || payType == 2 && alipayAccount.bindState == 0) {
                        ToastUtil.showMessageInCenter(getContext(), "请核对账户信息。");
                        selectAmount(amountSelectView);
                        return;
                    }
                }
                int index = amountSelectView.getIndex();
                // With the 25-task flag on, tile 1 is refused once its order is used up
                // (order_status 0) and its task index is past 0.
                if (ActsEzalterUtil.redeem_25_7task_20201210() && index == 1
                        && statusModel.exchangeCashAmounts.get(index).order_status == 0
                        && statusModel.exchangeCashAmounts.get(index).index > 0) {
                    ToastUtil.showMessageInCenter(getContext(), "你已经完成25元提现啦,试试别的额度吧~");
                    return;
                }
                // coins_status 0 means the balance can't cover the tile. Values 1 and 2 are
                // allowed through here.
                if (statusModel.exchangeCashAmounts.get(index).coins_status == 0) {
                    ToastUtil.showMessageInCenter(getContext(), "当前金币数不足，继续加油哦");
                    return;
                }
                // With the flag off, tile 1 needs three sign-in days first. Below that, a sign
                // hint dialog shows the current day count against the 25 amount.
                if (index == 1 && !ActsEzalterUtil.redeem_25_7task_20201210()) {
                    if (signinDay < 3) {
                        WithdrawSignHintDialogFragment signDialog = WithdrawSignHintDialogFragment.newInstance(signinDay, getWithdraw25Amount());
                        getChildFragmentManager().beginTransaction()
                                .add(signDialog, "sign_hint")
                                .commitAllowingStateLoss();
                        return;
                    } else if (hide25Today || statusModel.exchangeCashAmounts.get(index).times_status == 0
                            || statusModel.exchangeCashAmounts.get(index).task_status == 0
                            || statusModel.exchangeCashAmounts.get(index).order_status == 0) {
                        Map<String, Object> eventParams = new HashMap<>();
                        eventParams.put("event", "withdraw_page_25_redeem");
                        eventParams.put("pay_mothod", payType == 2 ? "alipay" : "weipay");
                        eventParams.put("day_index", dayIndex);
                        eventParams.put("exp_tag", "new");
                        StatRecorder.record("path_chuangjianghu_money", eventParams);
                        ToastUtil.showMessageInCenter(getContext(), "已抢完,试试别的吧~", Toast.LENGTH_LONG);
                        hide25Today = true;
                        bindStatus(statusModel, 2500);
                        PrefUtil.setKey("KEY_DRAW_HIDE_25_CONTAINER_TIME", System.currentTimeMillis());
                        return;
                    }
                }
            }

            // Tile 0 is marked invalid once its per-user count is spent, so the toast states that
            // limit instead of selecting it.
            if (amountSelectView.getIndex() == 0 && !amountSelectView.getClickValid()) {
                ToastUtil.showMessageInCenter(getContext(), "每人最多可提现0.3元10次, 你的次数已用完, 试试别的吧~");
                return;
            }

            selectAmount(amountSelectView);
            return;
        }

        int id = view.getId();
        if (id == R.id.withdraw_btn) {
            attemptWithdraw(false);
        } else if (id == R.id.withdraw_history_btn) {
            if (!NetworkUtil.isNetworkAvailable()) {
                ToastUtil.showMessage(getContext(), "网络异常，请稍候重试～");
                return;
            }
            WithdrawHistoryActivity.start(getContext());
            StatRecorder.recordEvent("path_chuangjianghu_money", "withdraw_page_history_button_click");
        } else if (id == R.id.alipy_info_right_tv) {
            bindAlipay();
            trackEvent("withdraw_page_bind_zhifubao_click");
        } else if (id == R.id.weipay_info_right_tv) {
            bindWeixin(null);
            trackEvent("withdraw_page_bind_zhifubao_click");
        } else if (id == R.id.tv_rule) {
            String url = getString(R.string.withdraw_rule_url);
            WebViewLauncher.openUrl(url);
            StatRecorder.recordEvent("path_chuangjianghu_money", "withdraw_page_rule_click");
        } else if (id == R.id.lottery_btn) {
            StatRecorder.recordEvent("path_chuangjianghu_money", "withdraw_page_lottery_click");
            // Only a WithdrawActivity host is asked to refresh. Other hosts get just the analytics
            // event.
            if (getActivity() instanceof WithdrawActivity) {
                ((WithdrawActivity) getActivity()).requestRefreshFromLottery();
            }
        } else if (id == R.id.alipay_btn) {
            payType = 2;
            updateAccountSelection(statusModel, payType);
        } else if (id == R.id.weipay_btn) {
            // WeChat is chosen only when the app is installed, because binding goes through its
            // SDK login.
            if (!AccountUtil.isWeixinInstalled()) {
                ToastUtil.showMessageInCenter(getContext(), "请安装微信后再进行微信提现～");
                return;
            }
            payType = 1;
            updateAccountSelection(statusModel, payType);
        }
    }

    /**
     * With the 25-task flag on, tile 1 sends this value instead of its list amount, both in the
     * confirm dialog and in the request. It starts at 0.
     */
    int amount25 = 0;

    private void bindAlipay() {
        openAlipayEdit(null);
    }

    /**
     * Receives the WeChat SDK login result. WeixinAuthCallback holds this fragment to carry on
     * binding.
     */
    private WXAuthCallback wxAuthCallback = new WeixinAuthCallback(this);

    /**
     * Sends the withdraw request for the selected tile. The HUD and the 20-second timeout start
     * before the call, so a request that never answers still ends the page. accountType is alipay
     * for payType 2, direct_weipay for payType 1 while useDirectWeixin is set, and weipay
     * otherwise. WithdrawRequestCallback and WithdrawErrorCallback handle the answer.
     */
    final void doWithdraw() {
        int amount;
        if (selectedIndex == 1 && ActsEzalterUtil.redeem_25_7task_20201210()) {
            amount = amount25;
        } else {
            amount = statusModel.exchangeCashAmounts.get(selectedIndex).amount;
        }
        showProgressHud();
        timeoutTask = new TimeoutRunnable();
        UiThreadExecutor.execute(timeoutTask, 20000L);
        WithdrawParam withdrawParam = new WithdrawParam();
        withdrawParam.accountType = payType == 2 ? "alipay" : "weipay";
        if (payType == 1 && useDirectWeixin) {
            withdrawParam.accountType = "direct_weipay";
        }

        withdrawParam.amount = amount;
        // Tile 1 under the flag is also tagged with its amount type, so the server can tell it
        // apart from a plain amount.
        if (ActsEzalterUtil.redeem_25_7task_20201210() && selectedIndex == 1) {
            withdrawParam.amountType = "withdraw_25_14";
        }
        Subscription subscription = NetHandler.createService(WithdrawService.class)
                .reqWithdraw(AccountUtil.getAuthToken(), WithdrawUtil.getWithdrawLimit(), withdrawParam)
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WithdrawRequestCallback(this),
                        new WithdrawErrorCallback(this));
        // After the view is destroyed the request still runs, but it is not held anywhere for
        // cancelling.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.add(subscription);
        }
    }

    /**
     * Starts the WeChat SDK login, with the result going to wxAuthCallback. The helper is kept in
     * a field so it lives as long as the page.
     */
    private void loginWeixin() {
        Log.i("withdraw", "call weixin sdk");
        wxApiHelper = new WXApiHelpler(getContext());
        wxApiHelper.login(wxAuthCallback);
    }

    /**
     * Listener for the confirm dialog. Submit doesn't send the withdraw directly: it reloads
     * status with ad-watching off, and the reload callback decides what comes next. The middle
     * button reopens the Alipay form.
     */
    private DialogOnClickListener withdrawConfirmListener = new DialogOnClickListener() {
        @Override
        public void onCloseClick() {
            trackEvent("withdraw_confirm_dialog_close_button_click");
        }

        @Override
        public void onMidButtonOneClick() {
            trackEvent("withdraw_confirm_dialog_change_alipay_button_click");
            bindAlipay();
        }

        @Override
        public void onBottomClick() {
            trackEvent("withdraw_confirm_dialog_submit_button_click");

            refreshStatusAndClick(false);
        }
    };

    /**
     * Builds the analytics fields shared by all events: channel as wechat or alipay, tile, day
     * index, the 25-task day count when that list is non-empty, and time_index. time_index is the
     * tile's task index under the 25-task flag, otherwise a reward level from total_times. Callers
     * add the event name.
     */
    final Map buildTrackParams() {
        Map params = new HashMap();
        params.put("pay_method", payType == 1 ? "wechat" : "alipay");
        params.put("index", selectedIndex);
        params.put("day_index", dayIndex);
        if (statusModel.withDraw25List != null && !statusModel.withDraw25List.isEmpty()) {
            params.put("total_day_withdraw_25", statusModel.withDraw25List.size());
        }
        if (ActsEzalterUtil.redeem_25_7task_20201210()) {
            params.put("time_index", statusModel.exchangeCashAmounts.get(selectedIndex).index);
        } else {
            params.put("time_index", WithdrawUtil.getRewardLevel(statusModel.total_times));
        }
        return params;
    }

    /**
     * Hides the HUD and cancels the pending timeout, so the timeout can't close the page after an
     * answer arrived. An exception while hiding is logged and swallowed.
     */
    final void dismissLoading() {
        if (progressHud != null) {
            try {
                progressHud.a();
            } catch (Exception e) {
                Log.i("withdraw", "!!!!!!!!!!!!!!!!!dismiss dialog crash " + e.getMessage());
                e.printStackTrace();
            }
        }
        if (timeoutTask != null) {
            UiThreadExecutor.removeCallbacks(timeoutTask);
        }
    }

    /**
     * Click listener that ignores the bottom button, for dialogs that only inform.
     */
    private DialogOnClickListener emptyListener = new DialogOnClickListener() {
        @Override
        public void onBottomClick() {
        }
    };

    /**
     * Shows the horizontal day list for the 25 tier, titled with days.size(). A null or empty list
     * leaves the layout untouched. The daily-limit marker applies only under the flag. After
     * layout, the list scrolls to the day after index, or to index itself on the last day.
     * Example: 7 days and index 2 give position 3, index 6 stays at 6, and index 7 or more doesn't
     * scroll. The page then scrolls to its bottom.
     */
    private void showWithDraw25Tasks(List<WithdrawStatusModel.WithDraw25> days, int index) {
        if (days == null || days.isEmpty()) {
            return;
        }
        taskLayout.setVisibility(View.VISIBLE);
        triangleView.setVisibility(View.VISIBLE);
        titleDays.setText(String.format("%d日累计提现25元", days.size()));
        boolean hasLimit = false;
        if (ActsEzalterUtil.redeem_25_7task_20201210()) {
            hasLimit = statusModel != null && statusModel.is_limited_25 && WithdrawUtil.hasReachedLimit25Today();
        }
        taskAdapter = new WithdrawTaskAdapter(getContext(), days, index, hasLimit);
        taskAdapter.setOnDaySelectListener(new TaskClickListener(this));
        taskRecycler.setLayoutManager(new LinearLayoutManager(
                getContext(), LinearLayoutManager.HORIZONTAL, false));
        taskRecycler.setAdapter(taskAdapter);
        taskRecycler.post(() -> {
            if (days != null && index < days.size() && taskRecycler != null) {
                int next = index + 1;
                taskRecycler.scrollToPosition(next < days.size() ? next : index);
            }
            if (scrollView != null) {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * The 25 amount passed to the sign hint dialog.
     */
    private int getWithdraw25Amount() {
        return 25;
    }

    /**
     * Set once tile 1 has been hidden today, after which onClick treats it as sold out. Nothing
     * here resets it to false.
     */
    private boolean hide25Today;

    /**
     * Day number since activation, as used in analytics. The same calendar day as the stored
     * activation time gives 1. Otherwise it is whole 24-hour periods plus 2. Example: activation
     * 10 hours earlier but on the previous day gives 0 + 2 = 2, and 36 hours earlier gives 1 + 2 =
     * 3.
     */
    private int calcDayIndex(WithdrawStatusModel statusModel) {
        long activeTime = PrefUtil.getKeyLong("key_active_server_time", 0L);
        long now = statusModel.timestamp * 1000L;
        TLog.i("withdraw", String.format("active time: %s, now: %s", activeTime, now));
        if (DateTextUtil.isSameDay(activeTime, now)) {
            TLog.i("withdraw", "is same day");
            return 1;
        }
        int index = (int) ((now - activeTime) / (3600 * 24 * 1000L)) + 2;
        TLog.i("withdraw", "not same day, %s", index);
        return index;
    }

    /**
     * Chosen when the selected tile can't go straight to the confirm dialog. It shows one of three
     * dialogs: an ad reminder with watched and total counts, a speed-up dialog for tile 0, or a
     * countdown reminder that presses the withdraw button again when its count ends.
     */
    private void showWithdrawRemind(boolean shouldWatchAd) {
        boolean needRemind = selectedIndex == 1 && statusModel.isWithDraw25FirstTime();
        boolean needSpeedUp = ActsEzalterUtil.withdrawSpeedUpEnable()
                && selectedIndex == 0 && WithdrawSpeedUpManager.canSpeedUp(statusModel);
        // The ad reminder applies to a first-time 25 withdraw, or when the countdown is over and
        // no speed-up is offered.
        if (needRemind || statusModel.left_seconds <= 0 && !needSpeedUp) {
            // The nested checks return only when every limit that applies is used up. With the
            // flag on and tile 0, both total_times_30 and total_times must be at or below
            // watched_times. With the flag off, only total_times counts. Example: flag on, tile 0,
            // watched 1, total_times_30 3 shows the dialog with 1 of 3.
            if (!ActsEzalterUtil.redeem_25_7task_20201210() || selectedIndex != 0 || statusModel.total_times_30 <= statusModel.watched_times) {
                if (!ActsEzalterUtil.redeem_25_7task_20201210() || selectedIndex != 1 || statusModel.total_times_2500 <= statusModel.watched_times) {
                    if (statusModel.total_times <= statusModel.watched_times) {
                        return;
                    }
                }
            }
            // With the flag on, the dialog's total is per tier: total_times_30 for tile 0 and
            // total_times_2500 for any other tile. With the flag off it is total_times.
            if (ActsEzalterUtil.redeem_25_7task_20201210()) {
                if (selectedIndex == 0) {
                    remindDialog = new WithdrawRemindDialog(getActivity(),
                            statusModel.watched_times, statusModel.total_times_30, true,
                            buildTrackParams());
                } else {
                    remindDialog = new WithdrawRemindDialog(getActivity(),
                            statusModel.watched_times, statusModel.total_times_2500, true,
                            buildTrackParams());
                }
            } else {
                remindDialog = new WithdrawRemindDialog(getActivity(),
                        statusModel.watched_times, statusModel.total_times, true,
                        buildTrackParams());
            }
            bindRemindDialog();
            // When called to watch an ad and the tile needs one, the dialog's video action is
            // triggered at once. Only a call without ad-watching shows the dialog itself.
            if (shouldWatchAd && statusModel.isWithDrawNeedWatchAd(selectedIndex)) {
                remindDialog.clickVideoAd();
            }
            if (!shouldWatchAd && remindDialog != null) {
                remindDialog.show();
            }
        } else if (needSpeedUp && selectedIndex == 0) {
            WithdrawSpeedUpDialog dialog = new WithdrawSpeedUpDialog(getActivity(),
                    WithdrawSpeedUpManager.leftSpeedUpTime(statusModel),
                    statusModel.left_seconds,
                    new SpeedUpCallback(this));
            dialog.show();
        } else {
            remindDialog = new WithdrawRemindDialog(getActivity(),
                    statusModel.left_seconds, buildTrackParams());
            // When the countdown dialog finishes, it closes and re-clicks withdraw, which runs
            // attemptWithdraw again with the new left time.
            remindDialog.setCountListener(() -> {
                remindDialog.dismiss();
                if (withdrawButton != null) {
                    withdrawButton.performClick();
                }
            });
            remindDialog.show();
        }
    }

    /**
     * Sends the code from the WeChat login to the server. WeixinInfoCallback handles the reply.
     * The request is not held for cancelling.
     */
    final void fetchWeixinInfo(String code) {
        WeixinInfoRequest request = WeixinInfoRequest.create(code);
        NetHandler.createService(WithdrawService.class)
                .fetchWeiXinInfo(AccountUtil.getAuthToken(), request)
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeixinInfoCallback(this));
    }

    /**
     * The two flags are stored as Serializable Booleans. onCreate reads them back with getBoolean,
     * which accepts them.
     */
    public static WithdrawFragmentV2 newInstance(WithdrawStatusModel statusModel, boolean select25, boolean autoPlayAd) {
        WithdrawFragmentV2 fragment = new WithdrawFragmentV2();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_withdraw_status_info", statusModel);
        bundle.putSerializable("key_select_withdraw_25", select25);
        bundle.putSerializable("key_auto_play_ad", autoPlayAd);
        fragment.setArguments(bundle);
        return fragment;
    }

    VideoAdAdapter videoAdAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enveloped = EnveplopEffectiveManager.isEnveplopEnable();
        Bundle bundle = getArguments();
        statusModel = (WithdrawStatusModel) bundle.getSerializable("extra_withdraw_status_info");
        selectWithdraw25 = bundle.getBoolean("key_select_withdraw_25");
        autoPlayAd = bundle.getBoolean("key_auto_play_ad");
        signinDay = statusModel.signinDay;
        if (selectWithdraw25 && statusModel.isWithDraw25Enable()) {
            selectedIndex = 1;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The unlock layout is used when the envelope feature was enabled in onCreate.
        View view = inflater.inflate(enveloped ? R.layout.withdraw_frag_v2_unlock_envenlop
                : R.layout.withdraw_frag_v2, container, false);
        // The subscription container is created together with the view, so requests started from
        // view code have somewhere to go.
        mCompositeSubscription = new CompositeSubscription();
        useDirectWeixin = true;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mCompositeSubscription != null) {
            mCompositeSubscription.clear();
            mCompositeSubscription = null;
        }
        clearSubscription();
        if (videoAdAdapter != null) {
            videoAdAdapter.destroy();
        }
        if (accountListener != null) {
            AccountUtil.unregisterListener(accountListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (recordScroller != null) {
            recordScroller.startPlay();
        }
        if (remindDialog != null) {
            remindDialog.onActivityResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (recordScroller != null) {
            recordScroller.stopPlay();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        view.findViewById(R.id.tv_rule).setOnClickListener(this);
        gestureView = (LottieAnimationView) view.findViewById(com.daltedex.library.R.id.gesture);
        withdrawButton = (TextView) view.findViewById(R.id.withdraw_btn);
        withdrawButton.setOnClickListener(this);
        coinAmountText = (TextView) view.findViewById(R.id.coin_amount_tv);
        cashAmountText = (TextView) view.findViewById(R.id.cash_amount_tv);
        bottomHintText = (TextView) view.findViewById(R.id.bottom_hint_tv);
        view.findViewById(R.id.withdraw_history_btn).setOnClickListener(this);
        limitText = (TextView) view.findViewById(R.id.withdraw_limit_tv_new);
        alipayButton = (SelectView) view.findViewById(R.id.alipay_btn);
        alipayButton.setOnClickListener(this);
        alipayInfoContainer = view.findViewById(R.id.alipay_info_container);
        alipayLeftText = (TextView) view.findViewById(R.id.alipy_info_left_tv);
        alipayRightText = (TextView) view.findViewById(R.id.alipy_info_right_tv);
        alipayRightText.setOnClickListener(this);
        weipayButton = (SelectView) view.findViewById(R.id.weipay_btn);
        weipayButton.setOnClickListener(this);
        weipayInfoContainer = view.findViewById(R.id.weipay_info_container);
        weipayLeftText = (TextView) view.findViewById(R.id.weipay_info_left_tv);
        weipayRightText = (TextView) view.findViewById(R.id.weipay_info_right_tv);
        weipayRecommend = view.findViewById(R.id.weipay_recommend);
        weipayRightText.setOnClickListener(this);
        recordsLayout = (ViewGroup) view.findViewById(R.id.layout_withdraw_records);
        withdrawPeopleText = (TextView) view.findViewById(R.id.tv_withdraw_people);
        recordScroller = (VerticalScroller) view.findViewById(R.id.scroller_record);
        amountLayout = (ViewGroup) view.findViewById(R.id.layout_amount_new);
        countdownLayout = (ViewGroup) view.findViewById(R.id.layout_countdown);
        countdownText = (TextView) view.findViewById(R.id.tv_countdown);
        amountLayout.setVisibility(View.VISIBLE);
        scrollView = (ScrollView) view.findViewById(R.id.view_scroll);
        taskLayout = (ViewGroup) view.findViewById(R.id.layout_task);
        triangleView = view.findViewById(R.id.view_triangle);
        taskRecycler = (RecyclerView) view.findViewById(R.id.recycler_task);
        titleDays = (TextView) view.findViewById(R.id.title_days);
        spaceView = view.findViewById(com.daltedex.readerad.R.id.space);
        if (enveloped) {
            ImageView redPacketIcon = (ImageView) view.findViewById(R.id.icon_red_packet);
            TextView unlockText1 = (TextView) view.findViewById(R.id.tv_unlock_withdraw1);
            TextView unlockText2 = (TextView) view.findViewById(R.id.tv_unlock_withdraw2);
            TextView myCashText = (TextView) view.findViewById(R.id.text_my_cash);
            redPacketIcon.setImageResource(R.drawable.icon_red_packet);
            unlockText1.setText("解冻提现");
            unlockText2.setText("解冻提现");
            myCashText.setText("我的现金");
            unlockButton = (FrameLayout) view.findViewById(R.id.btn_unlock_withdraw);
            unlockButton.setOnClickListener(new UnlockWithdrawClickListener(this));
            // A stored VISIT_UNCLOCK_100 key switches which of the two unlock labels is visible.
            if (PrefUtil.containsKey("VISIT_UNCLOCK_100")) {
                view.findViewById(R.id.tv_unlock_withdraw2).setVisibility(View.VISIBLE);
                view.findViewById(R.id.tv_unlock_withdraw1).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.tv_unlock_withdraw2).setVisibility(View.GONE);
                view.findViewById(R.id.tv_unlock_withdraw1).setVisibility(View.VISIBLE);
            }
        }
        amountViews[0] = (AmountSelectView) view.findViewById(R.id.amount_new_7);
        amountViews[1] = (AmountSelectView) view.findViewById(R.id.amount_new_8);
        amountViews[2] = (AmountSelectView) view.findViewById(R.id.amount_new_9);
        amountViews[3] = (AmountSelectView) view.findViewById(R.id.amount_new_10);
        for (AmountSelectView amountView : amountViews) {
            amountView.setOnClickListener(this);
        }
        // WeChat is the default channel when installed, otherwise Alipay. The stored last pay type
        // is kept separately for the status 4 prompt.
        if (AccountUtil.isWeixinInstalled()) {
            payType = 1;
        } else {
            payType = 2;
        }
        lastPayType = PrefUtil.getKeyInt("key_withdraw_last_pay_type", 2);
        // dayIndex is set before the first render, since analytics events built during and after
        // it read the field.
        dayIndex = calcDayIndex(statusModel);
        refreshStatus(statusModel);
        // Only tiles 0 and 1 can start an automatic ad-withdraw, and each needs its own tier
        // enabled.
        boolean canWithdraw = selectedIndex == 0 && statusModel.isWithDraw0_3Enable()
                || selectedIndex == 1 && statusModel.isWithDraw25Enable();
        if (autoPlayAd && canWithdraw && statusModel.isWithDrawNeedWatchAd(selectedIndex)) {
            attemptWithdraw(true);
        }
        // With direct WeChat the recommend badge replaces the account row, which stays invisible
        // rather than gone.
        if (useDirectWeixin) {
            weipayRecommend.setVisibility(View.VISIBLE);
            weipayInfoContainer.setVisibility(View.INVISIBLE);
        }
        // Users with fewer than three sign-in days see the instant-arrival label, others the
        // limited-time label.
        if (signinDay < 3) {
            limitText.setText("秒到账");
        } else {
            limitText.setText("限时限量");
        }
        initVideoAd();
    }

    /**
     * Runs when the withdraw button is pressed. First it checks the network, then that the chosen
     * channel has a named account (otherwise it starts binding), then coins. It then goes to the
     * confirm dialog or to showWithdrawRemind. autoClickAd is passed on, so the reminder jumps
     * straight to the ad.
     */
    private void attemptWithdraw(boolean autoClickAd) {
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showMessage(getContext(), "网络异常，请稍候重试～");
            return;
        }
        trackEvent("withdraw_page_withdraw_button_click");
        if (payType == 2) {
            if (alipayAccount == null || TextUtils.isEmpty(alipayAccount.accountName)) {
                bindAlipay();
                return;
            }
        } else {
            if (weixinAccount == null || TextUtils.isEmpty(weixinAccount.accountName)) {
                bindWeixin(null);
                return;
            }
        }
        WithDrawItemStatus itemStatus = statusModel.exchangeCashAmounts.get(selectedIndex);

        // With the flag on, coins_status 2 counts as short of coins. With the flag off, the
        // balance is compared with the tile's coin price at exchange_rate.
        boolean isEnoughCoinShow = ActsEzalterUtil.redeem_25_7task_20201210() && itemStatus.coins_status == 2;
        if (isEnoughCoinShow || !ActsEzalterUtil.redeem_25_7task_20201210() && statusModel.coins < statusModel.exchangeCashAmounts.get(selectedIndex).getCoinNums(statusModel.exchange_rate)) {
            showImageHintDialog();
            return;
        }

        // A first 25 withdraw always goes through the reminder flow, even when the countdown is
        // over.
        boolean needRemind = selectedIndex == 1 && statusModel.isWithDraw25FirstTime();

        // Parsed as: the tile isn't 0 or 1, or (the countdown is over or a 25 reminder is due) and
        // the task isn't blocked (task_status not 0). Only these cases head for the confirm
        // dialog. Everything else goes to showWithdrawRemind.
        if (!(selectedIndex == 0 || selectedIndex == 1)
                || (statusModel.left_seconds <= 0 || needRemind)
                && (statusModel.exchangeCashAmounts.get(selectedIndex).task_status != 0)) {

            TLog.i("ZgAdHolder", "withdraw zg controller:" + ActsEnter.getControllerValue("zhuiguang_tixian"));
            // This extra ad gate applies only to tiles 0 and 1. It needs the controller value
            // "show", a material from ZgAdHolder, the unfinished-task pref unset and the 25-task
            // flag on.
            if ((selectedIndex == 0 || selectedIndex == 1)
                    && "show".equals(ActsEnter.getControllerValue("zhuiguang_tixian"))
                    && ZgAdHolder.getInstance().getMaterial(false) != null
                    && !PrefUtil.getKeyBoolean("KEY_ZG_WITHDRAW_TASK_FINISHED", false)
                    && ActsEzalterUtil.redeem_25_7task_20201210()) {
                // When all ads for the tier are watched, a reminder with the full count is shown
                // instead of the confirm dialog.
                if (selectedIndex == 0 && statusModel.total_times_30 > 0
                        && statusModel.watched_times >= statusModel.total_times_30) {
                    remindDialog = new WithdrawRemindDialog(getActivity(), statusModel.watched_times,
                            statusModel.total_times_30, true, buildTrackParams());

                    bindRemindDialog();
                    remindDialog.show();
                    return;
                }

                if (selectedIndex == 1 && statusModel.total_times_2500 > 0
                        && statusModel.watched_times >= statusModel.total_times_2500) {
                    remindDialog = new WithdrawRemindDialog(getActivity(), statusModel.watched_times,
                            statusModel.total_times_2500, true, buildTrackParams());
                    bindRemindDialog();
                    remindDialog.show();
                    return;
                }
            }

            // Under the flag, a limited tile 1 is refused. The first refusal of the day stores the
            // mark and updates the day list, and later refusals say the pool resets at midnight.
            if (ActsEzalterUtil.redeem_25_7task_20201210() && selectedIndex == 1 && statusModel.is_limited_25) {
                if (WithdrawUtil.hasReachedLimit25Today()) {
                    ToastUtil.showMessage(getContext(), "今日提现现金池已抢光, 每天0时更新额度~");
                } else {
                    ToastUtil.showMessage(getContext(), "今日提现现金池已抢光, 明日再来");
                    WithdrawUtil.markLimit25Today();
                    refreshTaskAdapter();
                }
                StatRecorder.recordEvent("path_chuangjianghu_money", "withdraw_25_off_toast_show");
                return;
            }

            if (payType == 2) {
                showWithdrawDialog(alipayAccount.accountName);
            } else {
                // The WeChat confirm shows the stored nickname, or a masked placeholder when none
                // is saved.
                String name = PrefUtil.getKeyString("key_withdraw_weixin_nickname_display_name", "**");
                showWithdrawDialog(name);
            }
        } else {
            showWithdrawRemind(autoClickAd);
        }
    }

    /**
     * Redraws the selection state and account row for the given channel, and rebuilds that
     * channel's account from the status model. This replaces any account set from a form result. A
     * status 4 model gives a named account bindState 0, and onClick uses that to ask the user to
     * check it.
     */
    private void updateAccountSelection(WithdrawStatusModel statusModel, int curType) {
        if (curType == 1) {
            weipayButton.setSelected(true);
            alipayButton.setSelected(false);
            if (useDirectWeixin) {
                // With direct WeChat the row keeps its space but is hidden, so the layout doesn't
                // jump.
                weipayInfoContainer.setVisibility(View.INVISIBLE);
            } else {
                weipayInfoContainer.setVisibility(View.VISIBLE);
            }

            alipayInfoContainer.setVisibility(View.GONE);
            if (TextUtils.isEmpty(statusModel.weipayName)) {
                weixinAccount = new WithdrawAccount();
                weipayLeftText.setText(R.string.withdraw_alipay_no_account);
                weipayRightText.setText(R.string.withdraw_alipay_go_bind);
            } else {
                weixinAccount = new WithdrawAccount();
                weixinAccount.accountName = statusModel.weipayName;
                if (statusModel.status == 4) {
                    weixinAccount.bindState = 0;
                } else {
                    weixinAccount.bindState = 1;
                }
                String displayName = PrefUtil.getKeyString("key_withdraw_weixin_nickname_display_name", "");
                if (TextUtils.isEmpty(displayName)) {
                    displayName = "微信账户";
                }
                weipayLeftText.setText(displayName);
                weipayRightText.setText(R.string.withdraw_alipay_bind_finished);
            }
        } else {
            weipayButton.setSelected(false);
            alipayButton.setSelected(true);
            weipayInfoContainer.setVisibility(View.GONE);
            alipayInfoContainer.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(statusModel.alipayName)) {
                alipayAccount = new WithdrawAccount();
                alipayLeftText.setText(R.string.withdraw_alipay_no_account);
                alipayRightText.setText(R.string.withdraw_alipay_go_bind);
            } else {
                alipayAccount = new WithdrawAccount();
                alipayAccount.accountName = statusModel.alipayName;
                if (statusModel.status == 4) {
                    alipayAccount.bindState = 0;
                } else {
                    alipayAccount.bindState = 1;
                }
                alipayLeftText.setText(statusModel.alipayName);
                alipayRightText.setText(R.string.withdraw_alipay_bind_finished);
            }
        }
    }

    /**
     * Renders a status, first deciding whether tile 1 stays hidden today. A hide timestamp from
     * the same day passes price 2500 to bindStatus and sets hide25Today. Otherwise -1 is passed
     * and no tile is disabled by price.
     */
    public void refreshStatus(WithdrawStatusModel statusModel) {
        int hidePrice = -1;
        if (DateUtil.isSameDay(PrefUtil.getKeyLong("KEY_DRAW_HIDE_25_CONTAINER_TIME", 0L), System.currentTimeMillis())) {
            hidePrice = 2500;
            hide25Today = true;
        }
        bindStatus(statusModel, hidePrice);
    }

    /**
     * Stores the model and draws it: tile amounts and coin prices, cash, coins, account row,
     * current tile selection and then button state. Later steps override earlier ones. The last
     * overrides come from the tile-0 coin shortfall and from the pay-open controller being closed,
     * which wins over everything.
     */
    public void bindStatus(WithdrawStatusModel statusModel, int price) {
        this.statusModel = statusModel;
        if (!TextUtils.isEmpty(this.statusModel.alipayName)) {
            // A non-empty Alipay name is also saved to prefs. An empty one leaves the stored value
            // as it was.
            PrefUtil.setKey("key_withdraw_alipay_name", this.statusModel.alipayName);
        }

        List<WithDrawItemStatus> items = statusModel.exchangeCashAmounts;

        for (int i = 0; i < 4; i++) {
            // A tile whose amount equals the hide price is disabled before its text is set. With
            // price -1 no tile matches unless an amount is -1.
            if (price == statusModel.exchangeCashAmounts.get(i).amount) {
                amountViews[i].setValid(false);
            }
            amountViews[i].setAmountInfo(MoneyFormatter.formatYuanTrimmed(items.get(i).amount),
                    items.get(i).getCoinNums(statusModel.exchange_rate));
        }
        cashAmountText.setText(getString(R.string.withdraw_cash_amount_str,
                MoneyFormatter.formatYuanTrimmed(statusModel.cash)));
        coinAmountText.setText(String.valueOf(statusModel.coins));

        updateAccountSelection(statusModel, payType);
        onStatusChanged(statusModel.status);

        // Tile 0 with its order used up stays disabled, even after the selection above.
        if (statusModel.exchangeCashAmounts.get(0).order_status == 0) {
            amountViews[0].setValid(false);
        }

        // With the flag on, a used-up tile 1 with a task index past 0 is disabled and the limit
        // label hidden.
        if (ActsEzalterUtil.redeem_25_7task_20201210() && statusModel.exchangeCashAmounts.get(1).order_status == 0) {
            if (statusModel.exchangeCashAmounts.get(1).index > 0) {
                limitText.setVisibility(View.GONE);
                amountViews[1].setValid(false);
            }
        }
        updateButtonState(statusModel);

        // Checked only while tile 0 is selected: if the balance can't cover it, the button is
        // disabled and the hand hint removed.
        if (selectedIndex == 0 && statusModel.coins < items.get(0).getCoinNums(statusModel.exchange_rate)) {
            withdrawButton.setEnabled(false);
            withdrawButton.setBackgroundResource(R.drawable.withdraw_btn_limit_bg_shape);
            withdrawButton.setText("立即提现");
            gestureView.setVisibility(View.GONE);
        }

        if (!isChuangjianghuPayOpen()) {
            withdrawButton.setEnabled(false);
            withdrawButton.setBackgroundResource(R.drawable.withdraw_btn_limit_bg_shape);
            withdrawButton.setText("今日提现名额已发完");
        }
    }

    /**
     * Connects a freshly built reminder dialog to this page's click and video callbacks. It must
     * run after each new WithdrawRemindDialog, before showing it or triggering its ad.
     */
    private void bindRemindDialog() {
        remindDialog.setOnClickListener(new RemindClickListener(this));
        remindDialog.setVideoEventsCallback(new RemindVideoEventsCallback(this));
    }

    /**
     * Shows the confirm dialog for the selected tile, using amount25 for tile 1 under the flag.
     * The dialog is created once with the first pay type, amount and name. Later calls refresh its
     * arguments, and if it is already showing, its display name too.
     */
    private void showWithdrawDialog(@NonNull String displayName) {
        int amount;
        if (selectedIndex == 1 && ActsEzalterUtil.redeem_25_7task_20201210()) {
            amount = amount25;
        } else {
            amount = statusModel.exchangeCashAmounts.get(selectedIndex).amount;
        }
        TLog.i("withdraw", "showWithdrawDialog, index: %s, %s, %s, payType: %s",
                selectedIndex, amount, displayName, payType);
        if (alipayDialog == null) {
            alipayDialog = AlipayDialogFragment.newInstance(payType, amount, displayName, withdrawConfirmListener);
        }
        // Not yet added: fresh arguments are set and it is added under its tag. Already added: the
        // arguments are replaced and the name is updated in place.
        if (!alipayDialog.isAdded()) {
            if (getChildFragmentManager() != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("extra_pay_type", payType);
                bundle.putString("extra_coin_amount", MoneyFormatter.formatYuan(amount));
                bundle.putString("extra_account_display_name", displayName);
                alipayDialog.setArguments(bundle);
                trackEvent("withdraw_confirm_dialog_show");
                getChildFragmentManager().beginTransaction()
                        .add(alipayDialog, "confirm_alipay")
                        .commitAllowingStateLoss();
            }
        } else {
            alipayDialog.setAccountDisplayName(displayName);
            Bundle bundle = new Bundle();
            bundle.putInt("extra_pay_type", payType);
            bundle.putString("extra_coin_amount", MoneyFormatter.formatYuan(amount));
            bundle.putString("extra_account_display_name", displayName);
            alipayDialog.setArguments(bundle);
        }
    }

    /**
     * Records a page event with the shared fields. It also adds a pay_mothod key (alipay or
     * weipay) next to the pay_method key from buildTrackParams.
     */
    private void trackEvent(String event) {
        Map map = buildTrackParams();
        map.put("event", event);
        map.put("pay_mothod", payType == 2 ? "alipay" : "weipay");
        StatRecorder.record("path_chuangjianghu_money", map);
    }

    /**
     * Reselects the current tile for any status but 2. For status 2 the tiles stay as bindStatus
     * left them.
     */
    private void onStatusChanged(int newStatus) {
        if (newStatus == 2) {
            return;
        }
        selectAmount(amountViews[selectedIndex]);
    }

    /**
     * Sets the button for the status: 1 is enabled or limited by the tile's statuses, 2 is under
     * review, 3 is today's quota gone, and 4 opens the remark dialog for re-entering the account.
     * Status 2, 3 and 4 also open a hint dialog, so each redraw with those statuses shows it
     * again.
     */
    private void updateButtonState(WithdrawStatusModel statusModel) {
        if (statusModel == null) {
            return;
        }
        int status = statusModel.status;
        if (status == 1) {
            // Tile 0 with remaining total times and an open order is left as selectAmount drew it,
            // so the countdown state isn't overwritten.
            if (selectedIndex == 0 && this.statusModel.total_times > 0
                    && this.statusModel.exchangeCashAmounts.get(selectedIndex).order_status == 1) {
                return;
            }
            withdrawButton.setText("立即提现");
            // Enabled look only when times, order and coins allow it, and the task is done or the
            // 25-task flag is on. Note that this branch does not call setEnabled(true) itself.
            if (statusModel.exchangeCashAmounts.get(selectedIndex).times_status == 1
                    && statusModel.exchangeCashAmounts.get(selectedIndex).order_status == 1
                    && (statusModel.exchangeCashAmounts.get(selectedIndex).coins_status == 1
                    || statusModel.exchangeCashAmounts.get(selectedIndex).coins_status == 2)
                    && (ActsEzalterUtil.redeem_25_7task_20201210() || statusModel.exchangeCashAmounts.get(selectedIndex).task_status == 1)) {
                withdrawButton.setBackgroundResource(R.drawable.withdraw_btn_bg_shape);
                amountViews[selectedIndex].setValid(true);
                StatRecorder.recordEvent("path_chuangjianghu_money", "withdraw_page_bottom_button_show");
                startGestureAnim();
            } else {
                withdrawButton.setBackgroundResource(R.drawable.withdraw_btn_limit_bg_shape);
                withdrawButton.setEnabled(false);
                gestureView.setVisibility(View.GONE);
            }

        } else if (status == 2) {
            withdrawButton.setBackgroundResource(R.drawable.withdraw_btn_ordring_bg_shape);
            withdrawButton.setText("提现申请中");

            showHintDialog("您的上笔提现还在审核中，暂时无法再次提现，请在审核通过后重试。", new DialogOnClickListener() {
                @Override
                public void onCloseClick() {
                    StatRecorder.recordEvent("path_chuangjianghu_money", "withdraw_page_order_ing_dialog_close_click");
                }

                @Override
                public void onBottomClick() {
                    StatRecorder.recordEvent("path_chuangjianghu_money", "withdraw_page_order_ing_dialog_bottom_click");
                }
            });

            amountViews[selectedIndex].setValid(false);
            withdrawButton.setEnabled(false);
            gestureView.setVisibility(View.GONE);
            StatRecorder.recordEvent("path_chuangjianghu_money", "withdraw_page_order_ing_dialog_show");
        } else if (status == 3) {
            withdrawButton.setBackgroundResource(R.drawable.withdraw_btn_limit_bg_shape);
            withdrawButton.setText("今日提现名额已发完");

            showHintDialog("今日提现名额已发完。", (DialogOnClickListener) null);

            withdrawButton.setEnabled(false);
            gestureView.setVisibility(View.GONE);
            StatRecorder.recordEvent("path_chuangjianghu_money", "withdraw_page_daily_limit_show");
        } else if (status == 4) {
            withdrawButton.setBackgroundResource(R.drawable.withdraw_btn_limit_bg_shape);
            withdrawButton.setText("立即提现");
            withdrawButton.setEnabled(false);
            gestureView.setVisibility(View.GONE);

            if (lastPayType == 2) {
                showHintDialog(statusModel.remark, new DialogOnClickListener() {
                    @Override
                    public void onBottomClick() {
                        openAlipayEdit("上笔提现因信息校验失败未成功，请仔细填写");
                    }
                });
            } else {
                showHintDialog(statusModel.remark, new DialogOnClickListener() {
                    @Override
                    public void onBottomClick() {
                        bindWeixin("上笔提现因信息校验失败未成功，请仔细填写");
                    }
                });
            }
        }
    }

    /**
     * The withdraw button works only when this controller returns "show". Any other result,
     * including none, disables it.
     */
    private boolean isChuangjianghuPayOpen() {
        String result = BaseUtil.getControllerResult("chuangjianghu_pay_open");
        return TextUtils.equals(result, "show");
    }

    /**
     * Makes a tile the current one and sets the button, countdown, 25-task list and hand hint from
     * its statuses. selectedIndex changes first, even when a later check returns early, so
     * attemptWithdraw and doWithdraw use the new tile anyway.
     */
    private void selectAmount(AmountSelectView selectedView) {
        int selectIdx = selectedView.getIndex();
        selectedIndex = selectIdx;

        int coin = statusModel.coins;
        amountViews[selectIdx].getCoin();

        if (!isChuangjianghuPayOpen()) {
            return;
        }

        // Under review, short of coins, closed payouts or status 3 leave the button and tiles as
        // bindStatus set them.
        if (statusModel.status == 2
                || statusModel.exchangeCashAmounts.get(selectIdx).coins_status == 0) {
            return;
        }

        int currentStatus = statusModel.status;

        if (currentStatus == 3) {
            return;
        }

        // Same rule as updateButtonState's enabled case, plus tile 0 is always clickable while
        // total times remain and its order is open.
        boolean canClick = false;
        if (currentStatus == 1 && (statusModel.exchangeCashAmounts.get(selectIdx).coins_status == 1
                || statusModel.exchangeCashAmounts.get(selectIdx).coins_status == 2)
                && statusModel.exchangeCashAmounts.get(selectIdx).times_status == 1
                && statusModel.exchangeCashAmounts.get(selectIdx).order_status == 1
                && (ActsEzalterUtil.redeem_25_7task_20201210() || statusModel.exchangeCashAmounts.get(selectIdx).task_status == 1)) {
            canClick = true;
        }
        if (selectIdx == 0 && statusModel.total_times > 0 && statusModel.exchangeCashAmounts.get(selectIdx).order_status == 1) {
            canClick = true;
        }
        if (canClick) {
            // 可提现
            for (int i = 0; i < 4; i++) {
                amountViews[i].setSelected(selectIdx == i);
            }

            withdrawButton.setEnabled(true);
            withdrawButton.setBackgroundResource(R.drawable.withdraw_btn_bg_shape);
            withdrawButton.setText("立即提现");

            // The tile-0 countdown is shown only when seconds remain. With the flag on, the check
            // total_times_30 >= 0 holds for any count that isn't negative.
            if (selectIdx == 0 && ((!ActsEzalterUtil.redeem_25_7task_20201210() && statusModel.total_times > 0)
                    || (ActsEzalterUtil.redeem_25_7task_20201210() && statusModel.total_times_30 >= 0))
                    && statusModel.exchangeCashAmounts.get(selectIdx).order_status == 1) {
                if (statusModel.left_seconds > 0) {
                    if (countdownLayout != null) {
                        countdownLayout.setVisibility(View.VISIBLE);
                    }
                    startCountdown();
                } else {
                    if (countdownLayout != null) {
                        countdownLayout.setVisibility(View.GONE);
                    }
                }
            }

            // With the flag on, choosing tile 1 shows its day list at the tile's task index, and
            // any other tile hides it.
            if (ActsEzalterUtil.redeem_25_7task_20201210()) {
                if (selectIdx == 1) {
                    showWithDraw25Tasks(statusModel.withDraw25List, statusModel.exchangeCashAmounts.get(selectIdx).index);
                } else {
                    hideTaskLayout();
                }
            }
        } else {
            // 不可提现
            withdrawButton.setEnabled(false);
            withdrawButton.setBackgroundResource(R.drawable.withdraw_btn_limit_bg_shape);
            withdrawButton.setText("立即提现");

            if (ActsEzalterUtil.redeem_25_7task_20201210()) {
                hideTaskLayout();
                if (selectIdx == 0) {
                    if (countdownLayout != null) {
                        countdownLayout.setVisibility(View.GONE);
                    }
                }
            }
        }

        // The hand hint is shown only for clickable tiles 0 and 1.
        boolean showGesture = canClick && (selectIdx == 0 || selectIdx == 1);
        if (showGesture) {
            startGestureAnim();
        } else {
            gestureView.setVisibility(View.GONE);
        }
    }

    /**
     * Explains why a withdraw was refused, checking in order: tile 0 out of orders (which also
     * stores KEY_HAS_COMMIT_REDEEM), coins short, tile 1 sold out (hidden for the day, as in
     * onClick). Anything else gets the generic network toast.
     */
    final void showBlockedReason(WithdrawStatusModel statusModel, int selectedIndex) {
        if (selectedIndex == 0 && statusModel.exchangeCashAmounts.get(selectedIndex).order_status == 0) {
            ToastUtil.showMessageInCenter(getContext(), "每人最多可提现0.3元10次, 你的次数已用完, 试试别的吧~");
            PrefUtil.setKey("KEY_HAS_COMMIT_REDEEM", 1);
            return;
        }

        if (statusModel.exchangeCashAmounts.get(selectedIndex).coins_status == 0) {
            ToastUtil.showMessageInCenter(getContext(), "当前金币数不足，继续加油哦");
            return;
        }

        // 25 元
        if (selectedIndex == 1 && (statusModel.exchangeCashAmounts.get(selectedIndex).times_status == 0
                || statusModel.exchangeCashAmounts.get(selectedIndex).task_status == 0 || statusModel.exchangeCashAmounts.get(selectedIndex).order_status == 0)) {
            ToastUtil.showMessageInCenter(getContext(), "已抢完,试试别的吧~", Toast.LENGTH_LONG);
            hide25Today = true;
            bindStatus(statusModel, 2500);
            // 当天有效，隐藏25元提现
            PrefUtil.setKey("KEY_DRAW_HIDE_25_CONTAINER_TIME", System.currentTimeMillis());
        } else {
            ToastUtil.showMessageInCenter(getContext(), "网络异常，请稍候重试～");
        }
    }

    /**
     * With no stored openid, WeChat login runs first. Otherwise the stored openid is bound
     * directly or through the form. desc becomes the form's hint text.
     */
    private void bindWeixin(String desc) {
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showMessage(getContext(), "网络异常，请稍候重试～");
            return;
        }
        String openid = PrefUtil.getKeyString("key_withdraw_weixin_openid", "");
        if (TextUtils.isEmpty(openid)) {
            loginWeixin();
        } else {
            openWeixinBind(desc, openid);
        }
    }

    /**
     * Opens the Alipay form for request 125, optionally with a hint, after asking a
     * WithdrawActivity host to refresh. With no network it only toasts.
     */
    private void openAlipayEdit(String desc) {
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showMessage(getContext(), "网络异常，请稍候重试～");
            return;
        }
        if (getActivity() instanceof WithdrawActivity) {
            ((WithdrawActivity) getActivity()).requestRefresh();
        }
        Intent intent = new Intent(getActivity(), WithdrawEditAlipayActivity.class);
        if (!TextUtils.isEmpty(desc)) {
            intent.putExtra("xtra_hint_content", desc);
        }
        startActivityForResult(intent, 125);
    }

    /**
     * Reloads status and hands it to WithdrawReloadCallback with the ad flag. The callback takes
     * over from there: the confirm submit passes false, and the Alipay form return passes true.
     */
    private void refreshStatusAndClick(boolean shouldWatchAd) {
        Subscription subscription = NetHandler.createService(WithdrawService.class)
                .getWithdrawStatus(AccountUtil.getAuthToken(), WithdrawUtil.getWithdrawLimit())
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WithdrawReloadCallback(this, shouldWatchAd));
        if (mCompositeSubscription != null) {
            mCompositeSubscription.add(subscription);
        }
    }

    /**
     * With direct WeChat the openid is uploaded at once and no form opens. Otherwise the form
     * opens for request 126 with the hint and openid.
     */
    private void openWeixinBind(String desc, String openid) {
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showMessage(getContext(), "网络异常，请稍候重试～");
            return;
        }
        if (useDirectWeixin) {
            uploadWeixinInfo(openid);
            return;
        }
        if (getActivity() instanceof WithdrawActivity) {
            ((WithdrawActivity) getActivity()).requestRefresh();
        }
        Intent intent = new Intent(getActivity(), WithdrawEditAlipayActivity.class);
        if (!TextUtils.isEmpty(desc)) {
            intent.putExtra("xtra_hint_content", desc);
        }
        if (!TextUtils.isEmpty(openid)) {
            intent.putExtra("extra_weixin_openid", openid);
        }
        startActivityForResult(intent, 126);
    }

    /**
     * A newer status from the host page: shown in place once the view exists, else kept for it.
     */
    public void updateStatus(WithdrawStatusModel statusModel) {
        this.statusModel = statusModel;
        // signinDay is updated too, so the sign-in gate in onClick and the label logic see the new
        // day count.
        signinDay = statusModel.signinDay;
        if (withdrawButton != null) {
            refreshStatus(statusModel);
        }
    }

    /**
     * The keep dialog's "go withdraw": the 25 amount (or the first one) is chosen and the withdraw
     * button pressed.
     */
    public void goWithdraw(boolean isRedeem25) {
        selectWithdraw25Amount(isRedeem25);
        // Pressed only if the redraw left the button enabled. Otherwise the selection change is
        // all that happens.
        if (withdrawButton != null && withdrawButton.isEnabled()) {
            withdrawButton.performClick();
        }
    }

    /**
     * Both branches need the 25 tier enabled: true selects tile 1 and false selects tile 0. When
     * the tier is disabled, the selection is left as it is.
     */
    public void selectWithdraw25Amount(boolean auto) {
        if (auto && statusModel.isWithDraw25Enable()) {
            selectAmount(amountViews[1]);
        } else if (!auto && statusModel.isWithDraw25Enable()) {
            selectAmount(amountViews[0]);
        }
    }

    private void showHintDialog(String hintText, DialogOnClickListener listener) {
        showHintDialog(hintText, true, listener);
    }

    /**
     * Each call adds a new hint dialog under the same tag. An earlier one with that tag is not
     * removed.
     */
    private void showHintDialog(String hintText, boolean showCloseButton, DialogOnClickListener listener) {
        WithdrawHintDialogFragment hintDialog = WithdrawHintDialogFragment.newInstance(hintText, showCloseButton, listener);
        if (getChildFragmentManager() != null) {
            getChildFragmentManager().beginTransaction()
                    .add(hintDialog, "withdraw_dialog")
                    .commitAllowingStateLoss();

        }
    }

    /**
     * Registers WeChat as the payout account without the form. The value given, which
     * openWeixinBind passes as the openid, becomes both the uploaded account name and the local
     * accountName. The other identity fields are fixed values, and the record is encrypted before
     * upload.
     */
    private void uploadWeixinInfo(String nickName) {
        AlipayInfo info = new AlipayInfo();
        info.payType = "weipay";
        info.alipayName = nickName;
        info.name = "微信自有商户";
        info.phone = "13800000000";
        info.shenfenzheng = "360702199001011234";
        AlipayInfo uploadInfo = info.encrypt(1);
        NetHandler.createService(WithdrawService.class)
                .uploadZhifubaoInfo(AccountUtil.getAuthToken(), 1, uploadInfo)
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // On resultCode 2000 the WeChat account is marked bound locally before the
                    // reload. loadWithdrawStatus can then click withdraw, and attemptWithdraw sees
                    // a named account. Any other reply or an error only shows a server-error
                    // toast.
                    if (response != null && response.resultCode == 2000) {
                        Log.i("withdraw", "bind suc");
                        weixinAccount = new WithdrawAccount();
                        weixinAccount.bindState = 1;
                        weixinAccount.accountName = nickName;
                        loadWithdrawStatus();
                    } else {
                        ToastUtil.showMessage(getContext(), com.daltedex.library.R.string.base_server_error_hint);
                    }
                }, e -> {
                    TLog.e("withdraw", "uploadInfo onError: %s", e.getMessage());
                    ToastUtil.showMessage(getContext(), com.daltedex.library.R.string.base_server_error_hint);
                    e.printStackTrace();
                });
    }

}
