/*
 * Reads a withdraw status from its arguments and binds cash, progress toward REDEEM_100 and the
 * Alipay name to its views, again after updateStatus or a returned account edit. A tap on the
 * withdraw button checks network, then cash, then account. It then sends one alipay request for
 * REDEEM_100 and keeps the button disabled until the reply. Success opens the result page and
 * finishes the host activity, and anything else shows a toast. The bind link and a missing account
 * both open the account edit page, whose result updates alipayName locally.
 */
package com.game.baseutil.withdraw.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daltedex.base.WithdrawStatusModel;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.ClickUtils;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.net.NetworkUtil;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.game.baseutil.pages.fragments.BaseFragment;
import com.game.baseutil.withdraw.MoneyFormatter;
import com.game.baseutil.withdraw.WithdrawEditAlipayActivity;
import com.game.baseutil.withdraw.WithdrawParam;
import com.game.baseutil.withdraw.WithdrawService;
import com.game.baseutil.withdraw.WithdrawUtil;
import com.game.baseutil.withdraw.model.AlipayInfo;
import com.tool.matrix_magicring.R;

import java.util.HashMap;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The hundred withdraw: the user's cash against the 100 yuan it takes, the Alipay account it goes
 * to, and the withdraw button. Below 100 yuan or without an account the withdraw does not start.
 */
public class WithdrawFragmentHundred extends BaseFragment implements View.OnClickListener {
    /**
     * Request code that ties the account edit page's result back to onActivityResult.
     */
    private static final int REQUEST_EDIT_ALIPAY = 125;

    private WithdrawStatusModel statusModel;
    private TextView cashText;
    private TextView progressText;
    private ProgressBar progressBar;
    private TextView accountText;
    private TextView bindText;
    private TextView withdrawButton;
    /**
     * The request in flight, cancelled when the view is destroyed.
     */
    private Subscription subscription;

    public static WithdrawFragmentHundred newInstance(WithdrawStatusModel statusModel) {
        WithdrawFragmentHundred fragment = new WithdrawFragmentHundred();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_withdraw_status_info", statusModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must come from newInstance; attemptWithdraw and onActivityResult read
        // statusModel without a null check.
        statusModel = (WithdrawStatusModel) getArguments().getSerializable("extra_withdraw_status_info");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.withdraw_frag_hundred, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cashText = view.findViewById(R.id.hundred_cash_tv);
        progressText = view.findViewById(R.id.hundred_progress_tv);
        progressBar = view.findViewById(R.id.hundred_progress);
        accountText = view.findViewById(R.id.hundred_account_tv);
        bindText = view.findViewById(R.id.hundred_bind_tv);
        withdrawButton = view.findViewById(R.id.hundred_withdraw_btn);
        bindText.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);
        bindStatus();
    }

    /** Shows a newer status in place. */
    public void updateStatus(WithdrawStatusModel statusModel) {
        this.statusModel = statusModel;
        bindStatus();
    }

    private void bindStatus() {
        // cashText is null until onViewCreated, so a status set earlier is only stored and is
        // bound there.
        if (statusModel == null || cashText == null) {
            return;
        }
        cashText.setText(MoneyFormatter.formatYuan(statusModel.cash));
        progressBar.setMax((int) WithdrawStatusModel.REDEEM_100);
        // Math.min caps the bar at its maximum: with REDEEM_100 at 100, a cash of 40 fills 40 of
        // 100 and a cash of 130 fills the whole bar.
        progressBar.setProgress((int) Math.min(statusModel.cash, WithdrawStatusModel.REDEEM_100));
        if (statusModel.cash >= WithdrawStatusModel.REDEEM_100) {
            progressText.setText("已满100元，可以提现");
        } else {
            // The shortfall is cast to int, which drops any fraction; with REDEEM_100 at 100 and
            // cash at 40, the text asks for 60 more.
            progressText.setText(String.format("还差%s元可提现100元",
                    MoneyFormatter.formatYuanTrimmed((int) (WithdrawStatusModel.REDEEM_100 - statusModel.cash))));
        }
        // An empty alipayName counts as no bound account and turns the link into a bind prompt.
        if (TextUtils.isEmpty(statusModel.alipayName)) {
            accountText.setText(R.string.withdraw_alipay_no_account);
            bindText.setText(R.string.withdraw_alipay_go_bind);
        } else {
            accountText.setText(statusModel.alipayName);
            bindText.setText(R.string.withdraw_alipay_bind_finished);
        }
    }

    @Override
    public void onClick(View v) {
        // A quick second tap is ignored on both the bind link and the withdraw button.
        if (ClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.hundred_bind_tv) {
            openAlipayEdit();
        } else if (id == R.id.hundred_withdraw_btn) {
            attemptWithdraw();
        }
    }

    private void openAlipayEdit() {
        startActivityForResult(new Intent(getActivity(), WithdrawEditAlipayActivity.class), REQUEST_EDIT_ALIPAY);
    }

    private void attemptWithdraw() {
        // The tap is recorded before any check, so refused attempts are counted too.
        StatRecorder.recordEvent("path_chuangjianghu_money", "withdraw_hundred_button_click");
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showMessage(getContext(), "网络异常，请稍候重试～");
            return;
        }
        if (statusModel.cash < WithdrawStatusModel.REDEEM_100) {
            ToastUtil.showMessageInCenter(getContext(), "现金满100元才可以提现哦");
            return;
        }
        // With enough cash but no account, the edit page opens instead, and the user taps withdraw
        // again after binding.
        if (TextUtils.isEmpty(statusModel.alipayName)) {
            openAlipayEdit();
            return;
        }
        // The disabled button keeps a second request from starting while this one runs; both
        // result paths enable it again.
        withdrawButton.setEnabled(false);
        WithdrawParam param = new WithdrawParam();
        param.accountType = "alipay";
        param.amount = (int) WithdrawStatusModel.REDEEM_100;
        subscription = NetHandler.createService(WithdrawService.class)
                .reqWithdraw(AccountUtil.getAuthToken(), WithdrawUtil.getWithdrawLimit(), param)
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    withdrawButton.setEnabled(true);
                    // Only a result code of 2000 with a result whose result flag is true counts as
                    // done; any other reply shows the server's msg, or a default text when msg is
                    // empty.
                    if (response != null && response.resultCode == 2000 && response.result != null && response.result.result) {
                        Activity activity = getActivity();
                        WithdrawResultActivity.start(activity, true, 2, new HashMap(), 1);
                        // finish is skipped when the fragment is no longer attached.
                        if (activity != null) {
                            activity.finish();
                        }
                    } else {
                        String msg = response == null ? null : response.msg;
                        ToastUtil.showMessageInCenter(getContext(), TextUtils.isEmpty(msg) ? "提现失败，请稍候重试" : msg);
                    }
                }, e -> {
                    TLog.e("withdraw", "hundred reqWithdraw onError: %s", e.getMessage());
                    withdrawButton.setEnabled(true);
                    ToastUtil.showMessageInCenter(getContext(), "网络异常，请稍候重试～");
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT_ALIPAY && resultCode == Activity.RESULT_OK && data != null) {
            AlipayInfo info = (AlipayInfo) data.getSerializableExtra("extra_zhifubao_info");
            if (info != null) {
                // Only the name is copied into the model, so the view and the next account check
                // see it without fetching the status again.
                statusModel.alipayName = info.alipayName;
                bindStatus();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing stops a late reply from touching the button and context of a view that no
        // longer exists.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
