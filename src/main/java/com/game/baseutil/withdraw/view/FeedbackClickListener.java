/*
 * Handles the feedback icon of WithdrawResultActivity. Each click goes to the applog Tracker, then
 * to ClickTraceAspect.aroundClick wrapped in a FeedbackClickClosure. That closure's run calls
 * openFeedback, which starts FeedBackActivity from the owning activity. The static join point is
 * shared by all instances and clicks.
 */
package com.game.baseutil.withdraw.view;

import android.view.View;

import com.cloud.autotrack.tracer.aspect.ClickTraceAspect;
import com.daltedex.screenshot.FeedBackActivity;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

/**
 * Feedback icon listener. The click passes through ClickTraceAspect and reaches openFeedback by way
 * of FeedbackClickClosure.
 */
class FeedbackClickListener implements View.OnClickListener {

    final WithdrawResultActivity activity;

    FeedbackClickListener(WithdrawResultActivity activity) {
        this.activity = activity;
    }

    /**
     * Built once at class load; it labels the click as onClick(View) of WithdrawResultActivity$2
     * in WithdrawResultActivity.java.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint(){
        /** Factory*/
        Factory factory = new Factory("WithdrawResultActivity.java", FeedbackClickListener.class);
        /** joinPoint*/
        joinPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "onClick", "com.game.baseutil.withdraw.view.WithdrawResultActivity$2", "android.view.View", "view", "", "void"), 100);
    }

    @Override
    public void onClick(View view) {
        com.bytedance.applog.tracker.Tracker.onClick(view);
        JoinPoint aroundClickAspectj = Factory.makeJP(joinPoint, this, this, view);
        ClickTraceAspect aspect = ClickTraceAspect.aspectOf();
        // Slot order must match FeedbackClickClosure.run: listener, view, join point.
        Object[] state = new Object[3];
        state[0] = this;
        state[1] = view;
        state[2] = aroundClickAspectj;
        aspect.aroundClick(new FeedbackClickClosure(state).linkClosureAndJoinPoint(69648));
    }

    /*
    * 以下为实际代码
    * */
    static final void openFeedback(FeedbackClickListener point, View view, JoinPoint joinPoint) {
        // The listener keeps the activity only to serve as the starting context here.
        FeedBackActivity.start(point.activity, "");
    }
}
