/*
 * Click listener that opens the coins activity-rule web page from a CoinsFragment. Each click goes
 * to Tracker first. It is then wrapped as a join point and handed to ClickTraceAspect's around
 * advice, which reaches the page-opening body through CoinsActivityRuleClickClosure.
 */
package com.daltedex.coins;

import android.view.View;

import com.daltedex.base.ActsEnter;
import com.daltedex.lottery.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.tool.matrix_magicring.PreferenceNames;

 class CoinsActivityRuleClick implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final CoinsFragment coinsFragment;

    static  {
        // The static join-point part is built once when the class loads and is reused by every
        // click.
        preClinit();
    }

    CoinsActivityRuleClick(CoinsFragment fragment) {
        this.coinsFragment = fragment;
    }

    private static void preClinit() {
        Factory factory = new Factory(PreferenceNames.get(""), CoinsActivityRuleClick.class);
        onClickJoinPoint = factory.makeSJP(PreferenceNames.get(""), factory.makeMethodSig(PreferenceNames.get("") + "-" + PreferenceNames.get("") + "-" + PreferenceNames.get("") + "-" + PreferenceNames.get("") + "-" + PreferenceNames.get("") + "-" + "" + "-" + PreferenceNames.get("")), 435);
    }

    static final void onClick_aroundBody0(CoinsActivityRuleClick listener, View view, JoinPoint joinPoint) {
        // The link comes from a string resource read through the fragment, so the fragment must be
        // attached when the click runs.
        ActsEnter.goToH5Page(listener.coinsFragment.getString(R.string.link_coins_activity_rule), PreferenceNames.get(""));
    }

    // click is tracked, then the handler body runs through the around advice
    @Override
    public void onClick(View view) {
        com.bytedance.applog.tracker.Tracker.onClick(view);
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        com.cloud.autotrack.tracer.aspect.ClickTraceAspect.aspectOf().aroundClick((new CoinsActivityRuleClickClosure(new Object[]{this, view, joinPoint})).linkClosureAndJoinPoint(69648));
    }
}
