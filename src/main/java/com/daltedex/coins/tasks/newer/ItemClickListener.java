/*
 * Handles a tap on any red-packet slot: after tracing, it records a statistics event and asks the
 * view to show a rewarded video, passing an ItemRewardCallback that remembers the tapped view.
 * onClick reports to the applog Tracker and builds a JoinPoint from the static part prepared when
 * the class loads. ClickTraceAspect.aroundClick then receives an ItemClickAjcClosure, and running
 * it calls onClick_aroundBody0.
 */
package com.daltedex.coins.tasks.newer;

import android.view.View;

import com.daltedex.coins.common.CoinsStatRecorder;
import com.tool.matrix_magicring.PreferenceNames;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ItemClickListener implements View.OnClickListener {
    final CoinsNewRedPkgView pkgView;
    ItemClickListener(CoinsNewRedPkgView view) {
        pkgView = view;
    }
    static final void onClick_aroundBody0(ItemClickListener listener, View v, JoinPoint joinPoint) {
        CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null);
        // The view is captured rather than an index; its tag is read only when the reward arrives.
        listener.pkgView.showVideoAd(new ItemRewardCallback(listener, v));
    }

    @Override
    public void onClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        com.cloud.autotrack.tracer.aspect.ClickTraceAspect aspect = com.cloud.autotrack.tracer.aspect.ClickTraceAspect.aspectOf();
        ItemClickAjcClosure closure = new ItemClickAjcClosure(new Object[] {this, v, joinPoint});
        aspect.aroundClick(closure.linkClosureAndJoinPoint(69648));
    }

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory(PreferenceNames.decode(""), ItemClickListener.class);
        onClickJoinPoint = factory.makeSJP(PreferenceNames.decode(""), factory.makeMethodSig(PreferenceNames.decode("") + "-" + PreferenceNames.decode("") + "-" + PreferenceNames.decode("") + "-" + PreferenceNames.decode("") + "-" + PreferenceNames.decode("") + "-" + "" + "-" + PreferenceNames.decode("")), 70);
    }

    /**
     * Set during class initialisation by preClinit; it is declared without an initializer, so that
     * value survives.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

}
