/*
 * Adapts a sign-hint click to AspectJ's AroundClosure: run unpacks the dialog fragment, view and
 * join point, calls WithdrawSignHintDialogFragment.handleClick and returns null.
 */
package com.game.baseutil.withdraw.view;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

public class SignHintClickClosure extends AroundClosure {
    public SignHintClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        WithdrawSignHintDialogFragment.handleClick((WithdrawSignHintDialogFragment) state[0], (View) state[1], (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
