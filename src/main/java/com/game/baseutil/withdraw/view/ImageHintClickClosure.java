/*
 * Adapts a click to AspectJ's AroundClosure: run reads the dialog fragment, view and join point
 * from its state array, passes them to WithdrawImageHintDialogFragment.handleClick and returns
 * null.
 */
package com.game.baseutil.withdraw.view;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

public class ImageHintClickClosure extends AroundClosure {
    public ImageHintClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        WithdrawImageHintDialogFragment.handleClick((WithdrawImageHintDialogFragment) state[0], (View) state[1], (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
