/*
 * A dialog fragment that inflates the image hint layout and routes clicks on its bottom view to
 * onClick. The listener is stored in a field rather than in the arguments bundle, so only
 * instances made through newInstance have one. onClick first passes the view to the applog
 * Tracker. It then builds a join point from the static part created when the class loads, and
 * hands ClickTraceAspect's aroundClick a closure that holds the fragment, the view and that join
 * point.
 */
package com.game.baseutil.withdraw.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cloud.autotrack.tracer.aspect.ClickTraceAspect;
import com.daltedex.dialer.base.ClickUtils;
import com.daltedex.dialer.base.ui.BaseDialogFragment;
import com.game.baseutil.DialogOnClickListener;
import com.tool.matrix_magicring.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * The picture hint that the user's coins do not reach the chosen amount. Its button closes it and
 * tells the listener; the click goes through the tracker and the click aspect.
 */
public class WithdrawImageHintDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Describes the execution of onClick. It is made once in the static block and reused to build
     * each click's join point.
     */
    private static JoinPoint.StaticPart joinPoint;

    static {
        Factory factory = new Factory("WithdrawImageHintDialogFragment.java", WithdrawImageHintDialogFragment.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.game.baseutil.withdraw.view.WithdrawImageHintDialogFragment", "android.view.View", "v", "", "void"), 60);
    }

    private DialogOnClickListener listener;

    public static WithdrawImageHintDialogFragment newInstance(DialogOnClickListener listener) {
        WithdrawImageHintDialogFragment fragment = new WithdrawImageHintDialogFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dlg_withdraw_image_hint, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.image_hint_bottom).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        JoinPoint aroundClickAspectj = Factory.makeJP(joinPoint, this, this, v);
        ClickTraceAspect.aspectOf().aroundClick(new ImageHintClickClosure(new Object[]{this, v, aroundClickAspectj}).linkClosureAndJoinPoint(69648));
    }

    /**
     * A click that ClickUtils.isFastClick reports as a rapid repeat is dropped. Otherwise the
     * dialog is dismissed first and then onBottomClick runs, if a listener is set. Allowing state
     * loss keeps the dismiss from throwing after the host has saved its state.
     */
    static final void handleClick(WithdrawImageHintDialogFragment fragment, View v, JoinPoint joinPoint) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        fragment.dismissAllowingStateLoss();
        if (fragment.listener != null) {
            fragment.listener.onBottomClick();
        }
    }
}
