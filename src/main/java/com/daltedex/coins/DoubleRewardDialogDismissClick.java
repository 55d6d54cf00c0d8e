/*
 * Click listener that closes the coins fragment's double-reward success dialog. Tracker sees the
 * click first. The click then becomes a join point, built from a static part made once at class
 * load, and ClickTraceAspect's around advice reaches the body through
 * DoubleRewardDialogDismissClickClosure.
 */
package com.daltedex.coins;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.tool.matrix_magicring.PreferenceNames;

 class DoubleRewardDialogDismissClick implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final CoinsFragment coinsFragment;

    static  {
        preClinit();
    }

    DoubleRewardDialogDismissClick(CoinsFragment fragment) {
        this.coinsFragment = fragment;
    }

    private static void preClinit() {
        Factory factory = new Factory(PreferenceNames.get(""), DoubleRewardDialogDismissClick.class);
        onClickJoinPoint = factory.makeSJP(PreferenceNames.get(""), factory.makeMethodSig(PreferenceNames.get("") + "-" + PreferenceNames.get("") + "-" + PreferenceNames.get("") + "-" + PreferenceNames.get("") + "-" + PreferenceNames.get("") + "-" + "" + "-" + PreferenceNames.get("")), 1425);
    }

    static final void onClick_aroundBody0(DoubleRewardDialogDismissClick listener, View view, JoinPoint joinPoint) {
        // The dialog field is read without a null check, so it must already be set on the fragment
        // whenever this listener can fire.
        listener.coinsFragment.doubleRewardSuccessDialog.dismiss();
    }

    // click is tracked, then the handler body runs through the around advice
    @Override
    public void onClick(View view) {
        // Tracking comes before the advice, so the click is tracked before the advice decides
        // anything.
        com.bytedance.applog.tracker.Tracker.onClick(view);
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        com.cloud.autotrack.tracer.aspect.ClickTraceAspect.aspectOf().aroundClick((new DoubleRewardDialogDismissClickClosure(new Object[]{this, view, joinPoint})).linkClosureAndJoinPoint(69648));
    }
}
