/*
 * Click listener for a task item's action in the newer task view. onClick records the click with
 * Tracker, builds an AspectJ join point and hands a NewerZgTaskClickClosure to
 * ClickTraceAspect.aroundClick. The closure runs onClick_aroundBody0, which passes the item and
 * row view captured at construction to the view's listener.
 */
package com.daltedex.coins.tasks.newer;

import android.view.View;

import com.cloud.autotrack.tracer.aspect.ClickTraceAspect;
import com.daltedex.coins.model.bean.CoinsUserInfo;
import com.tool.matrix_magicring.PreferenceNames;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class NewerZgTaskClick implements View.OnClickListener {
  final /* synthetic */ NewerTaskView newerTaskView;

  final /* synthetic */ CoinsUserInfo.TaskItemInfo zgTaskItem;

  final /* synthetic */ View itemView;

  /**
   * Set once by preClinit when the class is initialized; each onClick builds its runtime join
   * point from it.
   */
  private static JoinPoint.StaticPart onClickJoinPoint;

  private static void preClinit() {
    Factory factory =
        new Factory(PreferenceNames.get(""), NewerZgTaskClick.class);
    onClickJoinPoint =
        factory
            .makeSJP(
                PreferenceNames.get(""),
                factory.makeMethodSig(PreferenceNames.get("") + "-" + PreferenceNames.get("") + "-" + PreferenceNames.get("") + "-" + PreferenceNames.get("") + "-" + PreferenceNames.get("") + "-" + "" + "-" + PreferenceNames.get("")),
                188);
  }

  /**
   * The item and view are fixed here, so a row that shows another item needs a new listener.
   */
  NewerZgTaskClick(
      NewerTaskView paramNewerTaskView, CoinsUserInfo.TaskItemInfo paramTaskItemInfo, View paramView) {
    this.newerTaskView = paramNewerTaskView;
    this.zgTaskItem = paramTaskItemInfo;
    this.itemView = paramView;
  }

  @Override
  public void onClick(View paramView) {
      com.bytedance.applog.tracker.Tracker.onClick(paramView);
    JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, paramView);
    ClickTraceAspect aspect = ClickTraceAspect.aspectOf();
    Object[] arrayOfObject = new Object[3];
    arrayOfObject[0] = this;
    arrayOfObject[1] = paramView;
    arrayOfObject[2] = joinPoint;
      aspect.aroundClick(new NewerZgTaskClickClosure(arrayOfObject).linkClosureAndJoinPoint(69648));
  }

  static final void onClick_aroundBody0(NewerZgTaskClick listener, View paramView, JoinPoint joinPoint) {
    // With no listener set, the click does nothing. The listener gets itemView, not the clicked
    // view.
    if (listener.newerTaskView.mListener != null) {
      listener.newerTaskView.mListener.onTaskClick(listener.zgTaskItem, listener.itemView);
    }
  }

  static {
    preClinit();
  }
}
