/*
 * run casts the state array by position (dialog, view, join point) and passes them to
 * WithdrawSpeedUpDialog.onClick_aroundBody0. It ignores its args and returns null.
 */
package com.daltedex.base.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WithdrawSpeedUpDialogClickClosure extends AroundClosure {
    public WithdrawSpeedUpDialogClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        WithdrawSpeedUpDialog.onClick_aroundBody0((WithdrawSpeedUpDialog) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
