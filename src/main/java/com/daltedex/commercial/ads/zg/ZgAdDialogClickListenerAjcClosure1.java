/*
 * Around-closure that the aspect runs to continue a click. It unpacks the listener, view and join
 * point from the state array, in the order onClick packed them, and calls onClickAroundBody0.
 */
package com.daltedex.commercial.ads.zg;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class ZgAdDialogClickListenerAjcClosure1 extends AroundClosure {
    public ZgAdDialogClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ZgAdDialogClickListener.onClickAroundBody0((ZgAdDialogClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
