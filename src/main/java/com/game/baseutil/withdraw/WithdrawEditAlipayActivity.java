/*
 * Collects payout details (account, name, ID card number, phone) for one of two pay types and
 * uploads them. bindView picks PAY_TYPE_WEIPAY when the intent carries a non-empty
 * extra_weixin_openid, and PAY_TYPE_ALIPAY otherwise. It then pre-fills the form from the saved
 * record of that type, falling back to the record of the other type. On submit, onClick checks the
 * account format (alipay only) and validates the form into the info field. It then starts a
 * 15-second timeout, shows a progress HUD and uploads an encoded copy, whose result goes to
 * UploadInfoSubscriber. finish cancels the pending timeout and hides the HUD.
 */
package com.game.baseutil.withdraw;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.ClickUtils;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.activity.BaseFragmentActivity;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.baseutil.thread.UiThreadExecutor;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.StatusBarUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.game.baseutil.webview.WebViewLauncher;
import com.game.baseutil.withdraw.model.AlipayInfo;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.tool.matrix_magicring.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;

public class WithdrawEditAlipayActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * payType is fixed here, before any stat event is recorded, because recordEditEvent reads it.
     */
    private void bindView() {
        Intent intent = getIntent();
        payType = PAY_TYPE_ALIPAY;
        if (intent != null) {
            String openId = intent.getStringExtra("extra_weixin_openid");
            if (!TextUtils.isEmpty(openId)) {
                payType = PAY_TYPE_WEIPAY;
                weixinOpenId = openId;
            }
        }

        TextView hintTV = findViewById(R.id.hint);

        View backBtn = findViewById(R.id.func_bar_back);
        backBtn.setOnClickListener(this);
        View ruleTV = findViewById(R.id.tv_rule);
        ruleTV.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.func_bar_title);
        title.setText("填写收款信息");

        alipayInput = (EditText) findViewById(R.id.alipay_input);
        getNumberButton = findViewById(R.id.tv_get_alipay_number);
        nameInput = (EditText) findViewById(R.id.name_input);
        idCardInput = (EditText) findViewById(R.id.shenfenzheng_input);
        phoneInput = (EditText) findViewById(com.daltedex.library.R.id.phone_input);

        alipayInput.addTextChangedListener(textWatcher);
        nameInput.addTextChangedListener(textWatcher);
        idCardInput.addTextChangedListener(textWatcher);
        phoneInput.addTextChangedListener(textWatcher);

        submitButton = findViewById(R.id.submit);
        submitButton.setOnClickListener(this);


        if (payType == PAY_TYPE_ALIPAY) {
            getNumberButton.setVisibility(View.VISIBLE);
            getNumberButton.setOnClickListener(v -> {
                AlipayInputTipsDialog dialog = new AlipayInputTipsDialog(this, 1);
                dialog.show();
            });

            // If the alipay record is missing or invalid, the weipay record is used instead, with
            // alipayName blanked so that its account is not copied into the account input.
            AlipayInfo info = loadLocalAlipayInfo();
            if (info == null || !info.isValid()) {
                info = loadLocalWeipayInfo();
                if (info != null) {
                    info.alipayName = "";
                }
            }

            // An empty account is then filled from key_withdraw_alipay_name. This only happens
            // when some record was found; with no saved record at all, that preference is ignored.
            if (info != null && TextUtils.isEmpty(info.alipayName)) {
                String accountLast = PrefUtil.getKeyString("key_withdraw_alipay_name", "");
                if (!TextUtils.isEmpty(accountLast)) {
                    info.alipayName = accountLast;
                }
            }

            fillInfo(info);
        } else {
            //选择微信支付
            getNumberButton.setVisibility(View.INVISIBLE);
            // On the weipay path a missing or invalid weipay record falls back to the alipay
            // record, with its account replaced by the openid.
            AlipayInfo info = loadLocalWeipayInfo();
            if (info == null || !info.isValid()) {
                info = loadLocalAlipayInfo();
                if (info != null) {
                    info.alipayName = weixinOpenId;
                }
            }

            fillInfo(info);
            View accountContainer = findViewById(R.id.account_container);
            accountContainer.setVisibility(View.GONE);
            // Set after fillInfo, so the account input always holds the intent's openid, even
            // though its container is hidden.
            alipayInput.setText(weixinOpenId, TextView.BufferType.EDITABLE);

            TextView bottomHint = findViewById(R.id.bottom_hint_tv);
            bottomHint.setText(R.string.withdraw_weipay_bottom_hint_content);
            nameInput.setHint("请输入微信账号对应的姓名");
            idCardInput.setHint("请输入微信账号对应的身份证号");
            hintTV.setText("请确认微信账户已实名认证，且年满16周岁，否则将影响提现到账");
        }

        // A non-empty xtra_hint_content extra replaces the hint set above for either pay type,
        // shows it in red and records the "last failed" event.
        if (intent != null) {
            String extra = intent.getStringExtra("xtra_hint_content");
            if (!TextUtils.isEmpty(extra)) {
                hintTV.setText(extra);
                hintTV.setTextColor(Color.parseColor("#FF3901"));
                recordEditEvent("edit_alipay_page_last_failed_show");
            }
        }

    }

    /**
     * Builds an AlipayInfo from the four inputs; only an exactly empty error message counts as
     * valid. On failure it toasts the message and clears the info field, so a stale valid record
     * cannot be uploaded.
     */
    private boolean validateInput() {

        AlipayInfo info = AlipayInfo.generate(alipayInput.getText().toString(),
                nameInput.getText().toString(), idCardInput.getText().toString(), phoneInput.getText().toString());
        TLog.i("withdraw", "checkEditStatus: %s", info);
        String errorMsg = info.getErrorInputMsg();
        boolean valid = true;
        if (!TextUtils.equals(errorMsg, "")) {
            ToastUtil.showMessageInCenter(getContext(), errorMsg);
            this.info = null;
            valid = false;
        } else {
            this.info = info;
        }
        return valid;
    }

    /**
     * A null record leaves the form untouched. The account is only overwritten when the record has
     * one, but name, ID card and phone are always set from the record, even when they are empty.
     */
    private void fillInfo(AlipayInfo info) {
        if (info == null) {
            return;
        }
        if (!TextUtils.isEmpty(info.alipayName)) {
            alipayInput.setText(info.alipayName, TextView.BufferType.EDITABLE);
        }
        nameInput.setText(info.name, TextView.BufferType.EDITABLE);
        idCardInput.setText(info.shenfenzheng, TextView.BufferType.EDITABLE);
        phoneInput.setText(info.phone, TextView.BufferType.EDITABLE);
    }

    /**
     * Skips the write when the serialized content is empty, which keeps the previously saved
     * record. This uses the same key that loadLocalAlipayInfo reads.
     */
    final void saveAlipayInfo(AlipayInfo info) {
        TLog.i("withdraw", String.valueOf(info));
        String localStr = info.generateLocalStorageContent();
        if (!TextUtils.isEmpty(localStr)) {
            PrefUtil.setKey("key_local_alipay_info_user_edit", localStr);
        }

    }

    /**
     * Same as saveAlipayInfo, but writes the key that loadLocalWeipayInfo reads.
     */
    final void saveWeipayInfo(AlipayInfo info) {
        TLog.i("withdraw", String.valueOf(info));
        String localStr = info.generateLocalStorageContent();
        if (!TextUtils.isEmpty(localStr)) {
            PrefUtil.setKey("key_local_weipay_info_user_edit", localStr);
        }

    }

    /**
     * With nothing saved, null is passed to parseLocalStorage; bindView treats a null or invalid
     * result as "no record" and tries the other type.
     */
    private AlipayInfo loadLocalAlipayInfo() {
        String localStr = PrefUtil.getKeyString("key_local_alipay_info_user_edit", null);
        return AlipayInfo.parseLocalStorage(localStr);
    }

    private AlipayInfo loadLocalWeipayInfo() {
        String localStr = PrefUtil.getKeyString("key_local_weipay_info_user_edit", null);
        return AlipayInfo.parseLocalStorage(localStr);
    }

    /**
     * Sends the same status request as the withdraw page, with the result going to
     * BindAccountSubscriber; nothing in this class calls it.
     */
    final void fetchWithdrawStatus() {

        NetHandler.createService(WithdrawService.class)
                .getWithdrawStatus(AccountUtil.getAuthToken(), WithdrawUtil.getWithdrawLimit())
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BindAccountSubscriber(this));
    }


    /**
     * Requires info to be set by a successful validateInput. It tags the record with "alipay" or
     * "weipay" and uploads the object returned by encrypt(1), not info itself.
     */
    private void uploadPayInfo() {
        if (payType == PAY_TYPE_ALIPAY) {
            info.payType = "alipay";
        } else {
            info.payType = "weipay";
        }
        AlipayInfo uploadInfo = info.encrypt(1);
        NetHandler.createService(WithdrawService.class)
                .uploadZhifubaoInfo(AccountUtil.getAuthToken(), 1, uploadInfo)
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UploadInfoSubscriber(this));
    }

    // 账号需为手机号、邮箱或支付宝用户ID
    private boolean isValidAccount() {
        // Accepts three shapes: an 11-digit number starting with 1 (for example 13800138000), an
        // e-mail address, or 2088 followed by 12 digits (16 digits in total). Empty input, and any
        // exception during matching, return false.
        String account = null;
        if (alipayInput != null && alipayInput.getText() != null) {
            account = alipayInput.getText().toString();
        }
        if (TextUtils.isEmpty(account)) {
            return false;
        }
        try {
            Pattern PHONE_NUMBER = Pattern.compile("^1[0-9]\\d{9}$");
            Pattern MAIL = Pattern.compile("^[A-Za-z0-9]+([_\\.][A-Za-z0-9]+)*@([A-Za-z0-9\\-]+\\.)+[A-Za-z]{2,6}$");
            Pattern ID = Pattern.compile("^2088\\d{12}$");
            Matcher phoneMatcher = PHONE_NUMBER.matcher(account);
            Matcher mailMatcher = MAIL.matcher(account);
            Matcher idMatcher = ID.matcher(account);
            boolean phoneNumberMatched = phoneMatcher.matches();
            boolean mailMatched = mailMatcher.matches();
            boolean alipayIdMatched = idMatcher.matches();
            TLog.i("withdraw", "phoneNumberMatched = [%s], mailMatched =[%s] , alipayIdMatched = [%s]", phoneNumberMatched, mailMatched, alipayIdMatched);
            return phoneNumberMatched || mailMatched || alipayIdMatched;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private EditText alipayInput;
    private EditText nameInput;
    private EditText idCardInput;
    private EditText phoneInput;
    private View submitButton;
    private View getNumberButton;

    /**
     * Built on the first submit and reused on later ones.
     */
    private KProgressHUD progressHud;
    /**
     * Keeps the last scheduled timeout so finish can remove it before it fires.
     */
    private UploadTimeoutTask timeoutTask;

    /**
     * One watcher is shared by all four inputs.
     */
    private TextWatcher textWatcher = new AlipayTextWatcher(this);

    /**
     * Written by validateInput and read by uploadPayInfo; it is null after a failed validation.
     */
    AlipayInfo info;
    /**
     * recordEditEvent maps this value to "alipay" and any other value to "weipay".
     */
    private static final int PAY_TYPE_ALIPAY = 2;
    private static final int PAY_TYPE_WEIPAY = 1;
    int payType;
    String weixinOpenId;

    private void showProgressDialog() {
        if (progressHud == null) {
            progressHud = KProgressHUD.a(this);
            progressHud.a(KProgressHUD.Style.SPIN_INDETERMINATE);
            progressHud.a("正在绑定...");
            progressHud.a(false);
            progressHud.a(2);
            progressHud.a(0.5f);
        }
        progressHud.c();
    }

    /**
     * Dismiss errors are caught and logged so that finish, which calls this, cannot crash while
     * closing.
     */
    private void hideProgressDialog() {
        if (progressHud != null) {
            try {
                progressHud.a();
            } catch (Exception e) {
                Log.i("withdraw", "!!!!!!!!!!!!!!!!!dismiss dialog crash " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Removing the timeout here stops UploadTimeoutTask from showing its toast and calling finish
     * again after the page has already closed.
     */
    @Override
    public void finish() {
        super.finish();
        if (timeoutTask != null) {
            UiThreadExecutor.removeCallbacks(timeoutTask);
        }
        hideProgressDialog();
    }

    @Override
    public void onBackPressed() {
        // The event is recorded after super.onBackPressed(), so it is logged even though the page
        // is already finishing.
        super.onBackPressed();
        recordEditEvent("edit_alipay_page_back_click");
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.func_bar_back) {
            onBackPressed();
        } else if (id == R.id.submit) {
            // The format check only applies to alipay. Mode 2 of the tips dialog is used here, and
            // mode 1 for the get-number button; dismissing the dialog returns focus to the account
            // input.
            if (payType == PAY_TYPE_ALIPAY && !isValidAccount()) {
                AlipayInputTipsDialog dialog = new AlipayInputTipsDialog(this, 2);
                dialog.setOnDismissListener(dialogInterface -> {
                    if (alipayInput != null) {
                        alipayInput.requestFocus();
                    }
                });
                dialog.show();
                return;
            }
            if (!validateInput()) {
                return;
            }
            recordEditEvent("submit_alipay_info");
            if (info == null) {
                ToastUtil.showMessageInCenter(getContext(), "请输入正确格式的信息");
            } else {
                // 上传超时15秒后提示并关闭页面
                timeoutTask = new UploadTimeoutTask();
                // The timeout is 15000 ms. It is scheduled before the upload starts, so a slow or
                // hung request still ends with the toast and finish.
                UiThreadExecutor.execute(timeoutTask, 15000L);
                showProgressDialog();
                uploadPayInfo();
            }
        } else if (id == R.id.tv_rule) {
            WebViewLauncher.openUrl("http://www.app-policy.example/earn_caller_video/policy.html");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.changeStatusBarV2(this, true);
        setContentView(R.layout.withdraw_edit_alipay_activity);
        bindView();

        recordEditEvent("edit_alipay_page_show");
    }

    /**
     * Every edit event goes to the same stat path, with the pay type attached under the key
     * "pay_mothod".
     */
    private void recordEditEvent(String eventName) {
        Map<String, Object> params = new HashMap<>();
        params.put("event", eventName);
        params.put("pay_mothod", payType == PAY_TYPE_ALIPAY ? "alipay" : "weipay");
        StatRecorder.record("path_chuangjianghu_money", params);
    }

    public final Context getContext() {
        return this;
    }

    /**
     * Non-static, so it can call finish on the activity; if it fires, the user sees the server
     * error hint and the page closes.
     */
    class UploadTimeoutTask implements Runnable {

        @Override
        public void run() {
            TLog.i("withdraw", "upload alipayName info timeout");
            ToastUtil.showMessage(WithdrawEditAlipayActivity.this.getContext(),
                    com.daltedex.library.R.string.base_server_error_hint);
            finish();
        }
    }
}
