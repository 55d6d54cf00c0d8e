package com.daltedex.commercial.ads.zg;

import android.view.View;

import com.cloud.autotrack.tracer.aspect.AutoTrackAspect;
import com.tool.matrix_magicring.PreferenceNames;

import e.a.a.b.b_2;

import org.aspectj.lang.JoinPoint;

class ZgAdDialogClickListener implements View.OnClickListener {

    final ZgAdDialog dialog;

    ZgAdDialogClickListener(ZgAdDialog dialog) {
        this.dialog = dialog;
    }

    private static void initJoinPoints() {
        b_2 factory = new b_2(PreferenceNames.decode(""), ZgAdDialogClickListener.class);
        onClickStaticPart = factory.a(PreferenceNames.decode(""), factory.a(PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""), "", PreferenceNames.decode("")), 86);
    }

    static {
        initJoinPoints();
    }

    private static JoinPoint.StaticPart onClickStaticPart;

    @Override
    public void onClick(View v) {
        com.bytedance.applog.b.a_2.a(v);
        JoinPoint joinPoint = b_2.a(ZgAdDialogClickListener.onClickStaticPart, this, this, v);
        AutoTrackAspect aspectOf = AutoTrackAspect.aspectOf();
        Object[] args = new Object[]{this, v, joinPoint};
        // The tracking aspect wraps the click and then runs onClickAroundBody0
        aspectOf.aroundOnClick(new ZgAdDialogClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648));
    }

    static final void onClickAroundBody0(ZgAdDialogClickListener listener, View v, JoinPoint joinPoint) {
        listener.dialog.dismiss();
    }
}
