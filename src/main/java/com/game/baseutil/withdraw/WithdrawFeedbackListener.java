/*
 * Click listener for the feedback entry on the withdraw page. It reports the click to Tracker and
 * then routes it through ClickTraceAspect's around advice. The closure that the advice runs is
 * what finally opens the feedback screen. The static join-point part is built once, when the class
 * loads.
 */
package com.game.baseutil.withdraw;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;
import com.cloud.autotrack.tracer.aspect.ClickTraceAspect;
import com.daltedex.screenshot.FeedBackActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WithdrawFeedbackListener implements View.OnClickListener {
    final WithdrawActivity activity;

    private static void createJoinPoints() {
        Factory factory = new Factory("WithdrawActivity.java", WithdrawFeedbackListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.game.baseutil.withdraw.WithdrawActivity$5", "android.view.View", "view", "", "void"), 280);
    }

    static {
        // This sets onClickJoinPoint, which makeJP needs on every click.
        createJoinPoints();
    }

    WithdrawFeedbackListener(WithdrawActivity withdrawActivity) {
        this.activity = withdrawActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Tracker.onClick(view);
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        // Feedback opens only if the aspect proceeds with the closure.
        ClickTraceAspect.aspectOf().aroundClick(new WithdrawFeedbackClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    static final void openFeedback(WithdrawFeedbackListener withdrawFeedbackListener, View view, JoinPoint joinPoint) {
        // The view and join point are ignored. This starts FeedBackActivity from the withdraw
        // activity with an empty string.
        FeedBackActivity.start(withdrawFeedbackListener.activity, "");
    }

    /**
     * This has no initializer, so the assignment made by the static block is kept.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;
}
