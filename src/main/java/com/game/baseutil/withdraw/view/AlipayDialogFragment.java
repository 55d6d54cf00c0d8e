/*
 * Builds a confirm dialog from the arguments set in newInstance: the amount formatted as yuan, the
 * pay type and the account name. Pay type 2 shows the Alipay wording and the change-account
 * button. Any other value shows the WeChat wording and hides that button. Each of the three
 * buttons dismisses the dialog first and then calls its listener method.
 */
package com.game.baseutil.withdraw.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daltedex.dialer.base.ui.BaseDialogFragment;
import com.game.baseutil.DialogOnClickListener;
import com.game.baseutil.withdraw.MoneyFormatter;
import com.tool.matrix_magicring.R;

/**
 * Confirms a withdraw: the amount and the account it goes to. Close, change account (Alipay only)
 * and submit each close the dialog and tell the listener.
 */
public class AlipayDialogFragment extends BaseDialogFragment {
    /**
     * Held only in this field, so a dialog rebuilt from saved state has no listener and its
     * buttons only dismiss it.
     */
    private DialogOnClickListener listener;
    /**
     * Kept so the account name can be replaced after the view exists.
     */
    private TextView accountText;

    public static AlipayDialogFragment newInstance(int payType, int amount, String displayName, DialogOnClickListener listener) {
        AlipayDialogFragment fragment = new AlipayDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_pay_type", payType);
        // The amount is stored already formatted, so onViewCreated only appends 元.
        bundle.putString("extra_coin_amount", MoneyFormatter.formatYuan(amount));
        bundle.putString("extra_account_display_name", displayName);
        fragment.setArguments(bundle);
        fragment.listener = listener;
        return fragment;
    }

    public void setAccountDisplayName(String displayName) {
        // Before onViewCreated the field is null and the call is ignored, so the name from the
        // arguments shows instead.
        if (accountText != null) {
            accountText.setText(displayName);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dlg_withdraw_confirm, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        int payType = bundle.getInt("extra_pay_type");
        ((TextView) view.findViewById(R.id.confirm_amount_tv)).setText(String.format("%s元", bundle.getString("extra_coin_amount")));
        ((TextView) view.findViewById(R.id.confirm_pay_type_tv)).setText(payType == 2 ? "提现到支付宝" : "提现到微信");
        accountText = view.findViewById(R.id.confirm_account_tv);
        accountText.setText(bundle.getString("extra_account_display_name"));
        View change = view.findViewById(R.id.confirm_change_account);
        change.setVisibility(payType == 2 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.confirm_close).setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs; the state-loss variant still
            // dismisses after the activity's state is saved instead of throwing.
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onCloseClick();
            }
        });
        change.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onMidButtonOneClick();
            }
        });
        view.findViewById(R.id.confirm_submit).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onBottomClick();
            }
        });
    }
}
