package com.daltedex.coins.checkin;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Carries one auto check-in dialog click into the around advice. run ignores its arguments and
 * calls the static body with the stored listener, view and join point, in that order.
 */
public class AutoCheckinDialogClickClosure extends AroundClosure {
    public AutoCheckinDialogClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AutoCheckinDialogClick.onClick_aroundBody0((AutoCheckinDialogClick) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
