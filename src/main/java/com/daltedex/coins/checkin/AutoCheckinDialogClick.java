/*
 * Handles the buttons of the auto check-in dialog, reaching the check-in manager and activity
 * through the callback's manager3. Confirm closes the dialog and asks for a calendar reminder. The
 * double-reward button closes it and requests a senior check-in ad, and close ends the auto
 * check-in at once. Each click is tracked, then run through ClickTraceAspect's around advice via
 * AutoCheckinDialogClickClosure.
 */
package com.daltedex.coins.checkin;

import android.view.View;

import com.daltedex.base.tplog.TLog;
import com.daltedex.coins.model.bean.CoinsUserInfo;
import com.daltedex.coins.util.CoinsNotifyUtil;
import com.daltedex.lottery.R;
import com.tool.matrix_magicring.PreferenceNames;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AutoCheckinDialogClick implements View.OnClickListener {
    final AutoCheckinUserInfoCallback resultCallback;
    final CoinsUserInfo userCenterInfo;

    AutoCheckinDialogClick(AutoCheckinUserInfoCallback resultCallback, CoinsUserInfo userCenterInfo) {
        this.resultCallback = resultCallback;
        this.userCenterInfo = userCenterInfo;
    }

    static final void onClick_aroundBody0(AutoCheckinDialogClick listener, View v, JoinPoint joinPoint) {
        // A null view, or an id that matches none of the three buttons, does nothing.
        if (v != null) {
            if (v.getId() == R.id.tv_confirm) {
                if (listener.resultCallback.manager3.manager.mAutoCheckinDialog != null) {
                    listener.resultCallback.manager3.manager.mAutoCheckinDialog.dismiss();
                }

                // Completion waits for the calendar listener, which completes on denial as well as
                // on success.
                CoinsNotifyUtil.addCalendarNotify(listener.resultCallback.manager3.activity, new AutoCheckinCalendarNotifyListener(listener));
            } else if (v.getId() == R.id.fl_double_reward) {
                if (listener.resultCallback.manager3.manager.mAutoCheckinDialog != null) {
                    listener.resultCallback.manager3.manager.mAutoCheckinDialog.dismiss();
                }

                // A new SeniorCheckHelper built from the user's sign-in info replaces any earlier
                // one on the manager before the ad request.
                listener.resultCallback.manager3.manager.mSeniorCheckHelper = new SeniorCheckHelper(listener.resultCallback.manager3.activity, listener.userCenterInfo.getSignin_info());
                listener.resultCallback.manager3.manager.mSeniorCheckHelper.seniorCheckInRequestAd(b -> listener.lambda$made$0(b));
            } else if (v.getId() == R.id.img_close) {
                listener.resultCallback.manager3.manager.autoCheckInComplete();
            }
        }
    }

    private static JoinPoint.StaticPart onClickJoinPoint = null;

    static {
        // Built once per class load; every click adds its own view to this static part.
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory(PreferenceNames.decode(""), AutoCheckinDialogClick.class);
        onClickJoinPoint = factory.makeSJP(PreferenceNames.decode(""), factory.makeMethodSig(PreferenceNames.decode("") + "-" + PreferenceNames.decode("") + "-" + PreferenceNames.decode("") + "-" + PreferenceNames.decode("") + "-" + PreferenceNames.decode("") + "-" + "" + "-" + PreferenceNames.decode("")), 221);
    }

    @Override
    public void onClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        JoinPoint linkClosureAndJoinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        com.cloud.autotrack.tracer.aspect.ClickTraceAspect it = com.cloud.autotrack.tracer.aspect.ClickTraceAspect.aspectOf();
        Object[] args = new Object[]{this, v, linkClosureAndJoinPoint};
        it.aroundClick(new AutoCheckinDialogClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Ad result callback: only a non-null true completes the auto check-in. False or null is
     * logged and leaves it incomplete.
     */
    public void lambda$made$0(Boolean b) {
        String s = PreferenceNames.decode("");
        TLog.w(CheckinManager.class, s + b);
        if (b != null && b)
            resultCallback.manager3.manager.autoCheckInComplete();
    }
}
