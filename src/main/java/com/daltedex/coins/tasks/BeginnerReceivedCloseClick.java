/*
 * Click listener for the close button of a BeginnerReceivedDialog, routed like the cash-out one:
 * onClick reports to Tracker, builds a join point and hands ClickTraceAspect.aroundClick a closure
 * over this listener, the view and that point; the closure's run calls onClickBody.
 */
package com.daltedex.coins.tasks;

import android.view.View;

import com.daltedex.base.tplog.TLog;
import com.daltedex.base.utils.ActsUsageUtils;
import com.daltedex.coins.CoinsEntry;
import com.tool.matrix_magicring.PreferenceNames;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BeginnerReceivedCloseClick implements View.OnClickListener {

   private static JoinPoint.StaticPart joinPoint;

   final BeginnerReceivedDialog dialog;


   static {
      preClinit();
   }

   BeginnerReceivedCloseClick(BeginnerReceivedDialog dialog) {
      this.dialog = dialog;
   }

   private static void preClinit() {
      Factory factory = new Factory(PreferenceNames.get(""), BeginnerReceivedCloseClick.class);
      joinPoint = factory.makeSJP(PreferenceNames.get(""), factory.makeMethodSig(PreferenceNames.get("") + "-" + PreferenceNames.get("") + "-" + PreferenceNames.get("") + "-" + PreferenceNames.get("") + "-" + PreferenceNames.get("") + "-" + "" + "-" + PreferenceNames.get("")), 82);
   }

   static final void onClickBody(BeginnerReceivedCloseClick listener, View view, JoinPoint thisJoinPoint) {

      // On close, the check-in dialog check runs for the dialog's activity first, then the close
      // is recorded and the dialog dismisses itself.
      TLog.i(CoinsEntry.class, PreferenceNames.get(""));
      // 关闭弹窗
      CoinsEntry.checkCheckInDialogShow(listener.dialog.mActivity);
      ActsUsageUtils.DIALOG.closeBeginnerReceiveDialog();
      listener.dialog.selfDismiss();
   }

   @Override
   public void onClick(View view) {
      com.bytedance.applog.tracker.Tracker.onClick(view);
      JoinPoint point = Factory.makeJP(joinPoint, this, this, view);
      com.cloud.autotrack.tracer.aspect.ClickTraceAspect aspect = com.cloud.autotrack.tracer.aspect.ClickTraceAspect.aspectOf();
      // The order listener, view, point must match the casts in
      // BeginnerReceivedCloseClickClosure.run.
      Object[] state = {this, view, point};
      aspect.aroundClick(new BeginnerReceivedCloseClickClosure(state).linkClosureAndJoinPoint(69648));
   }
}
