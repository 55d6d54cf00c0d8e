/*
 * Around-advice closure for the first-enter dialog's video click. run unpacks listener, view and
 * join point from the state array in onClick's order and calls the click body.
 */
package com.daltedex.benefit.task;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BenefitFirstEnterVideoAdClickClosure extends AroundClosure {
    public BenefitFirstEnterVideoAdClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BenefitFirstEnterVideoAdClick.onClick_aroundBody0((BenefitFirstEnterVideoAdClick)state[0], (View)state[1], (JoinPoint) state[2]);
        return null;
    }
}
