package com.daltedex.coins;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Holds one feedback click's listener, view and join point. run ignores its arguments, casts the
 * stored state in the order onClick built it and calls the static body.
 */
public class CoinsFeedbackClickClosure extends AroundClosure {
    public CoinsFeedbackClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = this.state;
        CoinsFeedbackClick.onClick_aroundBody0((CoinsFeedbackClick)closureState[0], (View)closureState[1], (JoinPoint)closureState[2]);
        return null;
    }
}
