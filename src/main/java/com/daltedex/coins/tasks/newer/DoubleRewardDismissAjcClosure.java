/*
 * Holds the listener, tapped view and join point as state so ClickTraceAspect can run the click
 * body; run passes them, in that order, to DoubleRewardDismissListener.onClick_aroundBody0 and
 * returns null.
 */
package com.daltedex.coins.tasks.newer;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DoubleRewardDismissAjcClosure extends AroundClosure {
    public DoubleRewardDismissAjcClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DoubleRewardDismissListener.onClick_aroundBody0((DoubleRewardDismissListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
