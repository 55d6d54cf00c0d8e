/*
 * Video button listener for BenefitFirstEnterDialog. Its click body cancels the dialog's pending
 * runnable and then calls showVideoAd. A static join point is made once at class init. Each click
 * reports the view and passes ClickTraceAspect a closure of listener, view and join point, and the
 * aspect runs the body through BenefitFirstEnterVideoAdClickClosure.
 */
package com.daltedex.benefit.task;

import android.view.View;

import com.cloud.autotrack.tracer.aspect.ClickTraceAspect;
import com.tool.matrix_magicring.PreferenceNames;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BenefitFirstEnterVideoAdClick implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final BenefitFirstEnterDialog dialog;

    static {
        preClinit();
    }

    BenefitFirstEnterVideoAdClick(BenefitFirstEnterDialog dialog) {
        this.dialog = dialog;
    }

    private static void preClinit() {
        Factory factory = new Factory(PreferenceNames.decode(""), BenefitFirstEnterVideoAdClick.class);
        onClickJoinPoint = factory.makeSJP(PreferenceNames.decode(""), factory.makeMethodSig(PreferenceNames.decode("") + "-" + PreferenceNames.decode("") + "-" + PreferenceNames.decode("") + "-" + PreferenceNames.decode("") + "-" + PreferenceNames.decode("") + "-" + "" + "-" + PreferenceNames.decode("")), 77);
    }

    static final void onClick_aroundBody0(BenefitFirstEnterVideoAdClick listener, View view, JoinPoint joinPoint) {
        // Removes any post of mRunnable still queued on mBtn before the video is asked for, so
        // that runnable cannot run once the user has chosen the video.
        listener.dialog.mBtn.removeCallbacks(listener.dialog.mRunnable);
        listener.dialog.showVideoAd();
    }

    @Override
    public void onClick(View view) {
        // Reports the click, then runs the click body through the tracing aspect.
        com.bytedance.applog.tracker.Tracker.onClick(view);
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        ClickTraceAspect.aspectOf().aroundClick((new BenefitFirstEnterVideoAdClickClosure(new Object[]{this, view, joinPoint})).linkClosureAndJoinPoint(69648));
    }
}
