/*
 * Handles the go-withdraw click on the same screen, routed the same way. onClick reports to the
 * app-log tracker and hands WithdrawResultGoWithdrawClickClosure, holding this listener, the view
 * and a join point, to ClickTraceAspect.aroundClick. onClick_aroundBody0, reached through the
 * closure's run, records a stats event, shows a message through ToastUtil, starts the withdraw
 * activity through ActsEnter, then finishes the screen's activity.
 */
package com.daltedex.base;

import android.view.View;

import com.cloud.autotrack.tracer.aspect.ClickTraceAspect;
import com.daltedex.coins.common.CoinsStatRecorder;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.tool.matrix_magicring.PreferenceNames;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WithdrawResultGoWithdrawClick implements View.OnClickListener {
    final WithdrawResultForFragment_v2 outer;
    /**
     * The static initializer builds this once, and all instances share it; each click makes its
     * join point from it.
     */
    private static JoinPoint.StaticPart tjp0 = null;

    static {
        initJoinPoints();
    }

    WithdrawResultGoWithdrawClick(WithdrawResultForFragment_v2 outer) {
        this.outer = outer;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory(PreferenceNames.decode(""), WithdrawResultGoWithdrawClick.class);
        tjp0 = factory.makeSJP(PreferenceNames.decode(""),
                factory.makeMethodSig(PreferenceNames.decode("") + "-" + PreferenceNames.decode("") + "-" + PreferenceNames.decode("") + "-" + PreferenceNames.decode("") + "-" + PreferenceNames.decode("") + "-" + "" + "-" + PreferenceNames.decode("")), 159);
    }

    // the click body runs through the tracking aspect via the around closure
    @Override
    public void onClick(View view) {
        com.bytedance.applog.tracker.Tracker.onClick(view);
        JoinPoint joinPoint = Factory.makeJP(tjp0, this, this, view);
        Object[] join_point_state = {this, view, joinPoint};
        // The closure casts state by position, so the order this, view, join point must match it.
        ClickTraceAspect.aspectOf().aroundClick(new WithdrawResultGoWithdrawClickClosure(join_point_state).linkClosureAndJoinPoint(69648));
    }

    static final void onClick_aroundBody0(WithdrawResultGoWithdrawClick outerClass, View view, JoinPoint joinPoint) {
        CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null);
        ToastUtil.showMessage(outerClass.outer.mContext, PreferenceNames.decode(""));
        // The withdraw activity is started before the current one is finished. When getActivity()
        // returns null, the new screen still starts and nothing is finished.
        ActsEnter.startWithDrawActivity();
        if (outerClass.outer.getActivity() != null) {
            outerClass.outer.getActivity().finish();
        }
    }
}
