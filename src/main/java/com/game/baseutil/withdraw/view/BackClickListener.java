/*
 * Handles the back arrow of WithdrawResultActivity. Each click goes to the applog Tracker first,
 * then to ClickTraceAspect.aroundClick wrapped in a BackClickClosure. That closure's run calls
 * dispatchBackClick, which runs the activity's own onBackPressed.
 */
package com.game.baseutil.withdraw.view;

import android.view.View;

import com.cloud.autotrack.tracer.aspect.ClickTraceAspect;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

/**
 * Back arrow listener. The click passes through ClickTraceAspect and reaches dispatchBackClick by
 * way of BackClickClosure.
 */
class BackClickListener implements View.OnClickListener {

    final WithdrawResultActivity activity;

    BackClickListener(WithdrawResultActivity activity) {
        this.activity = activity;
    }

    /**
     * Built once when the class loads and reused by every click; it labels the click as
     * onClick(View) of WithdrawResultActivity$1 in WithdrawResultActivity.java.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint(){
        /** Factory*/
        Factory factory = new Factory("WithdrawResultActivity.java", BackClickListener.class);
        /** joinPoint*/
        joinPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "onClick", "com.game.baseutil.withdraw.view.WithdrawResultActivity$1", "android.view.View", "v", "", "void"), 94);
    }

    @Override
    public void onClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        JoinPoint aroundClickAspectj = Factory.makeJP(joinPoint, this, this, v);
        ClickTraceAspect aspect = ClickTraceAspect.aspectOf();
        // Slot order must match BackClickClosure.run: listener, view, join point.
        Object[] state = new Object[3];
        state[0] = this;
        state[1] = v;
        state[2] = aroundClickAspectj;
        aspect.aroundClick(new BackClickClosure(state).linkClosureAndJoinPoint(69648));
    }

    /*
    * 以下为实际代码
    * */
    static final void dispatchBackClick(BackClickListener point, View v, JoinPoint joinPoint) {
        // Runs the activity's back logic, which logs an event and may show the unlock guide
        // instead of closing at once.
        point.activity.onBackPressed();
    }
}
