package com.daltedex.commercial.ads.zg;

import android.view.View;

import com.cloud.autotrack.tracer.aspect.AutoTrackAspect;
import com.tool.matrix_magicring.PreferenceNames;

import e.a.a.b.b_2;

import org.aspectj.lang.JoinPoint;

class ZgAwardDialogClickListener implements View.OnClickListener {
    final ZgAwardDialog dialog;

    ZgAwardDialogClickListener(ZgAwardDialog dialog) {
        this.dialog = dialog;
    }

    private static void initJoinPoints() {
        b_2 factory = new b_2(PreferenceNames.decode(""), ZgAwardDialogClickListener.class);
        onClickStaticPart = factory.a(PreferenceNames.decode(""), factory.a(PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""), "", PreferenceNames.decode("")), 35);
    }

    static {
        initJoinPoints();
    }

    private static JoinPoint.StaticPart onClickStaticPart;

    @Override
    public void onClick(View v) {
        com.bytedance.applog.b.a_2.a(v);
        JoinPoint joinPoint = b_2.a(ZgAwardDialogClickListener.onClickStaticPart, this, this, v);
        AutoTrackAspect aspectOf = AutoTrackAspect.aspectOf();
        Object[] args = new Object[]{this, v, joinPoint};
        // The tracking aspect wraps the click and then runs onClickAroundBody0
        aspectOf.aroundOnClick(new ZgAwardDialogClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648));
    }

    static final void onClickAroundBody0(ZgAwardDialogClickListener listener, View v, JoinPoint joinPoint) {
        listener.dialog.dismiss();
    }
}
