package com.game.baseutil.withdraw;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * The state holds [activity, view, joinPoint]. run forwards to WithdrawActivity.onClick and
 * returns null.
 */
public class WithdrawClickClosure extends AroundClosure {
    public WithdrawClickClosure(Object[] args) {
        super(args);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((WithdrawActivity) state[0]).onClick((View) state[1]);
        return null;
    }
}
