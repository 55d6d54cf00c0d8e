/*
 * Adapts a back-arrow click to AspectJ's AroundClosure: run unpacks the saved listener, view and
 * join point and calls BackClickListener.dispatchBackClick, returning null.
 */
package com.game.baseutil.withdraw.view;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

public class BackClickClosure extends AroundClosure {
    public BackClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        BackClickListener.dispatchBackClick((BackClickListener) state[0], (View) state[1], (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
