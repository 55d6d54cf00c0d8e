/*
 * Dismisses the double-reward dialog that PieceTaskFinishState stored on the red-packet view, with
 * the click routed through tracing first. onClick reports the view to the applog Tracker and
 * builds a JoinPoint from the static part made in preClinit. It then hands a
 * DoubleRewardDismissAjcClosure to ClickTraceAspect.aroundClick, and running that closure calls
 * onClick_aroundBody0.
 */
package com.daltedex.coins.tasks.newer;

import android.view.View;

import com.tool.matrix_magicring.PreferenceNames;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DoubleRewardDismissListener implements View.OnClickListener{
    final PieceTaskFinishState pieceState;
    DoubleRewardDismissListener(PieceTaskFinishState pieceState) {
        this.pieceState = pieceState;
    }
    static final void onClick_aroundBody0(DoubleRewardDismissListener listener, View v, JoinPoint joinPoint) {
        // Relies on the dialog field being set; taskFinished creates this listener for the dialog
        // and assigns the field before calling show().
        listener.pieceState.pkgView.doubleRewardSuccessDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        com.cloud.autotrack.tracer.aspect.ClickTraceAspect aspect = com.cloud.autotrack.tracer.aspect.ClickTraceAspect.aspectOf();
        DoubleRewardDismissAjcClosure closure = new DoubleRewardDismissAjcClosure(new Object[] {this, v, joinPoint});
        aspect.aroundClick(closure.linkClosureAndJoinPoint(69648));
    }

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory(PreferenceNames.decode(""), DoubleRewardDismissListener.class);
        onClickJoinPoint = factory.makeSJP(PreferenceNames.decode(""), factory.makeMethodSig(PreferenceNames.decode("") + "-" + PreferenceNames.decode("") + "-" + PreferenceNames.decode("") + "-" + PreferenceNames.decode("") + "-" + PreferenceNames.decode("") + "-" + "" + "-" + PreferenceNames.decode("")), 206);
    }

    /**
     * Assigned by preClinit in the static block above; it has no initializer of its own, so that
     * earlier assignment is kept.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

}
