/*
 * Confirm-button listener for BenefitEnterDialog. Its click body opens BenefitActivity and then
 * dismisses the dialog. As with the close listener, a static join point is built once at class
 * init. Each click reports the view and passes ClickTraceAspect a closure of listener, view and
 * join point, and the aspect calls the body through BenefitEnterGoClickClosure.
 */
package com.daltedex.benefit.task;

import android.view.View;

import com.cloud.autotrack.tracer.aspect.ClickTraceAspect;
import com.daltedex.benefit.BenefitActivity;
import com.tool.matrix_magicring.PreferenceNames;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BenefitEnterGoClick implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final BenefitEnterDialog dialog;

    static {
        preClinit();
    }

    BenefitEnterGoClick(BenefitEnterDialog dialog) {
        this.dialog = dialog;
    }

    private static void preClinit() {
        Factory factory = new Factory(PreferenceNames.decode(""), BenefitEnterGoClick.class);
        onClickJoinPoint = factory.makeSJP(PreferenceNames.decode(""), factory.makeMethodSig(PreferenceNames.decode("") + "-" + PreferenceNames.decode("") + "-" + PreferenceNames.decode("") + "-" + PreferenceNames.decode("") + "-" + PreferenceNames.decode("") + "-" + "" + "-" + PreferenceNames.decode("")), 47);
    }

    static final void onClick_aroundBody0(BenefitEnterGoClick listener, View view, JoinPoint joinPoint) {
        // Starts the activity from the context the dialog kept, then closes the dialog.
        BenefitActivity.start(listener.dialog.mContext);
        listener.dialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Reports the click, then runs the click body through the tracing aspect.
        com.bytedance.applog.tracker.Tracker.onClick(view);
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        ClickTraceAspect.aspectOf().aroundClick((new BenefitEnterGoClickClosure(new Object[]{this, view, joinPoint})).linkClosureAndJoinPoint(69648));
    }
}
