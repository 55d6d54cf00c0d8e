/*
 * Handles the back click on outer's withdraw result screen. onClick reports the view to the
 * app-log tracker. It then wraps this listener, the view and a join point made from the shared
 * static part into WithdrawResultBackClickClosure and passes it to ClickTraceAspect.aroundClick.
 * The actual behaviour is in onClick_aroundBody0, which the closure's run calls: it either shows
 * the unlock guide or sends back to the Activity.
 */
package com.daltedex.base;

import android.app.Activity;
import android.view.View;

import com.cloud.autotrack.tracer.aspect.ClickTraceAspect;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.tool.matrix_magicring.PreferenceNames;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WithdrawResultBackClick implements View.OnClickListener {
    final WithdrawResultForFragment_v2 outer;
    /**
     * The static initializer builds this once, and every instance shares it; each click's join
     * point is made from it.
     */
    private static JoinPoint.StaticPart tjp0 = null;

    static {
        initJoinPoints();
    }

    WithdrawResultBackClick(WithdrawResultForFragment_v2 outer) {
        this.outer = outer;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory(PreferenceNames.decode(""), WithdrawResultBackClick.class);
        tjp0 = factory.makeSJP(PreferenceNames.decode(""),
                factory.makeMethodSig(PreferenceNames.decode("") + "-" + PreferenceNames.decode("") + "-" + PreferenceNames.decode("") + "-" + PreferenceNames.decode("") + "-" + PreferenceNames.decode("") + "-" + "" + "-" + PreferenceNames.decode("")), 148);
    }

    // the click body runs through the tracking aspect via the around closure
    @Override
    public void onClick(View view) {
        com.bytedance.applog.tracker.Tracker.onClick(view);
        JoinPoint joinPoint = Factory.makeJP(tjp0, this, this, view);
        Object[] join_point_state = {this, view, joinPoint};
        // The closure casts state by position, so the order this, view, join point must stay in
        // step with it.
        ClickTraceAspect.aspectOf().aroundClick(new WithdrawResultBackClickClosure(join_point_state).linkClosureAndJoinPoint(69648));
    }

    static final void onClick_aroundBody0(WithdrawResultBackClick outerClas, View view, JoinPoint joinPoint) {
        // The preference named by outer.withDrawResult reads true when unset, so back shows the
        // guide. Once it is false, back goes to outer.mContext, which must be an Activity for the
        // cast.
        if (PrefUtil.getKeyBoolean(outerClas.outer.withDrawResult, true)) {
            outerClas.outer.showEnvelopUnlockGuide();
        } else {
            ((Activity) outerClas.outer.mContext).onBackPressed();
        }
    }
}
