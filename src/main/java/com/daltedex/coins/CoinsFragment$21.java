package com.daltedex.coins;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.tool.matrix_magicring.PreferenceNames;

 class CoinsFragment$21 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final CoinsFragment this$0;

    static  {
        ajc$preClinit();
    }

    CoinsFragment$21(CoinsFragment fragment) {
        this.this$0 = fragment;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory(PreferenceNames.get(""), CoinsFragment$21.class);
        ajc$tjp_0 = factory.makeSJP(PreferenceNames.get(""), factory.makeMethodSig(PreferenceNames.get("") + "-" + PreferenceNames.get("") + "-" + PreferenceNames.get("") + "-" + PreferenceNames.get("") + "-" + PreferenceNames.get("") + "-" + "" + "-" + PreferenceNames.get("")), 1425);
    }

    static final void onClick_aroundBody0(CoinsFragment$21 listener, View view, JoinPoint joinPoint) {
        listener.this$0.doubleRewardSuccessDialog.dismiss();
    }

    // click is tracked, then the handler body runs through the around advice
    @Override
    public void onClick(View view) {
        com.bytedance.applog.tracker.Tracker.onClick(view);
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.ClickTraceAspect.aspectOf().aroundClick((new CoinsFragment$21$AjcClosure1(new Object[]{this, view, joinPoint})).linkClosureAndJoinPoint(69648));
    }
}
