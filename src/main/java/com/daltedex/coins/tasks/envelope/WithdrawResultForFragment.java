/*
 * Page showing a withdraw result. newInstance packs the status, result and pay type into the
 * arguments, and onCreateView inflates the layout. onViewCreated then picks the submitted or
 * failed texts from the result flag and makes the OK button act like back.
 */
package com.daltedex.coins.tasks.envelope;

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
 * The result of a withdraw on the envelope layout: submitted or failed. Its button leaves the page
 * the way back does. (Smallest version written by the withdraw part; the envelope part owns it.)
 */
public class WithdrawResultForFragment extends BaseFragment {

    /**
     * The only way shown here to set the arguments. onViewCreated reads them with no null check,
     * so the fragment must be made through this method.
     */
    public static WithdrawResultForFragment newInstance(int status, boolean res, int payType) {
        WithdrawResultForFragment fragment = new WithdrawResultForFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_status", status);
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
        // A missing flag counts as success, so the page then shows the submitted title and the
        // text inviting the user to keep opening envelopes.
        boolean res = getArguments().getBoolean("extra_res", true);
        ((TextView) view.findViewById(R.id.result_title_tv)).setText(res ? "提现申请已提交" : "提现失败");
        ((TextView) view.findViewById(R.id.result_desc_tv)).setText(res ? "继续拆红包，领取更多现金" : "请稍候重试");
        view.findViewById(R.id.result_ok_btn).setOnClickListener(v -> {
            // The activity is null once the fragment is detached; the tap then does nothing.
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
    }
}
