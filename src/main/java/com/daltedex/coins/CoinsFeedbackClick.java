/*
 * Click listener on the coins page that starts the feedback screen from the fragment's host
 * activity. The click goes to Tracker first. It is then packed with its static join-point part
 * into CoinsFeedbackClickClosure and passed to ClickTraceAspect's around advice, which runs the
 * body.
 */
package com.daltedex.coins;

import android.view.View;

import com.daltedex.screenshot.FeedBackActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.tool.matrix_magicring.PreferenceNames;

 class CoinsFeedbackClick implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final CoinsFragment coinsFragment;

    static  {
        // Built once per class load; every click reuses this static part and adds only its own
        // view and listener.
        preClinit();
    }

    CoinsFeedbackClick(CoinsFragment fragment) {
        this.coinsFragment = fragment;
    }

    private static void preClinit() {
        Factory factory = new Factory(PreferenceNames.get(""), CoinsFeedbackClick.class);
        onClickJoinPoint = factory.makeSJP(PreferenceNames.get(""), factory.makeMethodSig(PreferenceNames.get("") + "-" + PreferenceNames.get("") + "-" + PreferenceNames.get("") + "-" + PreferenceNames.get("") + "-" + PreferenceNames.get("") + "-" + "" + "-" + PreferenceNames.get("")), 442);
    }

    static final void onClick_aroundBody0(CoinsFeedbackClick listener, View view, JoinPoint joinPoint) {
        // getActivity is read at click time, so the host activity current at that moment is used.
        FeedBackActivity.start(listener.coinsFragment.getActivity(), "");
    }

    // click is tracked, then the handler body runs through the around advice
    @Override
    public void onClick(View view) {
        com.bytedance.applog.tracker.Tracker.onClick(view);
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        com.cloud.autotrack.tracer.aspect.ClickTraceAspect.aspectOf().aroundClick((new CoinsFeedbackClickClosure(new Object[]{this, view, joinPoint})).linkClosureAndJoinPoint(69648));
    }
}
