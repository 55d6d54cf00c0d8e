package com.daltedex.coins;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Stores a dismiss click's listener, view and join point. run ignores the arguments passed to it,
 * casts the state back in that order and calls the listener's static body, returning null.
 */
public class DoubleRewardDialogDismissClickClosure extends AroundClosure {
    public DoubleRewardDialogDismissClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = this.state;
        DoubleRewardDialogDismissClick.onClick_aroundBody0((DoubleRewardDialogDismissClick)closureState[0], (View)closureState[1], (JoinPoint)closureState[2]);
        return null;
    }
}
