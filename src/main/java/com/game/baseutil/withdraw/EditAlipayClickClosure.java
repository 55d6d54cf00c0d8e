/*
 * Carries a click's state array into the aspect; run casts entry 0 to WithdrawEditAlipayActivity
 * and entry 1 to View, calls onClick, ignores args and returns null.
 */
package com.game.baseutil.withdraw;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EditAlipayClickClosure extends AroundClosure {
    public EditAlipayClickClosure(Object[] state) {
        super(state);

    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((WithdrawEditAlipayActivity) state[0]).onClick((View) state[1]);
        return null;
    }
}
