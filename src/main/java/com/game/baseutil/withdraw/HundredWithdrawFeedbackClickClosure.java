/*
 * Wraps an intercepted feedback click and, when run, calls
 * HundredWithdrawFeedbackListener.openFeedback with the stored listener, view and join point.
 */
package com.game.baseutil.withdraw;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HundredWithdrawFeedbackClickClosure extends AroundClosure {
    public HundredWithdrawFeedbackClickClosure(Object[] args) {
        super(args);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state array comes from onClick in the listener, built as {this, view, joinPoint}.
        HundredWithdrawFeedbackListener.openFeedback((HundredWithdrawFeedbackListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
