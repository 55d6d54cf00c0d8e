/*
 * Wraps one intercepted click and, when run, passes the stored host, view and join point to
 * CoinHomeActivity.handleClick.
 */
package com.game.baseutil.withdraw;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CoinHomeClickClosure extends AroundClosure {
    public CoinHomeClickClosure(Object[] args) {
        super(args);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The casts expect the constructor array to be ordered activity, view, joinPoint.
        CoinHomeActivity.handleClick((CoinHomeActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
