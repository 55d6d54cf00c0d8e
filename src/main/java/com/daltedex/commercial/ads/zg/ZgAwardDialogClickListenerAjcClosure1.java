/*
 * Around-closure that the aspect runs to continue an award-button click. It reads the listener,
 * view and join point from state in the order onClick stored them and calls onClickAroundBody0.
 */
package com.daltedex.commercial.ads.zg;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class ZgAwardDialogClickListenerAjcClosure1 extends AroundClosure {
    public ZgAwardDialogClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ZgAwardDialogClickListener.onClickAroundBody0((ZgAwardDialogClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
