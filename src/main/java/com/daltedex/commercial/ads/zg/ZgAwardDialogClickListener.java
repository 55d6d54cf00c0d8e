/*
 * Click listener for ZgAwardDialog's action button. Each click goes first to the app-log tracker
 * and then through the around-advice of ClickTraceAspect, whose closure ends by dismissing the
 * award dialog. The static join-point part describing onClick is built once when the class loads
 * and reused for every click, so initJoinPoints must run before any onClick.
 */
package com.daltedex.commercial.ads.zg;

import android.view.View;

import com.cloud.autotrack.tracer.aspect.ClickTraceAspect;
import com.tool.matrix_magicring.PreferenceNames;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class ZgAwardDialogClickListener implements View.OnClickListener {
    final ZgAwardDialog dialog;

    ZgAwardDialogClickListener(ZgAwardDialog dialog) {
        this.dialog = dialog;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory(PreferenceNames.decode(""), ZgAwardDialogClickListener.class);
        onClickStaticPart = factory.makeSJP(PreferenceNames.decode(""), factory.makeMethodSig(PreferenceNames.decode("") + "-" + PreferenceNames.decode("") + "-" + PreferenceNames.decode("") + "-" + PreferenceNames.decode("") + "-" + PreferenceNames.decode("") + "-" + "" + "-" + PreferenceNames.decode("")), 35);
    }

    static {
        initJoinPoints();
    }

    private static JoinPoint.StaticPart onClickStaticPart;

    @Override
    public void onClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        // The join point carries this listener as both target and this, plus the clicked view as
        // its argument.
        JoinPoint joinPoint = Factory.makeJP(ZgAwardDialogClickListener.onClickStaticPart, this, this, v);
        ClickTraceAspect aspectOf = ClickTraceAspect.aspectOf();
        Object[] args = new Object[]{this, v, joinPoint};
        // The tracking aspect wraps the click and then runs onClickAroundBody0
        aspectOf.aroundClick(new ZgAwardDialogClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * The click's actual body, reached only through the closure: it closes the award dialog.
     */
    static final void onClickAroundBody0(ZgAwardDialogClickListener listener, View v, JoinPoint joinPoint) {
        listener.dialog.dismiss();
    }
}
