package com.game.baseutil.withdraw.view;

import android.view.View;

import com.cloud.autotrack.tracer.aspect.AutoTrackAspect;
import com.daltedex.screenshot.FeedBackActivity;

import e.a.a.b.b_2;

import org.aspectj.lang.JoinPoint;

/**
 * Feedback icon listener. The click passes through AutoTrackAspect and reaches openFeedback by way
 * of FeedbackClickClosure.
 */
class FeedbackClickListener implements View.OnClickListener {

    final WithdrawResultActivity activity;

    FeedbackClickListener(WithdrawResultActivity activity) {
        this.activity = activity;
    }

    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    /**
     * The join point names WithdrawResultActivity$2 as the onClick owner, so tracked clicks are
     * reported under that name.
     */
    private static void initJoinPoint(){
        /** Factory*/
        b_2 factory = new b_2("WithdrawResultActivity.java", FeedbackClickListener.class);
        /** joinPoint*/
        joinPoint = factory.a("method-execution",factory.a("1", "onClick", "com.game.baseutil.withdraw.view.WithdrawResultActivity$2", "android.view.View", "view", "", "void"), 100);
    }

    @Override
    public void onClick(View view) {
        com.bytedance.applog.b.a_2.a(view);
        JoinPoint aroundClickAspectj = b_2.a(joinPoint, this, this, view);
        AutoTrackAspect aspect = AutoTrackAspect.aspectOf();
        // Order must match FeedbackClickClosure.run: listener, view, join point.
        Object[] state = new Object[3];
        state[0] = this;
        state[1] = view;
        state[2] = aroundClickAspectj;
        aspect.aroundOnClick(new FeedbackClickClosure(state).linkClosureAndJoinPoint(69648));
    }

    /*
    * 以下为实际代码
    * */
    static final void openFeedback(FeedbackClickListener point, View view, JoinPoint joinPoint) {
        // Starts feedback with the result activity as the context.
        FeedBackActivity.start(point.activity, "");
    }
}
