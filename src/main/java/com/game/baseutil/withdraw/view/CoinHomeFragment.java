/*
 * Takes a wallet snapshot from its arguments, keeps it in info and binds it to two text views once
 * they exist, and updateInfo swaps the snapshot later. A click on the withdraw button passes
 * through onClick, which logs it and wraps the call in a join point for ClickTraceAspect.
 * handleClick holds the actual reaction: it drops rapid repeats, records the event and opens the
 * withdraw page.
 */
package com.game.baseutil.withdraw.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cloud.autotrack.tracer.aspect.ClickTraceAspect;
import com.daltedex.dialer.base.ClickUtils;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.game.baseutil.pages.fragments.BaseFragment;
import com.game.baseutil.withdraw.MoneyFormatter;
import com.game.baseutil.withdraw.WithdrawActivity;
import com.game.baseutil.withdraw.model.PropertyInfoResult;
import com.tool.matrix_magicring.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * The wallet: the user's coins and cash, a withdraw button and the coin history. Clicks go through
 * the tracker and the click aspect to handleClick.
 */
public class CoinHomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Describes the execution of onClick(View) for the aspect; it is built once in the static
     * block and reused for every click.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        Factory factory = new Factory("CoinHomeFragment.java", CoinHomeFragment.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.game.baseutil.withdraw.view.CoinHomeFragment", "android.view.View", "v", "", "void"), 70);
    }

    private PropertyInfoResult info;
    private TextView coinText;
    private TextView cashText;

    public static CoinHomeFragment newInstance(PropertyInfoResult info) {
        CoinHomeFragment fragment = new CoinHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_property_info", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be set the way newInstance sets them; the snapshot inside may still
        // be null and is then not shown.
        info = (PropertyInfoResult) getArguments().getSerializable("extra_property_info");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.coin_home_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        coinText = view.findViewById(R.id.coin_home_coins_tv);
        cashText = view.findViewById(R.id.coin_home_cash_tv);
        view.findViewById(R.id.coin_home_withdraw_btn).setOnClickListener(this);
        // Binds whatever info holds now, which covers an updateInfo that arrived before the view
        // existed.
        bindInfo();
    }

    /** Shows newer wallet data in place. */
    public void updateInfo(PropertyInfoResult info) {
        this.info = info;
        bindInfo();
    }

    private void bindInfo() {
        // coinText is null until onViewCreated, so an earlier update is only stored and is shown
        // later by the bind in onViewCreated.
        if (info == null || coinText == null) {
            return;
        }
        coinText.setText(String.valueOf(info.coins));
        cashText.setText(MoneyFormatter.formatYuan(info.cash));
    }

    @Override
    public void onClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        // The join point carries this fragment as both this and target, plus the clicked view,
        // matching the static part's signature.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        ClickTraceAspect.aspectOf().aroundClick(new CoinHomeClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    static final void handleClick(CoinHomeFragment fragment, View view, JoinPoint joinPoint) {
        // A second tap inside the fast-click window is dropped, so the withdraw page is not
        // started twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (view.getId() == R.id.coin_home_withdraw_btn) {
            StatRecorder.recordEvent("path_chuangjianghu_money", "coin_home_withdraw_click");
            WithdrawActivity.start(fragment.getContext(), "coin_home");
        }
    }
}
