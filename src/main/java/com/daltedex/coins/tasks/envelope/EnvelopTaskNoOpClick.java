/*
 * Click listener whose click is recorded with Tracker and passed through
 * ClickTraceAspect.aroundClick as an AspectJ join point. Its body, onClick_aroundBody0, is empty,
 * so a click does nothing here beyond that tracing.
 */
package com.daltedex.coins.tasks.envelope;

import android.view.View;

import com.cloud.autotrack.tracer.aspect.ClickTraceAspect;
import com.tool.matrix_magicring.PreferenceNames;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EnvelopTaskNoOpClick implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final EnvelopTaskLayout layout;

    static {
        // Runs once, when the class is initialized, and fills onClickJoinPoint before any onClick
        // builds a join point from it.
        preClinit();
    }

    EnvelopTaskNoOpClick(EnvelopTaskLayout layout) {
        this.layout = layout;
    }

    private static void preClinit() {
        Factory factory = new Factory(PreferenceNames.decode(""), EnvelopTaskNoOpClick.class);
        onClickJoinPoint = factory.makeSJP(PreferenceNames.decode(""), factory.makeMethodSig(PreferenceNames.decode("") + "-" + PreferenceNames.decode("") + "-" + PreferenceNames.decode("") + "-" + PreferenceNames.decode("") + "-" + PreferenceNames.decode("") + "-" + "" + "-" + PreferenceNames.decode("")), 69);
    }


    @Override
    public void onClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        JoinPoint makeJP = Factory.makeJP(onClickJoinPoint, this, this, v);
        ClickTraceAspect aspect = ClickTraceAspect.aspectOf();
        // The array order (this, v, join point) must match the casts in
        // EnvelopTaskNoOpClickClosure.run.
        aspect.aroundClick(new EnvelopTaskNoOpClickClosure(new Object[]{this, v, makeJP}).linkClosureAndJoinPoint(69648));
    }

    static final void onClick_aroundBody0(EnvelopTaskNoOpClick listener, View v, JoinPoint joinPoint) {
    }


}
