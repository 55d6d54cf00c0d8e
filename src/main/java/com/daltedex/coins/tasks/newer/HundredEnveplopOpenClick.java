/*
 * Click listener that opens the hundred envelope page from the newer task view. onClick records
 * the click with Tracker, builds an AspectJ join point and hands a HundredEnveplopOpenClickClosure
 * to ClickTraceAspect.aroundClick. The closure runs onClick_aroundBody0, which starts
 * HundredEnveplopActivity and records one stat event.
 */
package com.daltedex.coins.tasks.newer;

import android.view.View;

import com.cloud.autotrack.tracer.aspect.ClickTraceAspect;
import com.daltedex.coins.common.CoinsStatRecorder;
import com.daltedex.coins.tasks.envelope.HundredEnveplopActivity;
import com.tool.matrix_magicring.PreferenceNames;

import org.aspectj.runtime.reflect.Factory;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;

class HundredEnveplopOpenClick implements View.OnClickListener {
  final /* synthetic */ NewerTaskView newerTaskView;

  /**
   * Filled by preClinit from the static block at the end of the class. The field has no
   * initializer, so that later block is its only assignment.
   */
  private static JoinPoint.StaticPart onClickJoinPoint;

  private static void preClinit() {
    Factory factory =
        new Factory(PreferenceNames.get(""), HundredEnveplopOpenClick.class);
    onClickJoinPoint =
        factory
            .makeSJP(
                PreferenceNames.get(""),
                factory.makeMethodSig(PreferenceNames.get("") + "-" + PreferenceNames.get("") + "-" + PreferenceNames.get("") + "-" + PreferenceNames.get("") + "-" + PreferenceNames.get("") + "-" + "" + "-" + PreferenceNames.get("")),
                263);
  }

  HundredEnveplopOpenClick(NewerTaskView paramNewerTaskView) {
    this.newerTaskView = paramNewerTaskView;
  }

  @Override
  public void onClick(View paramView) {
      com.bytedance.applog.tracker.Tracker.onClick(paramView);
    JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, paramView);
    ClickTraceAspect aspect = ClickTraceAspect.aspectOf();
    // The order (this, view, join point) must match the casts in
    // HundredEnveplopOpenClickClosure.run.
    Object[] arrayOfObject = new Object[3];
    arrayOfObject[0] = this;
    arrayOfObject[1] = paramView;
    arrayOfObject[2] = joinPoint;
      aspect.aroundClick(new HundredEnveplopOpenClickClosure(arrayOfObject).linkClosureAndJoinPoint(69648));
  }

  static final void onClick_aroundBody0(HundredEnveplopOpenClick listener, View paramView, JoinPoint joinPoint) {
    // Starts the page with the newer task view's context, not the clicked view's. The stat event
    // is recorded only after the start call returns.
    HundredEnveplopActivity.start(listener.newerTaskView.getContext());
    Map<String, Object> valueMap = new HashMap<>();
    valueMap.put(PreferenceNames.get(""), PreferenceNames.get(""));
    CoinsStatRecorder.recordEvent(PreferenceNames.get(""), PreferenceNames.get(""), valueMap);
  }

  static {
    preClinit();
  }
}
