/*
 * Click listener for the cash-out button of a BeginnerReceivedDialog. onClick reports the view to
 * Tracker, builds a join point from the static part made at class load and hands
 * ClickTraceAspect.aroundClick a closure over this listener, the view and that point. The click's
 * own work is in onClickBody, which runs when the aspect runs the closure.
 */
package com.daltedex.coins.tasks;

import android.view.View;

import com.daltedex.base.ActsEnter;
import com.daltedex.base.utils.ActsUsageUtils;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.tool.matrix_magicring.PreferenceNames;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BeginnerReceivedCashOutClick implements View.OnClickListener {

   private static JoinPoint.StaticPart joinPoint;

   final BeginnerReceivedDialog dialog;


   static {
      // The join point's static part is built once, when the class loads, before any click can
      // happen.
      preClinit();
   }

   BeginnerReceivedCashOutClick(BeginnerReceivedDialog dialog) {
      this.dialog = dialog;
   }

   private static void preClinit() {
      Factory factory = new Factory(PreferenceNames.get(""), BeginnerReceivedCashOutClick.class);
      joinPoint = factory.makeSJP(PreferenceNames.get(""), factory.makeMethodSig(PreferenceNames.get("") + "-" + PreferenceNames.get("") + "-" + PreferenceNames.get("") + "-" + PreferenceNames.get("") + "-" + PreferenceNames.get("") + "-" + "" + "-" + PreferenceNames.get("")), 145);
   }

   static final void onClickBody(BeginnerReceivedCashOutClick listener, View view, JoinPoint thisJoinPoint) {

      // A logged-out user gets a centred toast and the login flow; a logged-in user goes to the
      // withdraw page.
      if(!AccountUtil.isLogged()) {
         ToastUtil.showMessageInCenter(listener.dialog.mActivity, PreferenceNames.get(""), 1);
         AccountUtil.login(listener.dialog.mActivity, PreferenceNames.get(""));
      } else {
         ActsEnter.startWithDrawActivityFroResult(listener.dialog.mActivity, 1001);
      }

      // Runs in both branches, and the dialog then dismisses itself.
      ActsUsageUtils.DIALOG.ensureBeginnerReceiveDialog();
      listener.dialog.selfDismiss();
   }

   @Override
   public void onClick(View view) {
      com.bytedance.applog.tracker.Tracker.onClick(view);
      JoinPoint point = Factory.makeJP(joinPoint, this, this, view);
      com.cloud.autotrack.tracer.aspect.ClickTraceAspect aspect = com.cloud.autotrack.tracer.aspect.ClickTraceAspect.aspectOf();
      Object[] state = {this, view, point};
      aspect.aroundClick(new BeginnerReceivedCashOutClickClosure(state).linkClosureAndJoinPoint(69648));
   }
}
