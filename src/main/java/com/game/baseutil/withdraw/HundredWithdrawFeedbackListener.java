/*
 * Click listener for the feedback entry on the hundred-withdraw page. Each click is first passed
 * to Tracker. Then a join point is built and the click is routed through ClickTraceAspect's around
 * advice, with a closure that finally calls openFeedback. The static join-point description is
 * created once, when the class loads.
 */
package com.game.baseutil.withdraw;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;
import com.cloud.autotrack.tracer.aspect.ClickTraceAspect;
import com.daltedex.screenshot.FeedBackActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HundredWithdrawFeedbackListener implements View.OnClickListener {
    final HundredWithdrawActivity activity;

    private static void createJoinPoints() {
        Factory factory = new Factory("HundredWithdrawActivity.java", HundredWithdrawFeedbackListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.game.baseutil.withdraw.HundredWithdrawActivity$2", "android.view.View", "view", "", "void"), 133);
    }

    static {
        // This must run before any onClick, because makeJP reads onClickJoinPoint.
        createJoinPoints();
    }

    HundredWithdrawFeedbackListener(HundredWithdrawActivity hundredWithdrawActivity) {
        this.activity = hundredWithdrawActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Tracker.onClick(view);
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        // The real work happens only when the aspect runs the closure. If the advice does not
        // proceed, no feedback screen opens.
        ClickTraceAspect.aspectOf().aroundClick(new HundredWithdrawFeedbackClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    static final void openFeedback(HundredWithdrawFeedbackListener hundredWithdrawFeedbackListener, View view, JoinPoint joinPoint) {
        // The view and join point are not used. This only starts FeedBackActivity from the owning
        // activity with an empty string argument.
        FeedBackActivity.start(hundredWithdrawFeedbackListener.activity, "");
    }

    /**
     * This has no initializer, so the value set by the static block above stays in place.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;
}
