/*
 * Reads the outcome and pay type from its arguments once the view exists and fills the title and
 * description from them, with no network call or shared state.
 */
package com.game.baseutil.withdraw.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.game.baseutil.pages.fragments.BaseFragment;
import com.tool.matrix_magicring.R;

/**
 * The plain result of a withdraw request: submitted or failed, and to which account kind. Its button
 * leaves the result page the way back does.
 */
public class AlipayResultFragment extends BaseFragment {

    /**
     * Packs both values into the arguments, which onViewCreated reads back under the same keys.
     */
    public static AlipayResultFragment newInstance(boolean res, int payType) {
        AlipayResultFragment fragment = new AlipayResultFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_res", res);
        bundle.putInt("extra_pay_type", payType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.withdraw_result_frag, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing keys fall back to a success and to pay type 2, so a bundle without them still
        // shows a submitted result; getArguments itself must not be null.
        boolean res = getArguments().getBoolean("extra_res", true);
        int payType = getArguments().getInt("extra_pay_type", 2);
        // Only pay type 2 gets the Alipay label; any other value, such as 1, gets the WeChat one.
        String account = payType == 2 ? "支付宝" : "微信";
        ((TextView) view.findViewById(R.id.result_title_tv)).setText(res ? "提现申请已提交" : "提现失败");
        ((TextView) view.findViewById(R.id.result_desc_tv)).setText(res
                ? String.format("预计1-3个工作日到账%s，请注意查收", account)
                : String.format("请检查%s账户信息后重试", account));
        view.findViewById(R.id.result_ok_btn).setOnClickListener(v -> {
            // The activity is null once the fragment is detached, and then the click does nothing.
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
    }
}
